package com.tl.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

/**
 * Hands a pushed custom message on to the screens as the local broadcast
 * com.tl.houseinfo.MESSAGE_RECEIVED_ACTION, the message text under "message".
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Intent local = new Intent("com.tl.houseinfo.MESSAGE_RECEIVED_ACTION");
            local.putExtra("message", intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            LocalBroadcastManager.getInstance(context).sendBroadcast(local);
        }
    }
}
