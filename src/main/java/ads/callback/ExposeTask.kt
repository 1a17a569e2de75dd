package ads.callback

import ads.listener.AdShowListener
import ads.util.AdLogger

internal class ExposeTask(
    private val adId: String,
    private val listener: AdShowListener,
    private val platform: String,
    private val ecpm: String,
    private val currency: String
) : Runnable {

    /**
     * Ecpm stays a string, so its format is whatever the caller supplied.
     */
    override fun run() {
        AdLogger.info("$adId: 曝光了")
        listener.onAdRewardEcpm(adId, platform, ecpm, currency)
    }
}
