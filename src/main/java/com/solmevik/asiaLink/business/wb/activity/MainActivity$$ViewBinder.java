/*
 * Wires MainActivity's views to its fields and click handlers. bind looks up each required view by
 * id in the source, casts it into the matching field on the target, and gives the back layout,
 * config button and letter button a debouncing listener that forwards to onViewClicked. unbind
 * nulls every field bind set, so the target stops holding view references. bind must run before
 * any of these fields are read, and every id must exist in the layout or findRequiredView fails.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solmevik.asiaLink.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is missing, naming the
    // field and method that needed it.
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // The debouncing listener ignores repeated clicks in quick succession, so a rapid double tap
    // reaches onViewClicked once; all three listeners share that one handler, which switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_config, "field 'layConfig'");
    target.layConfig = finder.castView(view, R.id.lay_config, "field 'layConfig'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ib_config, "field 'ibConfig' and method 'onViewClicked'");
    target.ibConfig = finder.castView(view, R.id.ib_config, "field 'ibConfig'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_letter, "field 'ibLetter' and method 'onViewClicked'");
    target.ibLetter = finder.castView(view, R.id.ib_letter, "field 'ibLetter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_news, "field 'tvNews'");
    target.tvNews = finder.castView(view, R.id.tv_news, "field 'tvNews'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.actionbar, "field 'actionbar'");
    target.actionbar = finder.castView(view, R.id.actionbar, "field 'actionbar'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
  }

  /**
   * Clears the same ten fields bind assigned; listeners already attached to the views are left on
   * them.
   */
  @Override public void unbind(T target) {
    target.backLayout = null;
    target.layConfig = null;
    target.tvTitle = null;
    target.ibConfig = null;
    target.ibLetter = null;
    target.tvNews = null;
    target.webView = null;
    target.navigation = null;
    target.actionbar = null;
    target.ibBack = null;
  }
}
