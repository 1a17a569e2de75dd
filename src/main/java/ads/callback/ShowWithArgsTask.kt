package ads.callback

import ads.listener.AdStatusListener
import ads.util.AdLogger

/**
 * Platform, ecpm and currency pass through as strings; nothing is parsed here.
 */
internal class ShowWithArgsTask(
    private val adId: String,
    private val listener: AdStatusListener,
    private val platform: String,
    private val ecpm: String,
    private val currency: String
) : Runnable {

    override fun run() {
        AdLogger.info("$adId: 展示了")
        listener.onAdBidResult(adId, platform, ecpm, currency)
    }
}
