package com.solmevik.asiaLink.business.wb.fragment;

import androidx.fragment.app.Fragment;

/**
 * A fragment that gets the first chance at BACK once its activity selects it.
 */
public abstract class BackHandledFragment extends Fragment {

    /**
     * True when the fragment handled BACK.
     */
    public abstract boolean onBackPressed();
}
