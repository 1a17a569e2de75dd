/*
 * Runnable that logs an info line tagged with adId, then passes adId to onBidStart.
 */
package ads.callback

import ads.listener.AdBidResultListener
import ads.util.AdLogger

internal class ClickForExpressTask(
    private val adId: String,
    private val listener: AdBidResultListener
) : Runnable {

    override fun run() {
        AdLogger.info("$adId: 点击了")
        listener.onBidStart(adId)
    }
}
