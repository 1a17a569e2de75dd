/*
 * Logs a click for adId and forwards that id to the bidding listener's onAdClick.
 */
package ads.callback

import ads.listener.AdBiddingListener
import ads.util.AdLogger

class SplashClickTask(val adId: String, val listener: AdBiddingListener) : Runnable {
    override fun run() {
        AdLogger.info("$adId: 点击了")
        listener.onAdClick(adId)
    }

}
