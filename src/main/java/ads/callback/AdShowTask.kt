package ads.callback

import ads.listener.AdRenderListener
import ads.util.AdLogger

/**
 *
 * 广告展示
 */
class AdShowTask(val adId: String, val listener: AdRenderListener, val adObject: Any?) : Runnable {
    override fun run() {
        AdLogger.info("$adId: 展示了")
        // adObject may be null and is forwarded unchanged to onAdShown.
        listener.onAdShown(adId, adObject)
    }

}
