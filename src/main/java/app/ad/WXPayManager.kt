/*
 * Starts a WeChat payment in two steps. createOrder asks the server for a prepay order, and when
 * the reply holds both a prepay id and a signature, startWechatPay builds a PayReq from it and
 * sends it through the API object registered in init. A wait dialog is shown over the current
 * activity while the order request runs, and it is dismissed on success and on failure. The class
 * is a lazily created singleton.
 */
package app.ad

import android.text.TextUtils
import android.widget.Toast
import app.policy.dialog.WaitDialog
import app.social.SocialUtils
import com.hjq.http.listener.OnHttpListener
import com.lemon.umeng.Platform
import com.lemon.playlet.app.AppApplication
import com.lemon.playlet.http.HttpRequestManager
import com.lemon.playlet.http.api.CreateWxPayOrderApi
import com.lemon.playlet.http.model.HttpData
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import lib.toast.Toaster

class WXPayManager {
    private var wxApi: IWXAPI? = WXAPIFactory.createWXAPI(AppApplication.application, null)
    private var waitDialog: WaitDialog.Builder? = null

    companion object {
        //商户号
        const val MCH_ID = "YOUR_MCH_ID"
        //商户密钥
        const val MCH_KEY = "YOUR_MCH_KEY"
        //应用 id
        val    APPID = ""
        const val    ORDER_TYPE_VIP = "order_type_vip"
        const val    ORDER_TYPE_CHAT_NUM = "order_type_chat_num"
        private val    wxPayManagerLazy= lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WXPayManager()
        }
        private val    wxPayManager by wxPayManagerLazy

        val  instance: WXPayManager
            get() {
                return  wxPayManager;
            }
    }

    init {
        wxApi?.registerApp(APPID)
    }

    /**
     * 创建微信支付订单，成功后调起微信支付
     */
    fun createOrder( orderType:Int, vipLevel:Int) {
        val  context = AppApplication.application
        // If WeChat is not installed, only a toast appears; no dialog is shown and no request is
        // made.
        if (!SocialUtils.isInstalled(context, Platform.WECHAT)) {
            Toast.makeText(context, "微信未安装", Toast.LENGTH_LONG).show()
            return
        }

        val activity = ActivityManager.instance().currentActivity
        // With no current activity there is no dialog, but the order request still runs.
        waitDialog = if (activity == null) {
            null
        } else {
            WaitDialog.Builder(activity)
        }
        waitDialog?.show()

        // vipLevel is passed before orderType here.
        HttpRequestManager.instance.createWxPayOrder(vipLevel,orderType, object : OnHttpListener<HttpData<CreateWxPayOrderApi.Bean>>{
            override fun onSucceed(result: HttpData<CreateWxPayOrderApi.Bean>) {
                waitDialog?.dismiss()
                if (!result.isRequestSucceed()) {
                    Toaster.show("创建订单失败")
                    return
                }
                val bean = result.data as CreateWxPayOrderApi.Bean
                // A reply missing the prepay id or the signature is treated the same as a failed
                // request.
                if (TextUtils.isEmpty(bean.prepayId) || TextUtils.isEmpty(bean.sign)) {
                    Toaster.show("创建订单失败")
                    return
                }
                startWechatPay(bean)
            }

            override fun onFail(e: Exception) {
                Toaster.show("创建订单失败")
                waitDialog?.dismiss()
            }
        })
    }

    fun startWechatPay(orderBean: CreateWxPayOrderApi.Bean) {
        // Only appId, partnerId and the package value are filled in locally; the prepay id, nonce,
        // timestamp and signature are passed through from the server unchanged, with no signing
        // done here.
        val payReq = PayReq()
        payReq.appId = APPID // APP ID
        payReq.partnerId = MCH_ID // 商户号
        payReq.prepayId = orderBean.prepayId // 预支付交易会话 ID
        payReq.packageValue = "Sign=WXPay" // 扩展字段,暂填写固定值 Sign=WXPay
        payReq.nonceStr = orderBean.nonceStr // 随机字符串
        payReq.timeStamp = orderBean.timeStamp // 时间戳
        payReq.sign = orderBean.sign
        wxApi?.sendReq(payReq)
    }

}
