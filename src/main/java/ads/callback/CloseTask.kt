/*
 * Runnable that logs an info line tagged with adId, then passes adId to onAdCompleted.
 */
package ads.callback

import ads.listener.AdShowListener
import ads.util.AdLogger

internal class CloseTask(
    private val adId: String,
    private val listener: AdShowListener
) : Runnable {

    override fun run() {
        AdLogger.info("$adId: 关闭了")
        listener.onAdCompleted(adId)
    }
}
