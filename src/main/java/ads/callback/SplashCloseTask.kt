/*
 * Logs a close for adId and forwards that id to the bidding listener's onAdClose.
 */
package ads.callback

import ads.listener.AdBiddingListener
import ads.util.AdLogger

class SplashCloseTask(val adId: String, val listener: AdBiddingListener) : Runnable {
    override fun run() {
        AdLogger.info("$adId: 关闭了")
        listener.onAdClose(adId)
    }

}
