package app.elnoto.express

import ad.provider.factory.AdRenderer
import android.view.ViewGroup
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd

class ExpressAdRenderer : AdRenderer() {
    override fun renderAd(adProviderType: String, adObject: Any, container: ViewGroup) {
        if (adObject !is GMNativeAd) return
        adObject.render()
        // A view can have only one parent and addView throws otherwise, so any previous parent is
        // emptied first.
        val expressView = adObject.expressView?.parent
        if (expressView is ViewGroup) {
            expressView.removeAllViews()
        }
        container.addView(adObject.expressView)
    }
}
