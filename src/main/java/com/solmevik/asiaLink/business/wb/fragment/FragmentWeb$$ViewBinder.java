/*
 * Wires FragmentWeb to its layout. bind stores four views found by id in the fragment's fields,
 * and back_layout is both stored and given a debouncing click listener that forwards to
 * onViewClicked. unbind nulls all four fields. Any id missing from the layout makes
 * findRequiredView fail, and the quoted text names the field.
 */
package com.solmevik.asiaLink.business.wb.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solmevik.asiaLink.R;

/**
 * 绑定某个Fragment,让其注入view,onclick代码块等
 */

public class FragmentWeb$$ViewBinder<T extends com.solmevik.asiaLink.business.wb.fragment.FragmentWeb> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the backLayout field and the click handler, so its description
        // names both.
        view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
        target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
        target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.lay_webview, "field 'layWebview'");
        target.layWebview = finder.castView(view, R.id.lay_webview, "field 'layWebview'");
    }

    @Override
    public void unbind(T target) {
        target.backLayout = null;
        target.ibBack = null;
        target.tvTitle = null;
        target.layWebview = null;
    }
}
