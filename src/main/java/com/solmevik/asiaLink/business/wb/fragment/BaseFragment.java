package com.solmevik.asiaLink.business.wb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates createLayout(), binds it with ButterKnife, then runs initViews and initData.
 */
public abstract class BaseFragment extends BackHandledFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(createLayout(), container, false);
        ButterKnife.bind(this, view);
        initViews();
        initData();
        return view;
    }

    protected abstract int createLayout();

    public abstract void initViews();

    public void initData() {
    }

    /**
     * Makes this fragment the one that the activity hands BACK to first.
     */
    public void setCurrentFragment(BackHandledFragment fragment) {
        ((BackHandledInterface) getActivity()).setSelectedFragment(fragment);
    }

    @Override
    public void onDetach() {
        if (getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(null);
        }
        super.onDetach();
    }
}
