/*
 * ButterKnife binder for NewsActivity. bind finds the back button, title and web container in
 * source, casts each to its field's type and stores it on the target. The back button also gets a
 * debouncing click listener that forwards to onViewClicked, so rapid repeat taps fire it once.
 * unbind nulls the three fields.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solmevik.asiaLink.R;

public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lay_webview, "field 'layWebview'");
    target.layWebview = finder.castView(view, R.id.lay_webview, "field 'layWebview'");
  }

  @Override public void unbind(T target) {
    target.backLayout = null;
    target.tvTitle = null;
    target.layWebview = null;
  }
}
