/*
 * Wraps each backend call in one method on a single shared HttpRequestManager. Every method builds
 * an EasyHttp POST, fills a request object from its arguments plus values read from DeviceInfo and
 * UserManager, and passes the parsed HttpData result to the caller's OnHttpListener. Methods that
 * take a LifecycleOwner bind the request to that owner, and the rest bind it to the
 * application-wide lifecycle. The class keeps no state between calls, so callers may use the
 * methods in any order.
 */
package com.lemon.playlet.http

import androidx.lifecycle.LifecycleOwner
import app.ad.DeviceInfo
import app.ad.UserManager
import com.hjq.http.EasyHttp
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.OnHttpListener
import com.lemon.playlet.bean.GetUserInfoParam
import com.lemon.playlet.http.api.AppUpdateApi
import com.lemon.playlet.http.api.ChatQuestionConfigApi
import com.lemon.playlet.http.api.CollectTabApi
import com.lemon.playlet.http.api.CreateWxPayOrderApi
import com.lemon.playlet.http.api.PasswordResetApi
import com.lemon.playlet.http.api.PhoneResetApi
import com.lemon.playlet.http.api.InitSDKApi
import com.lemon.playlet.http.api.PrivacySwitchApi
import com.lemon.playlet.http.api.SendChatProblemApi
import com.lemon.playlet.http.api.SubmitFeedbackApi
import com.lemon.playlet.http.api.TabConfigApi
import com.lemon.playlet.http.api.UserInfoApi
import com.lemon.playlet.http.api.UserLoginApi
import com.lemon.playlet.http.api.VipConfigApi
import com.lemon.playlet.http.model.HttpData
import com.lemon.playlet.http.model.InitSDKInfoParam

class HttpRequestManager {
    companion object {
        /**
         * The synchronized lazy delegate builds the instance once, on first access, even when
         * several threads ask for it at the same moment.
         */
        private val httpRequestManager: HttpRequestManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpRequestManager()
        }

        fun getInstance(): HttpRequestManager {
            return httpRequestManager
        }

        /**
         * Without the renamed getter, this property's JVM getter would also be getInstance() and
         * clash with the function above; both return the same object.
         */
        @get:JvmName("instanceProperty")
        val instance: HttpRequestManager
            get() = httpRequestManager
    }


    /**
     * 获取底部Tab
     */
    fun getTabConfig(listener: OnHttpListener<HttpData<TabConfigApi.Bean>>) {
        // This request is bound to the application-wide lifecycle rather than to a screen's, and
        // it sends no parameters of its own.
        EasyHttp.post(ApplicationLifecycle.getInstance())
            .api(TabConfigApi())
            .request(listener)
    }

    /**
     * 获取VIP支付配置
     */
    fun getVipConfig(
        lifecycleOwner: LifecycleOwner,
        listener: OnHttpListener<HttpData<VipConfigApi.Bean>>
    ) {
        // The request is bound to the given lifecycleOwner rather than to the application.
        EasyHttp.post(lifecycleOwner)
            .api(VipConfigApi())
            .request(listener)
    }


    /**
     * 获取智能问答配置
     */
    fun getChatQuestion(
        lifecycleOwner: LifecycleOwner,
        listener: OnHttpListener<HttpData<ChatQuestionConfigApi.Bean>>
    ) {
        EasyHttp.post(lifecycleOwner)
            .api(ChatQuestionConfigApi())
            .request(listener)
    }


    /**
     *  检测app 新版本
     */
    fun checkAppVersion(listener: OnHttpListener<HttpData<AppUpdateApi.Bean>>) {
        // The version code is read as a number and converted to a string. It is sent together with
        // the channel, sub-channel and package name, so the server can answer per distribution
        // channel.
        EasyHttp.post(ApplicationLifecycle.getInstance())
            .api(
                AppUpdateApi()
                    .setChannel(DeviceInfo.instance.channelId)
                    .setSubChannel(DeviceInfo.instance.subChannelId)
                    .setPackageName(DeviceInfo.instance.appPackageName)
                    .setVersionCode(DeviceInfo.instance.getAppVersionCode().toString())
            )
            .request(listener)
    }


    /**
     * 隐私政策切换
     */
    fun privacySwitch(listener: OnHttpListener<HttpData<PrivacySwitchApi.Bean>>) {
        EasyHttp.post(ApplicationLifecycle.getInstance())
            .api(PrivacySwitchApi())
            .request(listener)
    }

    /**
     * The request pairs the current user id with the device id, and it needs no LifecycleOwner
     * from the caller.
     */
    fun getUserInfo(listener: OnHttpListener<HttpData<UserInfoApi.Bean>>) {
        EasyHttp.post(ApplicationLifecycle.getInstance())
            .api(
                UserInfoApi().setParam(
                    GetUserInfoParam(
                        UserManager.instance.getUserId(),
                        DeviceInfo.instance.deviceIdValue
                    )
                )
            )
            .request(listener)
    }


    /**
     * 初始化游戏sdk服务
     */
    fun initGameSDK(httpListener: OnHttpListener<HttpData<InitSDKApi.Bean>>) {
        // The request body has two nested sections: an apk section describing the installed app
        // and a device section describing the hardware. Both must be attached to bean before the
        // request is sent.
        val bean = InitSDKInfoParam()
        val apkBean = InitSDKInfoParam.ApkDTO()
        apkBean.setPackageName(DeviceInfo.instance.appPackageName)
        apkBean.setAppName(DeviceInfo.instance.getAppName())
        apkBean.setVersionCode(DeviceInfo.instance.getAppVersionCode().toString())
        apkBean.setVersionName(DeviceInfo.instance.getAppVersionName())
        apkBean.setChannelCode(DeviceInfo.instance.channelId)
        apkBean.setSubChannelCode(DeviceInfo.instance.subChannelId)
        apkBean.setApkSignMd5(DeviceInfo.instance.getAppPackageSign())
        apkBean.setApkFileMd5(DeviceInfo.instance.getApkFileMd5())
        // The apk section's appId takes DeviceInfo.getDeviceId(), the same value
        // YZRequestInterceptor sends as the appId header.
        apkBean.setAppId(DeviceInfo.instance.getDeviceId())
        bean.setApk(apkBean)

        val deviceBean = InitSDKInfoParam.DeviceDTO()
        deviceBean.setType(DeviceInfo.instance.deviceType)
        deviceBean.setBrand(DeviceInfo.instance.getDeviceBrand())
        deviceBean.setModel(DeviceInfo.instance.getDeviceModel())
        // Numeric device values, such as the API level and the RAM and ROM totals, are converted
        // to strings before they are set.
        deviceBean.setAndroidApiLevel(DeviceInfo.instance.androidApi.toString())
        deviceBean.setTotalRamSize(DeviceInfo.instance.getTotalRamSize().toString())
        deviceBean.setTotalRomSize(DeviceInfo.instance.getTotalRomSize().toString())
        deviceBean.setAndroidId(DeviceInfo.instance.getAndroidId())
        deviceBean.setImei(DeviceInfo.instance.deviceImeiValue)
        deviceBean.setImsi(DeviceInfo.instance.getDeviceImsi())
        deviceBean.setOaid(DeviceInfo.instance.getDeviceOaid())
        deviceBean.setMac(DeviceInfo.instance.deviceMac)
        deviceBean.setResolution(DeviceInfo.instance.getDeviceResolution())
        // yzDeviceId takes deviceIdValue, the same value the interceptor sends as the deviceId
        // header.
        deviceBean.setYzDeviceId(DeviceInfo.instance.deviceIdValue)
        bean.setDevice(deviceBean)
        // Only the fully populated bean is passed to InitSDKApi.
        EasyHttp.post(ApplicationLifecycle.getInstance())
            .api(
                InitSDKApi()
                    .setParam(bean)
            )
            .request(httpListener)
    }

    /**
     * 上传用户反馈
     */
    fun submitFeedback(
        lifecycleOwner: LifecycleOwner,
        describe: String,
        phoneNum: String,
        listener: OnHttpListener<HttpData<SubmitFeedbackApi.Bean>>
    ) {
        // Besides the user's text and phone number, the request attaches the app name and the
        // current user id.
        EasyHttp.post(lifecycleOwner)
            .api(
                SubmitFeedbackApi()
                    .setMsg(describe)
                    .setPhoneNum(phoneNum)
                    .setAppName(DeviceInfo.instance.getAppName())
                    .setUserId(UserManager.instance.getUserId())
            )
            .request(listener)
    }

    /**
     * 用户登录
     */
    fun userLogin(
        lifecycleOwner: LifecycleOwner,
        code: String,
        loginType: String,
        listener: OnHttpListener<HttpData<UserLoginApi.Bean>>
    ) {
        // Besides the login code and type, the request sends the device IMEI and device id. The
        // interceptor adds the token header only if a token already exists.
        EasyHttp.post(lifecycleOwner)
            .api(
                UserLoginApi()
                    .setCode(code)
                    .setLoginType(loginType)
                    .setImei(DeviceInfo.instance.deviceImeiValue)
                    .setYzDeviceId(DeviceInfo.instance.deviceIdValue)
            )
            .request(listener)
    }

    /**
     * 创建微信订单
     */
    fun createWxPayOrder(
        vipLevel: Int,
        orderType: Int,
        listener: OnHttpListener<HttpData<CreateWxPayOrderApi.Bean>>
    ) {
        // This request is bound to the application-wide lifecycle, not to any screen. vipLevel and
        // orderType are passed through unchanged.
        EasyHttp.post(ApplicationLifecycle.getInstance())
            .api(
                CreateWxPayOrderApi()
                    .setVipLevel(vipLevel)
                    .setType(orderType)
                    .setDeviceId(DeviceInfo.instance.deviceIdValue)
            )
            .request(listener)
    }


    /**
     * 收藏短剧接口
     */
    fun collectTab(
        lifecycleOwner: LifecycleOwner,
        tabId: String,
        actionType: Int,
        listener: OnHttpListener<HttpData<CollectTabApi.Bean>>
    ) {
        // tabId and actionType are forwarded as given, and this method does not check actionType.
        EasyHttp.post(lifecycleOwner)
            .api(
                CollectTabApi()
                    .setTabId(tabId)
                    .setActionType(actionType)
            )
            .request(listener)
    }


    /**
     * 提问接口
     */
    fun sendProblem(
        describe: String,
        tabId: String,
        listener: OnHttpListener<HttpData<SendChatProblemApi.Bean>>
    ) {
        // The question text goes in as textStr, alongside the tab it belongs to.
        EasyHttp.post(ApplicationLifecycle.getInstance())
            .api(
                SendChatProblemApi()
                    .setTextStr(describe)
                    .setTabId(tabId)
            )
            .request(listener)
    }

    /**
     * 重置密码
     */
    fun resetPassword(
        lifecycleOwner: LifecycleOwner,
        phone: String,
        code: String,
        password: String,
        listener: OnHttpListener<HttpData<PasswordResetApi.Bean>>
    ) {
        // The argument order here is phone, then code, then password.
        EasyHttp.post(lifecycleOwner)
            .api(PasswordResetApi().setPhone(phone).setCode(code).setPassword(password))
            .request(listener)
    }

    /**
     * 更换手机号
     */
    fun resetPhone(
        lifecycleOwner: LifecycleOwner,
        code: String,
        phone: String,
        listener: OnHttpListener<HttpData<PhoneResetApi.Bean>>
    ) {
        // The argument order here is code, then phone, the reverse of resetPassword's phone and
        // code.
        EasyHttp.post(lifecycleOwner)
            .api(PhoneResetApi().setCode(code).setPhone(phone))
            .request(listener)
    }

}
