/*
 * Shows a template-rendered ad: it renders the GMNativeAd, detaches its express view from any
 * earlier parent and adds it to the given container; other ad objects are ignored.
 */
package app.elnoto.express

import ad.core.sdk.base.provider.nativead.NativeAdPresenter
import ads.listener.NativeAdListener
import android.app.Activity
import android.view.ViewGroup
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd

class ExpressAdRenderer : NativeAdPresenter() {
    override fun showNative(activity: Activity, adProviderType: String, adObject: Any, container: ViewGroup, listener: NativeAdListener?) {
        if (adObject !is GMNativeAd) return
        adObject.render()
        val parent = adObject.expressView?.parent
        // Android refuses to add a view that still has a parent; removeAllViews also clears that
        // parent's other children.
        if (parent is ViewGroup) {
            parent.removeAllViews()
        }
        container.addView(adObject.expressView)
    }
}
