/*
 * onReceive passes the string extra under Constans.WX_CODE, null when the intent lacks it,
 * straight to UserManager.instance.replaceWXCode.
 */
package com.lemon.playlet.other

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ad.UserManager

/** Hands the WeChat auth code of the WX_ACCESS_TOKEN broadcast to UserManager. */
class WXAccessReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        UserManager.instance.replaceWXCode(intent.getStringExtra(Constans.WX_CODE))
    }
}
