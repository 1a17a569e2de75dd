/*
 * Runnable that logs an info line tagged with adId, then passes adId to onAdStarted.
 */
package ads.callback

import ads.listener.AdShowListener
import ads.util.AdLogger

internal class ClickTask(
    private val adId: String,
    private val listener: AdShowListener
) : Runnable {

    override fun run() {
        AdLogger.info("$adId: 点击了")
        listener.onAdStarted(adId)
    }
}
