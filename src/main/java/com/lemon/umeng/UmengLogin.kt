/*
 * Turns Umeng authorization callbacks into the app's own login listener calls.
 * LoginListenerWrapper maps the SHARE_MEDIA value to a Platform once, when it is built, and then
 * forwards each callback with that Platform. On completion the raw result map is wrapped in
 * LoginData, which reads the uid, name, gender, iconurl and accessToken keys. Cancel, complete and
 * error each drop the listener after forwarding, so only the first of them reaches it; start
 * forwards without dropping.
 */
package com.lemon.umeng

import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 三方登陆的通用模块
 */
class UmengLogin {

    /**
     * Each field is null when the map is null or lacks that key.
     */
    class LoginData(data: MutableMap<String?, String?>?) {
        private val id: String? = data?.get("uid")
        private val name: String? = data?.get("name")
        private val sex: String? = data?.get("gender")
        private val avatar: String? = data?.get("iconurl")
        private val token: String? = data?.get("accessToken")

        fun getAvatar(): String? {
            return avatar
        }

        fun getId(): String? {
            return id
        }

        fun getName(): String? {
            return name
        }

        fun getSex(): String? {
            return sex
        }

        fun getToken(): String? {
            return token
        }

        /**
         * True only when gender equals the Chinese word for male; a null or any other value gives
         * false.
         */
        fun isMan(): Boolean {
            return "男" == sex
        }
    }

    /**
     * Only onSucceed must be implemented; the other callbacks default to doing nothing.
     */
    interface OnLoginListener {
        fun onSucceed(platform: Platform?, data: LoginData?)

        fun onError(platform: Platform?, t: Throwable) {}

        fun onCancel(platform: Platform?) {}

        fun onStart(platform: Platform?) {}
    }

    class LoginListenerWrapper(platform: SHARE_MEDIA, private var listener: OnLoginListener?) : UMAuthListener {
        /**
         * Building a wrapper throws IllegalStateException for any platform other than QQ and
         * WEIXIN.
         */
        private val platform: Platform = when (platform) {
            SHARE_MEDIA.QQ -> Platform.QQ
            SHARE_MEDIA.WEIXIN -> Platform.WECHAT
            else -> error("are you ok?")
        }

        override fun onCancel(share_media: SHARE_MEDIA?, action: Int) {
            listener?.onCancel(platform)
            // Nulling the listener turns any later callback into a no-op.
            listener = null
        }

        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String?, String?>?) {
            listener?.onSucceed(this.platform, LoginData(data))
            listener = null
        }

        override fun onError(share_media: SHARE_MEDIA?, action: Int, throwable: Throwable) {
            throwable.printStackTrace()
            listener?.onError(platform, throwable)
            listener = null
        }

        override fun onStart(share_media: SHARE_MEDIA) {
            // The listener is kept here because a final callback still follows.
            listener?.onStart(platform)
        }
    }
}
