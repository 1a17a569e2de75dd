/*
 * Checks HttpRequestManager's calls against the BackendServer that HttpTestSupport starts for each
 * test. Each request goes through call(), which waits on the main looper for the listener. data()
 * then unwraps the HttpData envelope and fails with the server's message when the request did not
 * succeed. The first test must keep its order: login comes first and stores its token and user id
 * in UserManager for the later calls, and the chat answer uses the question config fetched before
 * it. The other tests cover AppApplication's start-up path and a request whose signed headers
 * changed.
 */
package com.lemon.playlet.http

import app.ad.DeviceInfo
import app.ad.UserManager
import app.kv.KvStore
import com.lemon.playlet.app.AppApplication
import com.lemon.playlet.other.Constans
import org.robolectric.RuntimeEnvironment
import com.hjq.http.EasyConfig
import com.hjq.http.config.IRequestInterceptor
import com.hjq.http.model.HttpHeaders
import com.hjq.http.model.HttpParams
import com.hjq.http.request.HttpRequest
import com.lemon.playlet.http.api.AppUpdateApi
import com.lemon.playlet.http.api.ChatQuestionConfigApi
import com.lemon.playlet.http.api.CollectTabApi
import com.lemon.playlet.http.api.CreateWxPayOrderApi
import com.lemon.playlet.http.api.InitSDKApi
import com.lemon.playlet.http.api.PrivacySwitchApi
import com.lemon.playlet.http.api.SendChatProblemApi
import com.lemon.playlet.http.api.SubmitFeedbackApi
import com.lemon.playlet.http.api.TabConfigApi
import com.lemon.playlet.http.api.UserInfoApi
import com.lemon.playlet.http.api.UserLoginApi
import com.lemon.playlet.http.api.VipConfigApi
import com.lemon.playlet.http.model.HttpData
import com.hjq.http.lifecycle.ApplicationLifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpRequestManagerTest : HttpTestSupport() {
    private val http = HttpRequestManager.getInstance()
    /**
     * Used as the lifecycle owner for the calls that take one, so they are bound to the
     * application rather than to an activity.
     */
    private val owner = ApplicationLifecycle.getInstance()

    /**
     * If call() returned an exception, the cast throws ClassCastException rather than an assertion
     * failure. T is not checked at run time, so a wrong bean type shows only where the data is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> data(answer: Any): T {
        val result = answer as HttpData<T>
        assertTrue(result.message, result.isRequestSucceed())
        return result.data
    }

    @Test
    fun everyCallReachesTheServerAndParsesItsBean() {
        // Starts logged out, so userLogin runs without an earlier token.
        UserManager.instance.clearAccount()
        val login: UserLoginApi.Bean = data(call<HttpData<UserLoginApi.Bean>> { http.userLogin(owner, "code-a", "wechat", it) })
        // Every later call in this test relies on this login state.
        UserManager.instance.setUserToken(login.token)
        UserManager.instance.setUserId(login.userId)

        val info: UserInfoApi.Bean = data(call<HttpData<UserInfoApi.Bean>> { http.getUserInfo(it) })
        assertEquals(login.userId, info.userInfo.userId)
        assertFalse(info.vipInfo.isVip)
        val init: InitSDKApi.Bean = data(call<HttpData<InitSDKApi.Bean>> { http.initGameSDK(it) })
        // Device ids handed out by the server begin with D.
        assertTrue(init.deviceId.startsWith("D"))
        val vip: VipConfigApi.Bean = data(call<HttpData<VipConfigApi.Bean>> { http.getVipConfig(owner, it) })
        assertEquals(3, vip.list.size)
        // getChatTimesList returns two of the three entries in list.
        assertEquals(2, vip.getChatTimesList().size)
        // Only the shape of the reply is checked: a prepay id starting with wx and a non-empty
        // sign.
        val order: CreateWxPayOrderApi.Bean = data(call<HttpData<CreateWxPayOrderApi.Bean>> { http.createWxPayOrder(2, 1, it) })
        assertTrue(order.prepayId.startsWith("wx") && order.sign.isNotEmpty())
        val collect: CollectTabApi.Bean = data(call<HttpData<CollectTabApi.Bean>> { http.collectTab(owner, "7", 1, it) })
        assertEquals(listOf("7"), collect.tabIds)
        val config: ChatQuestionConfigApi.Bean = data(call<HttpData<ChatQuestionConfigApi.Bean>> { http.getChatQuestion(owner, it) })
        // Sending one question costs one chat time, so the answer's count is the config's count
        // minus one.
        val answer: SendChatProblemApi.Bean = data(call<HttpData<SendChatProblemApi.Bean>> { http.sendProblem(config.questions[0], "0", it) })
        assertEquals(config.chatTimes - 1, answer.chatTimes)
        val feedback: SubmitFeedbackApi.Bean = data(call<HttpData<SubmitFeedbackApi.Bean>> { http.submitFeedback(owner, "这个短剧很好看，希望多更新一些", "13800000000", it) })
        assertEquals("1", feedback.feedbackId)
        // The server keeps each feedback body it receives, so the phone number is read from what
        // actually arrived.
        assertEquals("13800000000", server.feedbacks[0]["phoneNum"].asString)
        val update: AppUpdateApi.Bean = data(call<HttpData<AppUpdateApi.Bean>> { http.checkAppVersion(it) })
        assertTrue(update.hasUpdate())
        val privacy: PrivacySwitchApi.Bean = data(call<HttpData<PrivacySwitchApi.Bean>> { http.privacySwitch(it) })
        assertTrue(privacy.isPrivacySwitch)
        val tabs: TabConfigApi.Bean = data(call<HttpData<TabConfigApi.Bean>> { http.getTabConfig(it) })
        assertEquals(4, tabs.tabs.size)
    }

    @Test
    fun startupRegistersTheDeviceAndStoresThePrivacySwitch() {
        // Removing the key first means the wait ends only once initSdk's privacy call has stored a
        // fresh value.
        KvStore.getInstance().remove(Constans.PRIVACY_SWITCH)
        (RuntimeEnvironment.getApplication() as AppApplication).initSdk()
        waitFor { KvStore.getInstance().contains(Constans.PRIVACY_SWITCH) }
        assertTrue(KvStore.getInstance().getBoolean(Constans.PRIVACY_SWITCH))
        // The device id comes from the server's registration answer, so it starts with D only
        // after that answer is handled.
        waitFor { DeviceInfo.getInstance().getDeviceId()!!.startsWith("D") }
    }

    @Test
    fun aRequestWhoseSignedHeadersChangeIsRefused() {
        // Keeps the current configuration, which finally restores so that later requests are built
        // normally again.
        val config = EasyConfig.getInstance()
        val signer = YZRequestInterceptor()
        // Builds a configuration on the same client and server. Its interceptor signs with
        // YZRequestInterceptor and then changes the net header, so the headers sent differ from
        // those signed.
        EasyConfig.with(config.client).setServer(config.server).setInterceptor(object : IRequestInterceptor {
            override fun interceptArguments(httpRequest: HttpRequest<*>, params: HttpParams, headers: HttpHeaders) {
                signer.interceptArguments(httpRequest, params, headers)
                headers.put("net", "changed")
            }
        }).into()
        try {
            val answer = call<HttpData<TabConfigApi.Bean>> { http.getTabConfig(it) }
            // The refusal reaches onFail as an exception whose message contains the status 403.
            assertTrue(answer is Exception && answer.message!!.contains("403"))
        } finally {
            config.into()
        }
    }
}
