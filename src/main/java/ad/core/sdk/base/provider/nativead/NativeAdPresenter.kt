/*
 * Declares how an already loaded native ad object of a given provider type is shown inside a
 * container, with an optional listener.
 */
package ad.core.sdk.base.provider.nativead

import android.app.Activity
import android.view.ViewGroup
import ads.listener.NativeAdListener

/**
 *
 *      NativeAdPresenter               原生广告的展示 Provider
 */

abstract class NativeAdPresenter {

    abstract fun showNative(
        activity: Activity,
        adProviderType: String,
        adObject: Any,
        container: ViewGroup,
        listener: NativeAdListener? = null
    )

}
