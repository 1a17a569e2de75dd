package ads.callback

import ads.listener.AdEventListener
import ads.util.AdLogger

/**
 *
 * 广告曝光
 */
class AdExposeTask(
    val adId: String,
    val listener: AdEventListener,
    val platformName: String,
    val ritId: String,
    val preEcpm: String
) : Runnable {
    override fun run() {
        AdLogger.info("$adId: 曝光了")
        // platformName, ritId and preEcpm reach the listener in constructor order, unvalidated.
        listener.onAdBidResult(adId, platformName, ritId, preEcpm)
    }

}
