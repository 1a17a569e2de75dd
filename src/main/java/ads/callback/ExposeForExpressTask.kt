package ads.callback

import ads.listener.AdBidResultListener
import ads.util.AdLogger

internal class ExposeForExpressTask(
    private val adId: String,
    private val listener: AdBidResultListener,
    private val platformName: String,
    private val ritId: String,
    private val preEcpm: String
) : Runnable {

    /**
     * All four values reach the listener in constructor order: adId, platformName, ritId, preEcpm.
     */
    override fun run() {
        AdLogger.info("$adId: 曝光了")
        listener.onBidResult(adId, platformName, ritId, preEcpm)
    }
}
