/*
 * ButterKnife binder for HTDetailActivity. bind looks up each required view by id in source, casts
 * it to its field's type and stores it on the target, and unbind clears the same four fields. If a
 * view is missing from the layout, bind fails, and the quoted description names the field.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solmevik.asiaLink.R;

public class HTDetailActivity$$ViewBinder<T extends HTDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.pdfViewPager, "field 'pdfViewPager'");
    target.pdfViewPager = finder.castView(view, R.id.pdfViewPager, "field 'pdfViewPager'");
    view = finder.findRequiredView(source, R.id.remote_pdf_root, "field 'remotePdfRoot'");
    target.remotePdfRoot = finder.castView(view, R.id.remote_pdf_root, "field 'remotePdfRoot'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.pdfViewPager = null;
    target.remotePdfRoot = null;
    target.backLayout = null;
  }
}
