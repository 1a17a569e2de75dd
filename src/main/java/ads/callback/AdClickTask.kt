/*
 * Logs a click for adId, then forwards that id to the listener's onAdClicked.
 */
package ads.callback

import ads.listener.AdEventListener
import ads.util.AdLogger

class AdClickTask(val adId: String, val listener: AdEventListener) : Runnable {
    override fun run() {
        AdLogger.info("$adId: 点击了")
        listener.onAdClicked(adId)
    }

}
