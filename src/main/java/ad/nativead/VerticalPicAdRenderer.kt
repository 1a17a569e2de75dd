/*
 * Renders ads whose creative is a single vertical picture: createVerticalImageView inflates
 * feed_ad_vertical_pic, binds it with a GMViewBinder, marks the image clickable and loads
 * imageUrl, while every other create method returns null. Unlike the other renderers here it
 * extends BaseNativeAdRenderer directly and is not abstract.
 */
package ad.nativead

import ad.manager.AdManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import ads.listener.NativeAdListener
import com.atom.elnoto.R
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder

class VerticalPicAdRenderer : BaseNativeAdRenderer() {

    /**
     * Looks up iv_listitem_image in the current rootView, returning null before inflation or when
     * the layout lacks that id.
     */
    fun getVerticalMainImage(): ImageView? {
        return rootView?.findViewById(R.id.iv_listitem_image)
    }

    override fun createVerticalImageView(
        container: ViewGroup,
        ad: GMNativeAd,
    ): View? {
        layoutRes = R.layout.feed_ad_vertical_pic
        rootView = LayoutInflater.from(container.context).inflate(layoutRes, container, false)
        // Each !! throws NullPointerException when its view is null, so all seven views must
        // resolve before binding.
        val viewBinder =
            GMViewBinder.Builder(layoutRes)
                .titleId(titleView!!.id)
                .descriptionTextId(descView!!.id)
                .mainImageId(getMainImage()!!.id)
                .iconImageId(iconView!!.id)
                .callToActionId(creativeButton!!.id)
                .sourceId(sourceView!!.id)
                .logoLayoutId(logoView!!.id)
                .build()

        getVerticalMainImage()?.let { clickViewList.add(it) }
        bindAdView(rootView, ad, viewBinder)

        val imageUrl = ad.imageUrl
        val mainImageView = getVerticalMainImage()
        if (imageUrl != null && mainImageView != null) {
            AdManager.AdConfig.getImageLoader()?.loadImage(container.context, mainImageView, imageUrl)
        }
        return rootView
    }

    // Only vertical pictures are drawn here; other image modes leave the container empty.
    override fun createSmallImageView(container: ViewGroup, ad: GMNativeAd): View? = null
    override fun createGroupImageView(container: ViewGroup, ad: GMNativeAd): View? = null
    override fun createVideoView(container: ViewGroup, ad: GMNativeAd): View? = null
    /**
     * The listener and provider type are not read here.
     */
    override fun createExpressView(container: ViewGroup, ad: GMNativeAd, listener: NativeAdListener?, adProviderType: String): View? = null
    override fun createCardView(container: ViewGroup, ad: GMNativeAd): View? = null
}
