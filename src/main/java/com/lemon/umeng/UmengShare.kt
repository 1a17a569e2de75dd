/*
 * Turns Umeng share callbacks into OnShareListener calls, mapping SHARE_MEDIA to a Platform once,
 * when the wrapper is built. Result, error and cancel each forward and then drop the listener, so
 * only the first of them is delivered; start forwards and keeps it.
 */
package com.lemon.umeng

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 三方分享模块
 */
class UmengShare {

    interface OnShareListener {
        fun onSucceed(platform: Platform?)

        fun onError(platform: Platform?, t: Throwable) {}

        fun onCancel(platform: Platform?) {}

        fun onStart(platform: Platform?) {}
    }

    class ShareListenerWrapper(platform: SHARE_MEDIA, private var listener: OnShareListener?) : UMShareListener {
        /**
         * Any media other than QZONE, QQ, WEIXIN or WEIXIN_CIRCLE makes the constructor throw
         * IllegalStateException.
         */
        private val platform: Platform = when (platform) {
            SHARE_MEDIA.QZONE -> Platform.QZONE
            SHARE_MEDIA.QQ -> Platform.QQ
            SHARE_MEDIA.WEIXIN -> Platform.WECHAT
            SHARE_MEDIA.WEIXIN_CIRCLE -> Platform.CIRCLE
            else -> error("are you ok?")
        }

        override fun onStart(share_media: SHARE_MEDIA) {
            listener?.onStart(platform)
        }

        /**
         * The Platform stored at construction is reported, not the argument passed here.
         */
        override fun onResult(share_media: SHARE_MEDIA) {
            listener?.onSucceed(platform)
            listener = null
        }

        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            throwable.printStackTrace()
            listener?.onError(platform, throwable)
            listener = null
        }

        override fun onCancel(share_media: SHARE_MEDIA) {
            listener?.onCancel(platform)
            listener = null
        }
    }
}
