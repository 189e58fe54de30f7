/*
 * ButterKnife binder for LoginActivity. bind finds the back button, title and web container by id
 * in source, casts each to its field's type and assigns it to the target, and unbind sets all
 * three back to null. A missing view makes bind fail.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solmevik.asiaLink.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.backLayout = null;
    target.tvTitle = null;
    target.webview = null;
  }
}
