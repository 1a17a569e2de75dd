/*
 * Passes the launching intent to the WeChat SDK, which reports results through onResp, and then
 * closes at once. For an auth response it broadcasts the code inside this app.
 */
package com.lemon.playlet.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.ad.WXPayManager
import com.lemon.playlet.other.Constans
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat returns here after an auth request; the code (empty when the user refused) goes out as
 * the WX_ACCESS_TOKEN broadcast that UserManager's receiver waits for.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity has no UI and finishes immediately after the intent has been handled.
        WXAPIFactory.createWXAPI(this, WXPayManager.APPID, false).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) {
            // Any error code, including a user refusal or cancel, sends an empty code.
            val code = if (resp.errCode == BaseResp.ErrCode.ERR_OK) resp.code else ""
            // setPackage limits delivery to receivers in this app.
            sendBroadcast(Intent(Constans.WX_ACCESS_TOKEN).setPackage(packageName).putExtra(Constans.WX_CODE, code))
        }
    }
}
