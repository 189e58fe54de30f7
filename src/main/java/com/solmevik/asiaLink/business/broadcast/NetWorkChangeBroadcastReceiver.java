/*
 * Turns each connectivity broadcast into an EventBus NetworkStatusEvent: it asks the system
 * ConnectivityManager for the active network and marks the event OK only when one exists and is
 * connected.
 */
package com.solmevik.asiaLink.business.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solmevik.asiaLink.business.wb.bean.event.NetworkStatusEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts NetworkStatusEvent with the connection state whenever connectivity changes.
 */
public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        NetworkStatusEvent event = new NetworkStatusEvent();
        // With no active network the info is null, so the null check reports that case as not
        // connected instead of throwing.
        event.setOK(info != null && info.isConnected());
        EventBus.getDefault().post(event);
    }
}
