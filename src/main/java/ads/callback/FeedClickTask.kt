package ads.callback

import ads.listener.AdRenderListener
import ads.util.AdLogger

internal class FeedClickTask(
    private val adId: String,
    private val listener: AdRenderListener,
    private val adObject: Any?
) : Runnable {

    /**
     * adObject is typed Any and handed on as is, without a cast.
     */
    override fun run() {
        AdLogger.info("$adId: 点击了")
        listener.onAdClosed(adId, adObject)
    }
}
