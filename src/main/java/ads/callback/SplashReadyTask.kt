/*
 * Runnable that logs a splash ad as prepared and tells its bidding listener. Nothing is reported
 * globally.
 */
package ads.callback

import ads.listener.AdBiddingListener
import ads.util.AdLogger

internal class SplashReadyTask(
    private val adId: String,
    private val listener: AdBiddingListener
) : Runnable {
    override fun run() {
        AdLogger.info("$adId: 准备好了")
        listener.onAdPrepared(adId)
    }
}
