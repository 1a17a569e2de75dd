/*
 * Runnable that logs an info line tagged with adId, then passes adId to onBidCached.
 */
package ads.callback

import ads.listener.AdBidResultListener
import ads.util.AdLogger

internal class FeedCloseTask(
    private val adId: String,
    private val listener: AdBidResultListener
) : Runnable {

    override fun run() {
        AdLogger.info("$adId: 关闭")
        listener.onBidCached(adId)
    }
}
