/*
 * Lets the user pick the app language from a list passed in the fragment arguments. Tapping a
 * non-empty entry saves its index in the Realm settings and maps that index to a language code
 * through set_lang_code_arrays. It then reloads WBConst and the broker settings, sets a property,
 * and notifies the web views and EventBus listeners before popping this fragment. The order of
 * dataList must match the code array, because one index selects from both.
 */
package com.solmevik.asiaLink.business.wb.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.SettingBean;
import com.solmevik.asiaLink.business.wb.adapter.LanguageAdapter;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.bean.event.ChangeLanEvent;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;
import com.solmevik.asiaLink.business.wb.manager.BrokerManager;
import com.solmevik.asiaLink.common.util.PropertiesUtil;
import com.solmevik.asiaLink.common.util.StringUtils;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;

/**
 * 语言选择
 */

public class FragmentLan extends BaseFragment {


    private String currentTitle;
    LanguageAdapter optionAdapter;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private ViewGroup vg;
    private RealmHelper mRealmHelper;
    private SettingBean settingBean;
    //通过index获取语言代码
    private List<String> langCodeList;
    private List<String> dataList = new ArrayList<>();

    @Override
    public void initViews() {
        vg = (ViewGroup) getActivity().getWindow().getDecorView();
        ((AppActivity) getActivity()).changeChildWidgetColor(vg);
        this.tvTitle.setText(R.string.me_language_settings);
        // Index i of this array is the language code for row i of dataList; if the array is
        // shorter than the list, langCodeList.get throws for the extra rows.
        langCodeList = Arrays.asList(getResources().getStringArray(R.array.set_lang_code_arrays));
        mRealmHelper = new RealmHelper(getActivity());
        settingBean = mRealmHelper.getSettingData();
        // The arguments must hold dataList as a serializable List of strings, plus currentTitle;
        // if no arguments were set, getArguments() returns null and this line throws.
        dataList = (List<String>) getArguments().getSerializable("dataList");
        currentTitle = getArguments().getString("currentTitle");
        this.optionAdapter = new LanguageAdapter(getActivity(), dataList, currentTitle);
        setCurrentFragment(this);
        this.listview.setAdapter(this.optionAdapter);
        this.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int index, long l) {
                String title = (String) optionAdapter.getItem(index);
                // The adapter's title is updated before the empty check, so tapping an empty row
                // still changes it but saves nothing.
                optionAdapter.setCurrentTitle(title);
                if (!StringUtils.isEmpty(title)) {
                    //修改数据
                    settingBean.setLangCode(index);
                    // The row index itself is saved. For example, tapping row 2 stores 2 and takes
                    // the code at langCodeList index 2, so the saved setting stays correct only
                    // while the list order does.
                    mRealmHelper.updateSettingData(settingBean);
                    //通过index获取需要修改的语言代码
                    AppContext.getInstance().setLangCode(langCodeList.get(index));
                    //重新初始化WBConst
                    WBConst.init();
                    // The new code is set on AppContext before WBConst.init and loadBrokerSetting
                    // run, so both reload after the switch.
                    BrokerManager.loadBrokerSetting(AppContext.context());
                    // An anonymous Properties subclass sets init_lan in its instance initializer
                    // before PropertiesUtil.set receives it.
                    PropertiesUtil.set(new Properties() {
                        {
                            setProperty("init_lan", "language");
                        }
                    });
                    //通知web界面刷新语言
                    AgentWebManager.changeLanguage(AppContext.getInstance().getLangCode());
                    //发送通知语言改变
                    EventBus.getDefault().post(new ChangeLanEvent());
                    // The pop comes last, after the setting is saved and the change has been
                    // broadcast.
                    getParentFragmentManager().popBackStack();

                }

            }
        });

    }

    @OnClick(R.id.back_layout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                getParentFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        getParentFragmentManager().popBackStack();
        return true;
    }


    @Override
    protected int createLayout() {
        return R.layout.fragment_changelan;
    }

}
