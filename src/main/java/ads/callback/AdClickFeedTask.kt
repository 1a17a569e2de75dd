/*
 * Logs a click for adId, then forwards that id to the listener's onAdClick.
 */
package ads.callback

import ads.listener.AdStatusListener
import ads.util.AdLogger

class AdClickFeedTask(val adId: String, val listener: AdStatusListener) : Runnable {
    override fun run() {
        AdLogger.info("$adId: 点击了")
        listener.onAdClick(adId)
    }

}
