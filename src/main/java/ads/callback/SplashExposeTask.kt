package ads.callback

import ads.listener.AdBiddingListener
import ads.util.AdLogger

class SplashExposeTask(
    val adId: String,
    val listener: AdBiddingListener,
    val info1: String,
    val info2: String,
    val info3: String
) :
    Runnable {
    override fun run() {
        AdLogger.info("$adId: 曝光了")
        // info1 to info3 pass through unchanged, in constructor order.
        listener.onBiddingSuccess(adId, info1, info2, info3)
    }

}
