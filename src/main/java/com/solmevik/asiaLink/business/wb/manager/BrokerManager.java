package com.solmevik.asiaLink.business.wb.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.wb.bean.WBConst;

/**
 * Loads the broker's settings into WBConst: the web, update and socket addresses. Each is the
 * string resource of that name unless the "broker" preferences hold another.
 */
public class BrokerManager {

    public static void loadBrokerSetting(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("broker", Context.MODE_PRIVATE);
        WBConst.webHost = preferences.getString("broker_web_host", context.getString(R.string.broker_web_host));
        WBConst.updateUrl = preferences.getString("broker_update_url", context.getString(R.string.broker_update_url));
        WBConst.socketUrl = preferences.getString("broker_socket_url", context.getString(R.string.broker_socket_url));
    }
}
