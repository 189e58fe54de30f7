/*
 * Wires SettingActivity's widgets to its fields and its single click handler. bind looks up each
 * view id under the given source, casts it into the matching field on target, and for the ten
 * clickable ids installs a listener that passes the clicked view to onViewClicked, which then
 * branches on its id. unbind clears the eighteen view fields so the activity no longer holds its
 * widgets, but leaves the listeners on the views. bind has to run after the layout is in place,
 * because every lookup is required.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.CircleImageView;

/**
 * The type parameter lets this binder fill any SettingActivity or subclass, writing the fields
 * directly through their package-level access.
 */
public class SettingActivity$$ViewBinder<T extends com.solmevik.asiaLink.business.wb.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each assignment replaces the previous
    // view. A listener must therefore be attached before the next findRequiredView call.
    View view;
    // findRequiredView fails with an error quoting the description string when source has no view
    // with this id. A layout missing any of these ids stops binding here instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.loginName, "field 'loginName'");
    // castView converts the found view to the field's declared type, here TextView. A layout that
    // puts a different widget under this id fails at this point.
    target.loginName = finder.castView(view, R.id.loginName, "field 'loginName'");
    view = finder.findRequiredView(source, R.id.langCode, "field 'langCode'");
    target.langCode = finder.castView(view, R.id.langCode, "field 'langCode'");
    view = finder.findRequiredView(source, R.id.defDisplayColor, "field 'defDisplayColor'");
    target.defDisplayColor = finder.castView(view, R.id.defDisplayColor, "field 'defDisplayColor'");
    // The description names both a field and a method because this view is stored and also gets a
    // click listener.
    view = finder.findRequiredView(source, R.id.logoutBn, "field 'logoutBn' and method 'onViewClicked'");
    target.logoutBn = finder.castView(view, R.id.logoutBn, "field 'logoutBn'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled. A quick double tap therefore does not, for example, add the same fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener forwards to the same method, which chooses the action from clickedView's
        // id.
        target.onViewClicked(clickedView);
      }
    });
    // A click on a SwitchCompat toggles its checked state before this listener runs. onViewClicked
    // then sets the state itself from its own flag.
    view = finder.findRequiredView(source, R.id.switch_applock, "field 'appLock' and method 'onViewClicked'");
    target.appLock = finder.castView(view, R.id.switch_applock, "field 'appLock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_fplogin, "field 'fpLogin' and method 'onViewClicked'");
    target.fpLogin = finder.castView(view, R.id.switch_fplogin, "field 'fpLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tv_changepwd, "field 'tvChangepwd'");
    target.tvChangepwd = finder.castView(view, R.id.tv_changepwd, "field 'tvChangepwd'");
    view = finder.findRequiredView(source, R.id.tv_color, "field 'tvColor'");
    target.tvColor = finder.castView(view, R.id.tv_color, "field 'tvColor'");
    view = finder.findRequiredView(source, R.id.tv_language, "field 'tvLanguage'");
    target.tvLanguage = finder.castView(view, R.id.tv_language, "field 'tvLanguage'");
    view = finder.findRequiredView(source, R.id.tv_lock, "field 'tvLock'");
    target.tvLock = finder.castView(view, R.id.tv_lock, "field 'tvLock'");
    view = finder.findRequiredView(source, R.id.tv_about, "field 'tvAbout'");
    target.tvAbout = finder.castView(view, R.id.tv_about, "field 'tvAbout'");
    view = finder.findRequiredView(source, R.id.tv_clean, "field 'tvClean'");
    target.tvClean = finder.castView(view, R.id.tv_clean, "field 'tvClean'");
    // container is the RelativeLayout that the activity adds its sub-page fragments into.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.tv_quicklogin, "field 'tvQuicklogin'");
    target.tvQuicklogin = finder.castView(view, R.id.tv_quicklogin, "field 'tvQuicklogin'");
    view = finder.findRequiredView(source, R.id.photoMess, "field 'photoMess'");
    target.photoMess = finder.castView(view, R.id.photoMess, "field 'photoMess'");
    view = finder.findRequiredView(source, R.id.photoBn, "field 'photoBn'");
    target.photoBn = finder.castView(view, R.id.photoBn, "field 'photoBn'");
    // Ids bound only to the method are never stored in a field, so unbind has nothing of theirs to
    // clear.
    view = finder.findRequiredView(source, R.id.cleanBn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.meInfoBn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.modifyLoginPassBn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.defDisplayColorBn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.aboutmeBn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.langCodeBn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * The activity calls this from onDestroy. Each field set in bind is nulled in the same order,
   * while the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.loginName = null;
    target.langCode = null;
    target.defDisplayColor = null;
    target.logoutBn = null;
    target.appLock = null;
    target.fpLogin = null;
    target.tvTitle = null;
    target.tvAccount = null;
    target.tvChangepwd = null;
    target.tvColor = null;
    target.tvLanguage = null;
    target.tvLock = null;
    target.tvAbout = null;
    target.tvClean = null;
    target.container = null;
    target.tvQuicklogin = null;
    target.photoMess = null;
    target.photoBn = null;
  }
}
