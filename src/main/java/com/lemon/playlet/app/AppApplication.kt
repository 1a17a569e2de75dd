/*
 * Sets up app-wide services at process start, in this order: the static application reference,
 * ActivityManager, KvStore, the HTTP client with its server URL and request interceptor,
 * UserManager and DPSdk, then initSdk. initSdk hands its work to NetworkCheckAspect through a
 * closure over this instance and a join point; the work itself lives in aroundBody. aroundBody
 * sends two independent requests: one stores the server's device id in DeviceInfo, and the other
 * stores the privacy switch in KvStore. Failures of either request are only logged.
 */
package com.lemon.playlet.app

import android.app.Application
import app.ad.ActivityManager
import app.ad.DeviceInfo
import app.ad.UserManager
import app.aop.JoinPoints
import app.aop.NetworkCheckAspect
import app.aop.RequiresNetwork
import app.aop.closure.NetworkCheckClosure
import app.kv.KvStore
import app.log.AppLog
import com.bytedance.sdk.dp.DPSdk
import com.hjq.http.EasyConfig
import com.hjq.http.listener.OnHttpListener
import com.lemon.playlet.R
import com.lemon.playlet.http.HttpRequestManager
import com.lemon.playlet.http.YZRequestInterceptor
import com.lemon.playlet.http.api.InitSDKApi
import com.lemon.playlet.http.api.PrivacySwitchApi
import com.lemon.playlet.http.model.HttpData
import com.lemon.playlet.other.Constans
import okhttp3.OkHttpClient
import org.aspectj.lang.JoinPoint

class AppApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first, so code reached from the init calls below can already read application.
        application = this
        // Initialised before the helpers that read ActivityManager.instance().app, such as
        // AppConstants, DeviceUtils and DeviceIdUtils.
        ActivityManager.instance().init(this)
        KvStore.getInstance().init(this)
        EasyConfig.with(OkHttpClient.Builder().build())
            .setServer(getString(R.string.server_url))
            .setInterceptor(YZRequestInterceptor())
            .into()
        UserManager.instance.init(this)
        DPSdk.init(this)
        initSdk()
    }

    /**
     * 向服务端初始化sdk（设备与包信息），并拉取隐私协议开关
     */
    @RequiresNetwork
    fun initSdk() {
        val joinPoint = JoinPoints.execution(AppApplication::class.java, "initSdk", this)
        // The closure holds this and the join point, in that order; this call passes them to the
        // aspect and does not run aroundBody itself.
        NetworkCheckAspect.aroundJoinPoint(NetworkCheckClosure(arrayOf(this, joinPoint)).linkClosureAndJoinPoint())
    }

    companion object {
        lateinit var application: Application
            private set

        /** The body of initSdk. */
        fun aroundBody(target: AppApplication, joinPoint: JoinPoint?) {
            HttpRequestManager.getInstance().initGameSDK(object : OnHttpListener<HttpData<InitSDKApi.Bean>> {
                override fun onSucceed(result: HttpData<InitSDKApi.Bean>) {
                    // Only a succeeded response is read; otherwise no device id is stored.
                    if (result.isRequestSucceed()) {
                        DeviceInfo.getInstance().setDeviceId(result.data.deviceId)
                    }
                }

                override fun onFail(e: Exception) {
                    AppLog.log("initGameSDK failed: ${e.message}")
                }
            })
            HttpRequestManager.getInstance().privacySwitch(object : OnHttpListener<HttpData<PrivacySwitchApi.Bean>> {
                override fun onSucceed(result: HttpData<PrivacySwitchApi.Bean>) {
                    // The stored switch only changes on a succeeded response, so a failure leaves
                    // any earlier value in place.
                    if (result.isRequestSucceed()) {
                        KvStore.getInstance().putBoolean(Constans.PRIVACY_SWITCH, result.data.isPrivacySwitch)
                    }
                }

                override fun onFail(e: Exception) {
                    AppLog.log("privacySwitch failed: ${e.message}")
                }
            })
        }
    }
}
