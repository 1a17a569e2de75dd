package ads.callback

import ads.listener.AdBiddingListener
import ads.util.AdLogger

internal class RewardVerifyTask(
    private val adId: String,
    private val listener: AdBiddingListener,
    private val platformName: String,
    private val ritId: String,
    private val preEcpm: String
) : Runnable {

    /**
     * platformName, ritId and preEcpm are forwarded untouched; empty strings pass through too.
     */
    override fun run() {
        AdLogger.info("$adId: 激励验证")
        listener.onBiddingFailure(adId, platformName, ritId, preEcpm)
    }
}
