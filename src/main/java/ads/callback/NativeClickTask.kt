/*
 * Runnable that logs a native ad's click and passes it, with its ad object, to the render
 * listener.
 */
package ads.callback

import ads.listener.AdRenderListener
import ads.util.AdLogger

internal class NativeClickTask(
    private val adId: String,
    private val listener: AdRenderListener,
    private val adObject: Any?
) : Runnable {
    override fun run() {
        AdLogger.info("$adId: 点击了")
        listener.onAdClicked(adId, adObject)
    }
}
