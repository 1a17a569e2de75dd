package ads.callback

import ads.listener.AdBiddingListener
import ads.util.AdLogger

class SplashExposeTask(
    val adId: String,
    val listener: AdBiddingListener,
    val platformName: String,
    val ritId: String,
    val preEcpm: String
) :
    Runnable {
    override fun run() {
        AdLogger.info("$adId: 曝光了")
        // platformName, ritId and preEcpm pass through unchanged, in constructor order.
        listener.onBiddingSuccess(adId, platformName, ritId, preEcpm)
    }

}
