/*
 * Runnable that logs an info line tagged with adId, then passes adId to onAdPrepared.
 */
package ads.callback

import ads.listener.AdBiddingListener
import ads.util.AdLogger

internal class PlayCompleteTask(
    private val adId: String,
    private val listener: AdBiddingListener
) : Runnable {

    override fun run() {
        AdLogger.info("$adId: 播放完成")
        listener.onAdPrepared(adId)
    }
}
