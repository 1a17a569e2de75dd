/*
 * Renders a single large-image feed ad by inflating feed_ad_large_pic, binding its text, icon,
 * button, source and logo views through a GMViewBinder, and loading the ad's imageUrl into the
 * main image. It builds on SmallPicAdRenderer and writes the shared rootView, layoutRes and
 * clickViewList state.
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

abstract class LargePicAdRenderer : SmallPicAdRenderer() {

    /**
     * Searches the same id as getMainImage, so both return the same view for a given rootView.
     */
    fun getLargeMainImage(): ImageView? {
        return rootView?.findViewById(R.id.iv_listitem_image)
    }

    fun createLargePicView(
        container: ViewGroup,
        adObject: GMNativeAd,
    ): View? {
        layoutRes = R.layout.feed_ad_large_pic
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

        getLargeMainImage()?.let { clickViewList.add(it) }
        bindAdView(rootView, adObject, viewBinder)

        val imageUrl = adObject.imageUrl

        val mainImageView = getLargeMainImage()
        // A null imageUrl, a layout without the image id or a missing image loader leaves the
        // image empty without error.
        if (imageUrl != null && mainImageView != null) {
            AdManager.AdConfig.getImageLoader()?.loadImage(container.context, mainImageView, imageUrl)
        }
        return rootView
    }
}
