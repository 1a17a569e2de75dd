package ads.callback

import ads.listener.AdRenderListener
import ads.util.AdLogger

/**
 * 渲染成功回调
 */
class RenderSuccessTask(val adId: String, val listener: AdRenderListener, val adObject: Any?) :
    Runnable {
    override fun run() {
        AdLogger.info("$adId: 渲染成功")
        // adObject may be null and is passed on unchanged, without checks.
        listener.onRenderSuccess(adId, adObject)
    }
}
