/*
 * Renders a three-image feed ad: it inflates feed_ad_group_pic, binds it through a GMViewBinder
 * and loads the first three entries of the ad's image list into the group image views. The getters
 * and the render method share inherited state (rootView, layoutRes, clickViewList), and the
 * getters only find views once createGroupImageView has set rootView.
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

abstract class GroupPicAdRenderer : LargePicAdRenderer() {

    /**
     * Returns null until rootView is inflated; the three group getters differ only in the id they
     * search for.
     */
    fun getGroupImage1(): ImageView? {
        return rootView?.findViewById(R.id.iv_listitem_image1)
    }

    fun getGroupImage2(): ImageView? {
        return rootView?.findViewById(R.id.iv_listitem_image2)
    }

    fun getGroupImage3(): ImageView? {
        return rootView?.findViewById(R.id.iv_listitem_image3)
    }

    override fun createGroupImageView(
        container: ViewGroup,
        ad: GMNativeAd,
    ): View? {
        layoutRes = R.layout.feed_ad_group_pic
        // rootView must be set before the builder runs, because getMainImage and the group getters
        // search it; any view still null makes a !! below throw NullPointerException.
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
                .groupImage1Id(getGroupImage1()!!.id)
                .groupImage2Id(getGroupImage2()!!.id)
                .groupImage3Id(getGroupImage3()!!.id)
                .build()

        getGroupImage1()?.let { clickViewList.add(it) }
        getGroupImage2()?.let { clickViewList.add(it) }
        getGroupImage3()?.let { clickViewList.add(it) }

        bindAdView(rootView, ad, viewBinder)

        // Images load only when the list holds at least three entries, e.g. two URLs load nothing
        // and five load the first three; a null list throws, and a null URL, missing view or
        // missing image loader skips that image.
        if (ad.imageList!!.size >= 3) {
            val url1 = ad.imageList!![0]
            val url2 = ad.imageList!![1]
            val url3 = ad.imageList!![2]
            if (url1 != null) {
                val view1 = getGroupImage1()
                if (view1 != null) {
                    AdManager.AdConfig.getImageLoader()?.loadImage(container.context, view1, url1)
                }
            }
            if (url2 != null) {
                val view2 = getGroupImage2()
                if (view2 != null) {
                    AdManager.AdConfig.getImageLoader()?.loadImage(container.context, view2, url2)
                }
            }
            if (url3 != null) {
                val view3 = getGroupImage3()
                if (view3 != null) {
                    AdManager.AdConfig.getImageLoader()?.loadImage(container.context, view3, url3)
                }
            }
        }

        return rootView
    }
}
