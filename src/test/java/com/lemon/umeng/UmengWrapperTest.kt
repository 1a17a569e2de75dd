/*
 * Checks that the listener wrappers in UmengLogin and UmengShare turn SHARE_MEDIA callbacks into
 * this app's Platform listeners. Each outcome is recorded as a string in events, so the test
 * compares the whole sequence that reached a listener.
 */
package com.lemon.umeng

import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class UmengWrapperTest {
    private val events = ArrayList<String>()

    /**
     * Records the platform, the id and isMan from LoginData, showing how the wrapper reads the
     * result map.
     */
    private val login = object : UmengLogin.OnLoginListener {
        override fun onSucceed(platform: Platform?, data: UmengLogin.LoginData?) { events += "ok $platform ${data?.getId()} ${data?.isMan()}" }
        override fun onError(platform: Platform?, t: Throwable) { events += "error $platform" }
        override fun onCancel(platform: Platform?) { events += "cancel $platform" }
        override fun onStart(platform: Platform?) { events += "start $platform" }
    }

    private val share = object : UmengShare.OnShareListener {
        override fun onSucceed(platform: Platform?) { events += "ok $platform" }
        override fun onError(platform: Platform?, t: Throwable) { events += "error $platform" }
        override fun onCancel(platform: Platform?) { events += "cancel $platform" }
        override fun onStart(platform: Platform?) { events += "start $platform" }
    }

    @Test
    fun loginMapsTheFirstOutcomeOnly() {
        val wrapper = UmengLogin.LoginListenerWrapper(SHARE_MEDIA.WEIXIN, login)
        wrapper.onStart(SHARE_MEDIA.WEIXIN)
        // WEIXIN maps to WECHAT. uid 7 becomes the id and gender 男 makes isMan true. The later
        // onError is dropped because only the first outcome passes through.
        wrapper.onComplete(SHARE_MEDIA.WEIXIN, 0, mutableMapOf("uid" to "7", "gender" to "男"))
        wrapper.onError(SHARE_MEDIA.WEIXIN, 0, Throwable())
        // The second cancel is dropped too. With a null platform, the wrapper reports the platform
        // it was built with.
        UmengLogin.LoginListenerWrapper(SHARE_MEDIA.QQ, login).apply { onCancel(null, 0); onCancel(null, 0) }
        UmengLogin.LoginListenerWrapper(SHARE_MEDIA.QQ, login).onError(null, 0, Throwable())
        assertEquals(listOf("start WECHAT", "ok WECHAT 7 true", "cancel QQ", "error QQ"), events)
        // QZONE has no login mapping, so the constructor throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { UmengLogin.LoginListenerWrapper(SHARE_MEDIA.QZONE, login) }
    }

    @Test
    fun shareMapsTheFirstOutcomeOnly() {
        // WEIXIN_CIRCLE maps to CIRCLE. onStart is passed on alongside the outcome, onResult is
        // the outcome, and the later onCancel is dropped.
        UmengShare.ShareListenerWrapper(SHARE_MEDIA.WEIXIN_CIRCLE, share).apply {
            onStart(SHARE_MEDIA.WEIXIN_CIRCLE); onResult(SHARE_MEDIA.WEIXIN_CIRCLE); onCancel(SHARE_MEDIA.WEIXIN_CIRCLE)
        }
        UmengShare.ShareListenerWrapper(SHARE_MEDIA.QZONE, share).apply {
            onCancel(SHARE_MEDIA.QZONE); onResult(SHARE_MEDIA.QZONE)
        }
        UmengShare.ShareListenerWrapper(SHARE_MEDIA.QQ, share).onError(SHARE_MEDIA.QQ, Throwable())
        assertEquals(listOf("start CIRCLE", "ok CIRCLE", "cancel QZONE", "error QQ"), events)
        // SINA has no share mapping, so the constructor throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { UmengShare.ShareListenerWrapper(SHARE_MEDIA.SINA, share) }
    }
}
