package ads.callback

import ads.listener.AdStatusListener
import ads.util.AdLogger

/**
 * platformName, ritId and preEcpm pass through as strings; nothing is parsed here.
 */
internal class ShowWithArgsTask(
    private val adId: String,
    private val listener: AdStatusListener,
    private val platformName: String,
    private val ritId: String,
    private val preEcpm: String
) : Runnable {

    override fun run() {
        AdLogger.info("$adId: 展示了")
        listener.onAdBidResult(adId, platformName, ritId, preEcpm)
    }
}
