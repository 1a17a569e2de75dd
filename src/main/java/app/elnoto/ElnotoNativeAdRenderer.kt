/*
 * Overrides the per-style view factories of GroupPicAdRenderer. It relies on the base renderer's
 * mActivity, adProviderType and listener fields, which hold the activity, type and listener of the
 * ad being drawn.
 */
package app.elnoto

import ad.nativead.GroupPicAdRenderer
import ad.nativead.VerticalPicAdRenderer
import ads.listener.NativeAdListener
import android.view.View
import android.view.ViewGroup
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd

/**
 * Draws elnoto feed ads: small, group and large pictures (video and card ads show their large
 * picture) here, vertical pictures through VerticalPicAdRenderer. Express ads are drawn by
 * ExpressAdRenderer (ElnotoProviderFactory).
 */
class ElnotoNativeAdRenderer : GroupPicAdRenderer() {

    /**
     * Without a live activity in mActivity, nothing is drawn.
     */
    override fun createVerticalImageView(container: ViewGroup, ad: GMNativeAd): View? {
        // The vertical renderer fills the container itself.
        val activity = mActivity?.get() ?: return null
        // The vertical renderer gets the same listener, and the provider type, or an empty string
        // when unset, so its events reach the same caller.
        VerticalPicAdRenderer().showNative(activity, adProviderType.orEmpty(), ad, container, listener)
        return null
    }

    override fun createVideoView(container: ViewGroup, ad: GMNativeAd): View? = createLargePicView(container, ad)

    override fun createCardView(container: ViewGroup, ad: GMNativeAd): View? = createLargePicView(container, ad)

    /**
     * Express ads never get a view here; ElnotoAdProvider sends them to the factory's presenter.
     */
    override fun createExpressView(
        container: ViewGroup,
        ad: GMNativeAd,
        listener: NativeAdListener?,
        adProviderType: String
    ): View? = null
}
