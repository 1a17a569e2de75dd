/*
 * Holds the signed-in user's id, token and fetched profile in one lazily created singleton. The id
 * and token are cached in memory and stored in KvStore. Login state depends only on whether the
 * token is non-empty. init saves the context and fetches the profile, and the chat-count methods
 * later change its VIP part in place. WeChat authorization takes two calls: wechatAuthLogin stores
 * the callback, registers a receiver for "WX_ACCESS_TOKEN" and sends an auth request, and
 * replaceWXCode then unregisters the receiver, reports the code or a cancel error once, and drops
 * the callback.
 */
package app.ad

import android.content.Context
import android.content.IntentFilter
import android.text.TextUtils
import app.callback.OnBindCallback
import app.callback.ResultListener
import app.kv.KvStore
import com.hjq.http.listener.OnHttpListener
import com.lemon.playlet.http.HttpRequestManager
import com.lemon.playlet.http.api.UserInfoApi
import com.lemon.playlet.http.model.HttpData
import com.lemon.playlet.other.WXAccessReceiver
import com.lemon.playlet.ui.activity.LoginActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class UserManager {
    private var context: Context? = null
    private var userId: String? = null
    private var userToken: String? = null
    private var userInfo: UserInfoApi.Bean? = null
    private var wxAccessReceiver: WXAccessReceiver? = null
    private var onBindCallback: OnBindCallback? = null
    private var wxApi: IWXAPI? = null


    companion object {
        private val instanceLazy: Lazy<UserManager> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
                UserManager()
            }
        private val userManager by instanceLazy
        val instance: UserManager
            get() {
                return userManager
            }
    }


    /**
     * The empty token is also written to storage, so a later getUserToken reload still yields
     * empty and isLogin stays false.
     */
    fun clearAccount() {
        clearUserToken()
        userInfo = null
    }

    private fun getAccountInfo(){
        getAccountInfo(null)
    }

    /**
     * 获取用户信息
     */
    fun getAccountInfo(listener: ResultListener?) {
        // When there is no token, no request is made and the listener is never called.
        if (!isLogin()) {
            return
        }
        HttpRequestManager.instance.getUserInfo(object : OnHttpListener<HttpData<UserInfoApi.Bean>> {
            override fun onSucceed(result: HttpData<UserInfoApi.Bean>) {
                // Only a successful response replaces the cached profile; an unsuccessful one
                // keeps the old profile and does not notify the listener.
                if (result.isRequestSucceed()) {
                    userInfo = result.data
                    listener?.onSucceed()
                }
            }

            override fun onFail(e: Exception) {
                listener?.onError("请求失败")
            }
        })
    }


    fun clearUserToken() {
        setUserToken("")
    }

    /**
     * 扣除1次对话条数
     */
    fun depleteChatNum(){
        val vipInfo = getUserVipInfo() ?: return
        vipInfo.buyChatTimes--
    }

    fun getUserId(): String? {
        // While the cached id is empty, every call reads KvStore again.
        if (TextUtils.isEmpty(userId)) {
            userId = KvStore.getInstance().getString("userId")
        }
        return userId
    }

    fun getUserInfo(): UserInfoApi.UserInfo? {
        return userInfo?.userInfo
    }

    fun getUserToken(): String? {
        if (TextUtils.isEmpty(userToken)) {
            userToken = KvStore.getInstance().getString("userToken")
        }
        return userToken
    }

    fun getUserVipInfo(): UserInfoApi.VipInfo? {
        return userInfo?.vipInfo
    }

    fun gotoLogin() {
        // Login opens if there is no token or the profile has not loaded yet; with no current
        // activity it silently does nothing.
        if (!isLogin() || userInfo == null) {
            val activity = ActivityManager.instance().currentActivity ?: return
            LoginActivity.start(activity)
        }
    }

    fun init(context: Context) {
        this.context = context
        getAccountInfo()
    }

    fun isLogin() = !TextUtils.isEmpty(getUserToken())

    fun isVip(): Boolean {
        // A null profile or null VIP info both count as not VIP.
        return userInfo != null && getUserVipInfo()?.isVip ?: false
    }

    fun replaceWXCode(code: String?) {
        // Unregistering here means the next wechatAuthLogin registers a fresh receiver.
        if (wxAccessReceiver != null){
            context?.unregisterReceiver(wxAccessReceiver)
            wxAccessReceiver = null
        }
        val onBindCallback = onBindCallback
        // A null or empty code is reported as a cancel or refusal with code 206; any other code
        // goes to onSuccess. Clearing the callback afterwards means a repeated code notifies
        // nobody.
        if (TextUtils.isEmpty(code) && onBindCallback != null) {
            onBindCallback.onFailed(206, "用户取消或拒绝微信授权")
        } else onBindCallback?.onSuccess(code)
        this.onBindCallback = null
    }

    fun setUserId(userId: String) {
        this.userId = userId
        KvStore.getInstance().putString("userId", userId)
    }

    fun setUserToken(token: String) {
        this.userToken = token
        KvStore.getInstance().putString("userToken", this.userToken)
    }

    /**
     * 设置对话条数
     */
    fun updataChatNum(chatNum: Int){
        val vipInfo = getUserVipInfo() ?: return
        vipInfo.buyChatTimes = chatNum
    }

    fun wechatAuthLogin(onBindCallback: OnBindCallback) {
        this.onBindCallback = onBindCallback
        // Using the application context keeps receiver registration working even if init was never
        // called.
        if (context == null) {
            context = ActivityManager.instance().app
        }
        // The API object is created and registered only once and then reused for later attempts.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "", false)
            wxApi?.registerApp("")
        }
        if (wxAccessReceiver == null) {
            wxAccessReceiver = WXAccessReceiver()
            val filter = IntentFilter()
            filter.addAction("WX_ACCESS_TOKEN")
            context?.registerReceiver(wxAccessReceiver, filter)
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "yz_wechat_login"
        wxApi?.sendReq(req)
    }
}
