package ads.callback

import ads.listener.AdBiddingListener
import ads.util.AdLogger

internal class RewardVerifyTask(
    private val adId: String,
    private val listener: AdBiddingListener,
    private val platform: String,
    private val ecpm: String,
    private val currency: String
) : Runnable {

    /**
     * Platform, ecpm and currency are forwarded untouched; empty strings pass through too.
     */
    override fun run() {
        AdLogger.info("$adId: 激励验证")
        listener.onBiddingFailure(adId, platform, ecpm, currency)
    }
}
