/*
 * Logs that adId was closed, then passes that id to the listener's onAdClose.
 */
package ads.callback

import ads.listener.AdStatusListener
import ads.util.AdLogger

/**
 * 广告关闭
 */
class AdCloseFeedTask(val adId: String, val listener: AdStatusListener) : Runnable {
    override fun run() {
        AdLogger.info("$adId: 关闭了")
        listener.onAdClose(adId)
    }

}
