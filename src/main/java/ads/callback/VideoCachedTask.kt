/*
 * Runnable that logs an info line tagged with adId, then passes adId to onAdCached.
 */
package ads.callback

import ads.listener.AdBiddingListener
import ads.util.AdLogger

internal class VideoCachedTask(
    private val adId: String,
    private val listener: AdBiddingListener
) : Runnable {

    override fun run() {
        AdLogger.info("$adId: 视频已缓存")
        listener.onAdCached(adId)
    }
}
