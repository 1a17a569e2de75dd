/*
 * Runnable that logs an info line tagged with adId, then passes adId to onAdDisplayed.
 */
package ads.callback

import ads.listener.AdBiddingListener
import ads.util.AdLogger

internal class ShowTask(
    private val adId: String,
    private val listener: AdBiddingListener
) : Runnable {

    override fun run() {
        AdLogger.info("$adId: 展示了")
        listener.onAdDisplayed(adId)
    }
}
