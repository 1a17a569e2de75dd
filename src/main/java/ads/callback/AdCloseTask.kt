/*
 * Logs that adId was closed, then passes that id to the listener's onAdClosed.
 */
package ads.callback

import ads.listener.AdEventListener
import ads.util.AdLogger

/**
 * 广告关闭
 */
class AdCloseTask(val adId: String, val listener: AdEventListener) : Runnable {
    override fun run() {
        AdLogger.info("$adId: 关闭了")
        listener.onAdClosed(adId)
    }

}
