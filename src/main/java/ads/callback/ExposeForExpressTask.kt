package ads.callback

import ads.listener.AdBidResultListener
import ads.util.AdLogger

internal class ExposeForExpressTask(
    private val adId: String,
    private val listener: AdBidResultListener,
    private val platform: String,
    private val ecpm: String,
    private val currency: String
) : Runnable {

    /**
     * All four values reach the listener in constructor order: adId, platform, ecpm, currency.
     */
    override fun run() {
        AdLogger.info("$adId: 曝光了")
        listener.onBidResult(adId, platform, ecpm, currency)
    }
}
