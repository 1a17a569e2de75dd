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
    val info1: String,
    val info2: String,
    val info3: String
) : Runnable {
    override fun run() {
        AdLogger.info("$adId: 曝光了")
        // The three info strings reach the listener in constructor order, unvalidated.
        listener.onAdBidResult(adId, info1, info2, info3)
    }

}
