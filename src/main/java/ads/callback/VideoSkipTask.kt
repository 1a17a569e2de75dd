/*
 * Runnable that logs an info line tagged with adId, then passes adId to onAdSkipped.
 */
package ads.callback

import ads.listener.AdStatusListener
import ads.util.AdLogger

internal class VideoSkipTask(
    private val adId: String,
    private val listener: AdStatusListener
) : Runnable {

    override fun run() {
        AdLogger.info("$adId: 视频跳过了")
        listener.onAdSkipped(adId)
    }
}
