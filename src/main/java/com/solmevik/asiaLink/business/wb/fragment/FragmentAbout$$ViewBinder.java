/*
 * Wires FragmentAbout to its layout. bind looks up three TextViews by id and stores them in the
 * fragment's fields, then gives five buttons debouncing click listeners that all forward to the
 * single onViewClicked handler. unbind clears only the three view fields, and the listeners stay
 * on the views. findRequiredView fails when an id is missing from the inflated layout, and the
 * quoted text names the field or method the lookup was for.
 */
package com.solmevik.asiaLink.business.wb.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solmevik.asiaLink.R;

/**
 * 绑定某个Fragment,让其注入view,onclick代码块等
 */

public class FragmentAbout$$ViewBinder<T extends com.solmevik.asiaLink.business.wb.fragment.FragmentAbout> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is followed by castView, which casts the found view to the field's declared
        // type, here TextView.
        view = finder.findRequiredView(source, R.id.versionInfo, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.versionInfo, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.copyrightInfo, "field 'copyrightInfo'");
        target.copyrightInfo = finder.castView(view, R.id.copyrightInfo, "field 'copyrightInfo'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The five click targets share one handler, and FragmentAbout tells them apart by view id.
        view = finder.findRequiredView(source, R.id.privacyBn, "method 'onViewClicked'");
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
        // been posted back, so a quick double tap normally runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.disclaimerBn, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.contactBn, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.versionBn, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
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
        // Only field references are nulled, so the fragment no longer holds its destroyed views;
        // onDestroyView reaches this through ButterKnife.unbind.
        target.tvVersion = null;
        target.copyrightInfo = null;
        target.tvTitle = null;
    }
}
