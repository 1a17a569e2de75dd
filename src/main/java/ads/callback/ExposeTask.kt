package ads.callback

import ads.listener.AdShowListener
import ads.util.AdLogger

internal class ExposeTask(
    private val adId: String,
    private val listener: AdShowListener,
    private val platformName: String,
    private val ritId: String,
    private val preEcpm: String
) : Runnable {

    /**
     * preEcpm stays a string, so its format is whatever the caller supplied.
     */
    override fun run() {
        AdLogger.info("$adId: 曝光了")
        listener.onAdRewardEcpm(adId, platformName, ritId, preEcpm)
    }
}
