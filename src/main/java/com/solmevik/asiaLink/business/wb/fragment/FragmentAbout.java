package com.solmevik.asiaLink.business.wb.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.common.util.DateUtil;
import com.solmevik.asiaLink.common.util.TDevice;
import com.solmevik.asiaLink.frame.activity.AppActivity;

/**
 * 关于我
 */

public class FragmentAbout extends BaseFragment {


    @Bind(R.id.versionInfo)
    TextView tvVersion;
    @Bind(R.id.copyrightInfo)
    TextView copyrightInfo;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    //设置页面换肤
    private ViewGroup vg;

    /**
     * Recoloring goes through the window's decor view, the root of the whole view tree, so every
     * visible widget changes, not only this fragment's.
     */
    @Override
    public void initViews() {
        //对整个view树一次性换肤
        vg = (ViewGroup) getActivity().getWindow().getDecorView();
        ((AppActivity) getActivity()).changeChildWidgetColor(vg);
        tvTitle.setText(R.string.me_about_me);
        tvVersion.setText(getString(R.string.set_version) + " " + TDevice.getVersionName());
        // version_info is a format string, and the current year from DateUtil fills its
        // placeholder.
        copyrightInfo.setText(String.format(getString(R.string.version_info), DateUtil.getCurrentYear()));
        setCurrentFragment(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.back_layout, R.id.contactBn, R.id.disclaimerBn, R.id.privacyBn, R.id.versionBn})
    public void onViewClicked(View view) {
        // The four page buttons fill the same two keys, currentTitle and url, which FragmentWeb
        // reads in its initViews.
        Bundle bundle = new Bundle();
        FragmentWeb fragmentWeb = new FragmentWeb();
        switch (view.getId()) {
            case R.id.back_layout:
                getFragmentManager().popBackStack();
                break;
            case R.id.contactBn:
                bundle.putString("currentTitle", getString(R.string.me_contact));
                bundle.putString("url", WBConst.contactUsPageUrl);
                fragmentWeb.setArguments(bundle);
                // Using add rather than replace keeps this fragment's view underneath the web
                // page, and addToBackStack(null) lets FragmentWeb's popBackStack return here.
                getFragmentManager().beginTransaction().add(R.id.container, fragmentWeb, FragmentWeb.class.getName()).addToBackStack(null).commit();
                break;
            case R.id.disclaimerBn:
                bundle.putString("currentTitle", getString(R.string.login_disclaimer));
                bundle.putString("url", WBConst.riskDisclaimerPageUrl);
                fragmentWeb.setArguments(bundle);
                getFragmentManager().beginTransaction().add(R.id.container, fragmentWeb, FragmentWeb.class.getName()).addToBackStack(null).commit();
                break;
            case R.id.privacyBn:
                bundle.putString("url", WBConst.privacyUrl);
                bundle.putString("currentTitle", getString(R.string.me_privacy));
                fragmentWeb.setArguments(bundle);
                getFragmentManager().beginTransaction().add(R.id.container, fragmentWeb, FragmentWeb.class.getName()).addToBackStack(null).commit();
                break;
            case R.id.versionBn:
                // versionBn opens the risk disclosure page with its title, not a version page.
                bundle.putString("currentTitle", getString(R.string.risk_disclosure));
                bundle.putString("url", WBConst.riskDisclosurePageUrl);
                fragmentWeb.setArguments(bundle);
                getFragmentManager().beginTransaction().add(R.id.container, fragmentWeb, FragmentWeb.class.getName()).addToBackStack(null).commit();
                break;
        }
    }

    /**
     * Returns true after popping one back-stack entry, the same action as the back button.
     */
    @Override
    public boolean onBackPressed() {
        getFragmentManager().popBackStack();
        return true;
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_about;
    }

}
