/*
 * Renders a small-image feed ad: createSmallImageView inflates feed_ad_small_pic into rootView,
 * builds a GMViewBinder from the inherited views, registers the main image as clickable, calls
 * bindAdView and then loads the ad's imageUrl. getMainImage reads rootView, so it only finds a
 * view after this inflation.
 */
package ad.nativead

import ad.manager.AdManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.atom.elnoto.R
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder

abstract class SmallPicAdRenderer : BaseNativeAdRenderer() {

    override fun getMainImage(): ImageView? {
        return rootView?.findViewById(R.id.iv_listitem_image)
    }

    override fun createSmallImageView(
        container: ViewGroup,
        ad: GMNativeAd,
    ): View? {
        layoutRes = R.layout.feed_ad_small_pic
        // Inflated with attachToRoot false, so the view is returned to the caller rather than
        // added to container here.
        rootView = LayoutInflater.from(container.context).inflate(layoutRes, container, false)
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

        // The image joins clickViewList before bindAdView runs, so the list already holds it when
        // binding happens.
        getMainImage()?.let { clickViewList.add(it) }
        bindAdView(rootView, ad, viewBinder)

        val imageUrl = ad.imageUrl
        val mainImageView = getMainImage()
        if (imageUrl != null && mainImageView != null) {
            AdManager.AdConfig.getImageLoader()?.loadImage(container.context, mainImageView, imageUrl)
        }
        return rootView
    }
}
