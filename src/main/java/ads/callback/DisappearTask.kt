/*
 * Runnable that logs an info line tagged with adId, then passes adId to onBidError.
 */
package ads.callback

import ads.listener.AdBidResultListener
import ads.util.AdLogger

internal class DisappearTask(
    private val adId: String,
    private val listener: AdBidResultListener
) : Runnable {

    override fun run() {
        AdLogger.info("$adId: 消失了")
        listener.onBidError(adId)
    }
}
