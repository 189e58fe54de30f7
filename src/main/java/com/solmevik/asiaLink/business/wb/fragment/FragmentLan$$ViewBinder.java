/*
 * Wires FragmentLan to its layout. bind stores the ListView and the title TextView found by id in
 * the fragment's fields, and forwards back_layout clicks through a debouncing listener to
 * onViewClicked. unbind clears the two fields. A missing id makes findRequiredView fail with the
 * quoted field or method name.
 */
package com.solmevik.asiaLink.business.wb.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solmevik.asiaLink.R;

/**
 * 绑定某个Fragment,让其注入view,onclick代码块等
 */

public class FragmentLan$$ViewBinder<T extends com.solmevik.asiaLink.business.wb.fragment.FragmentLan> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // back_layout only gets a listener and no field, since the fragment keeps no reference to
        // it.
        view = finder.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.listview = null;
        target.tvTitle = null;
    }
}
