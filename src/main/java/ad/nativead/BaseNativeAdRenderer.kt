/*
 * Renders a GM native ad into a host container and passes its events to a NativeAdListener.
 * showNative stores the activity weakly, along with the container, provider type and listener. It
 * then picks one of the abstract create builders by the express flag or the image mode, and
 * installs the view that builder returns full size in the container. Subclasses inflate into
 * rootView and call bindAdView. That method reads every child view through the rootView lookups,
 * so rootView must be set before binding. Binding handles the dislike control, app info, click
 * registration with the SDK, text content, the icon and the action button label.
 */
package ad.nativead

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.atom.elnoto.R
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder
import ad.manager.AdManager
import ads.listener.NativeAdListener
import ad.core.sdk.base.provider.nativead.NativeAdPresenter
import ads.util.AdLogger
import java.lang.ref.WeakReference

/**
 * 自渲染广告基类
 * 
 * 核心设计：
 * - 根据adImageMode分支创建布局
 * - 使用GMViewBinder进行视图绑定
 * - 支持Dislike、AppInfo、下载按钮等
 */
abstract class BaseNativeAdRenderer(onClose: ((adProviderType: String) -> Unit)? = null) : NativeAdPresenter() {
    /**
     * Set by showNative. Show and click events reach the listener only while this is non-null.
     */
    var adProviderType: String? = null
    /**
     * Kept so that choosing a dislike reason can clear the ad off the screen.
     */
    var container: ViewGroup? = null
    var listener: NativeAdListener? = null
    var rootView: View? = null // 用于存储加载的布局
    /**
     * Rebuilt on each bindAdView call and handed to the SDK as the general click targets. The
     * creative button goes in a separate list.
     */
    val clickViewList: MutableList<View> = ArrayList() // 存储需要点击的View
    /**
     * Held weakly so the renderer does not keep an Activity alive. Each use reads it again and
     * skips work that needs it when it is gone.
     */
    var mActivity: WeakReference<Activity>? = null // 弱引用Activity
    var layoutRes: Int = 0

    /**
     * Each lookup calls findViewById on the current rootView at every access. It yields null while
     * rootView is null or the layout lacks the id, and subclasses can override single views.
     */
    open val sourceView: TextView?
        get() = rootView?.findViewById(R.id.tv_listitem_ad_source)
    open val titleView: TextView?
        get() = rootView?.findViewById(R.id.tv_listitem_ad_title)
    open val versionView: TextView?
        get() = rootView?.findViewById(R.id.version_name)
    open fun getMainImage(): ImageView? =
        rootView?.findViewById(R.id.iv_listitem_image)
    open val appInfoLayout: LinearLayout?
        get() = rootView?.findViewById(R.id.app_info)
    open val appNameView: TextView?
        get() = rootView?.findViewById(R.id.app_name)
    open val authorNameView: TextView?
        get() = rootView?.findViewById(R.id.author_name)
    open val creativeButton: Button?
        get() = rootView?.findViewById(R.id.btn_listitem_creative)
    open val descView: TextView?
        get() = rootView?.findViewById(R.id.tv_listitem_ad_desc)
    open val dislikeView: ImageView?
        get() = rootView?.findViewById(R.id.iv_listitem_dislike)
    open val iconView: ImageView?
        get() = rootView?.findViewById(R.id.iv_listitem_icon)
    open val logoView: ViewGroup?
        get() = rootView?.findViewById(R.id.tt_ad_logo)
    open val packageSizeView: TextView?
        get() = rootView?.findViewById(R.id.package_size)
    open val permissionsContentView: TextView?
        get() = rootView?.findViewById(R.id.permissions_content)
    open val permissionsUrlView: TextView?
        get() = rootView?.findViewById(R.id.permissions_url)
    open val privacyView: TextView?
        get() = rootView?.findViewById(R.id.privacy_agreement)

    // 绑定应用信息
    open fun bindAppInfo(ad: GMNativeAd?) {
        // With no inflated layout, every lookup below would be null, so nothing is done.
        if (rootView == null) return
        // A null ad or missing app info hides the whole block instead of showing empty labels.
        if (ad?.nativeAdAppInfo != null) {
            appInfoLayout?.visibility = View.VISIBLE
            val appInfo = ad.nativeAdAppInfo
            appNameView?.setText("\u5e94\u7528\u540d\u79f0\uff1a${appInfo.appName}")
            authorNameView?.setText("\u5f00\u53d1\u8005\uff1a${appInfo.authorName}")
            packageSizeView?.setText("\u5305\u5927\u5c0f\uff1a${appInfo.packageSizeBytes}")
            permissionsUrlView?.setText("\u6743\u9650url:${appInfo.permissionsUrl}")
            privacyView?.setText("\u9690\u79c1url\uff1a${appInfo.privacyAgreement}")
            versionView?.setText("\u7248\u672c\u53f7\uff1a${appInfo.versionName}")
            permissionsContentView?.setText("\u6743\u9650\u5185\u5bb9:${formatPermissions(appInfo.permissionsMap)}")
        } else {
            appInfoLayout?.visibility = View.GONE
        }
    }

    override fun showNative(
        activity: Activity,
        adProviderType: String,
        adObject: Any,
        container: ViewGroup,
        listener: NativeAdListener?
    ) {
        AdLogger.d("showNative")
        // Any other object is ignored and the container is left untouched.
        if (adObject !is GMNativeAd) return
        this.mActivity = WeakReference(activity)
        this.container = container
        this.adProviderType = adProviderType
        this.listener = listener
        // Cleared first so an earlier ad is gone even when no view is produced for this one.
        container.removeAllViews()
        AdLogger.d("isExpressAd : " + adObject.isExpressAd)
        AdLogger.d("getAdImageMode : " + adObject.getAdImageMode())
        // The express flag wins over the image mode. Modes 5 and 15 both use createVideoView, and
        // 16 goes to createCardView. Any mode other than 2, 3, 4, 5, 15 or 16 is logged and yields
        // no view.
        val view = if (adObject.isExpressAd()) {
            createExpressView(container, adObject, listener, adProviderType)
        } else if (adObject.getAdImageMode() == 2) {
            createSmallImageView(container, adObject)
        } else if (adObject.getAdImageMode() == 3) {
            createGroupImageView(container, adObject)
        } else if (adObject.getAdImageMode() == 4) {
            createVerticalImageView(container, adObject)
        } else if (adObject.getAdImageMode() == 5) {
            createVideoView(container, adObject)
        } else if (adObject.getAdImageMode() == 16) {
            createCardView(container, adObject)
        } else if (adObject.getAdImageMode() == 15) {
            createVideoView(container, adObject)
        } else {
            AdLogger.d("图片展示样式错误")
            null
        }
        if (view != null) {
            // The built view is forced to fill the container, whatever params its builder set.
            view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            // Cleared again so the container holds only the new view, even if a create method
            // added something to it.
            container.removeAllViews()
            container.addView(view)
        }
    }

    // 根据adImageMode分支创建布局
    abstract fun createSmallImageView(container: ViewGroup, ad: GMNativeAd): View?
    abstract fun createGroupImageView(container: ViewGroup, ad: GMNativeAd): View?
    abstract fun createVerticalImageView(container: ViewGroup, ad: GMNativeAd): View?
    abstract fun createVideoView(container: ViewGroup, ad: GMNativeAd): View?
    abstract fun createExpressView(container: ViewGroup, ad: GMNativeAd, listener: NativeAdListener?, adProviderType: String): View?
    abstract fun createCardView(container: ViewGroup, ad: GMNativeAd): View?

    // 绑定视图，处理点击事件、Dislike、广告内容等
    open fun bindAdView(
        rootView: View?,
        ad: GMNativeAd,
        viewBinder: GMViewBinder
    ) {
        // 1. 处理Dislike
        if (ad.hasDislike()) {
            // Fetched once at bind time with whatever activity is live then.
            val dislikeDialog = ad.getDislikeDialog(mActivity?.get())
            dislikeView?.visibility = View.VISIBLE
            dislikeView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (dislikeDialog != null) {
                        dislikeDialog.showDislikeDialog()
                    }
                    // The callback is attached on each click, after the dialog is asked to show.
                    dislikeDialog?.setDislikeCallback(object : GMDislikeCallback {
                        override fun onShow() {
                            AdLogger.d("native dislike show")
                        }
                        override fun onSelected(position: Int, value: String?) {
                            AdLogger.d("native dislike onClick")
                            // Selecting any dislike reason removes the whole ad from the
                            // container.
                            container?.removeAllViews()
                        }
                        override fun onCancel() {
                            AdLogger.d("native dislike 点击了取消")
                        }
                        override fun onRefuse() {}
                    })
                }
            })
        } else {
            dislikeView?.visibility = View.GONE
        }

        // 绑定应用信息（通用方法）
        bindAppInfo(ad)

        // 2. 设置广告事件监听器
        ad.setNativeAdListener(object : GMNativeAdListener {
            override fun onAdShow() {
                AdLogger.d("自渲染广告展示")
                adProviderType?.let { listener?.onAdShow(it) }
                // 获取展示广告的ECPM信息并上报
                val showEcpm = ad.getShowEcpm()
                // When the SDK gives no eCPM info, the listener still gets a report, with three
                // empty strings.
                if (showEcpm != null) {
                    adProviderType?.let {
                        listener?.onAdShowEcpm(it, showEcpm.adNetworkPlatformName, showEcpm.adNetworkRitId, showEcpm.preEcpm)
                    }
                } else {
                    adProviderType?.let { listener?.onAdShowEcpm(it, "", "", "") }
                }
            }

            override fun onAdClick() {
                AdLogger.d("自渲染广告被点击")
                adProviderType?.let { listener?.onAdClick(it) }
            }
        })

        // 3. 处理需要点击的View列表
        clickViewList.clear()
        // The root itself is a click target. The source, title, description and icon views are
        // added only when the layout contains them.
        if (rootView != null) {
            clickViewList.add(rootView)
        }
        sourceView?.let { clickViewList.add(it) }
        titleView?.let { clickViewList.add(it) }
        descView?.let { clickViewList.add(it) }
        iconView?.let { clickViewList.add(it) }
        // The creative button is registered apart from the general click list.
        val creativeBtnList = ArrayList<View>()
        creativeButton?.let { creativeBtnList.add(it) }

        // 4. 注册View（点击事件）
        val activity = mActivity?.get()
        // Registration needs a live activity. If the activity has been collected, content is still
        // filled in but clicks are not registered.
        if (activity != null) {
            // The rootView argument is passed here, not the field. It must be a non-null
            // ViewGroup, otherwise the cast or the !! throws.
            ad.registerView(
                activity, (rootView as ViewGroup?)!!, clickViewList, creativeBtnList, viewBinder)
        }

        // 5. 设置广告内容
        titleView?.text = ad.getTitle()
        descView?.text = ad.getDescription()
        sourceView?.text = ad.getSource()

        // 6. 加载图标
        val iconUrl = ad.getIconUrl()
        val icon = iconView
        // Loading is skipped when the URL, activity or icon view is missing. It is also skipped
        // when AdManager has no image loader configured.
        if (iconUrl != null && activity != null && icon != null) {
            val imageLoader = AdManager.AdConfig.getImageLoader()
            imageLoader?.loadImage(activity, icon, iconUrl)
        }

        // 7. 处理下载/跳转按钮
        val button = creativeButton
        // Types 2 and 3 share one fallback label, and type 4 has another. For those types, a
        // non-empty action text from the ad replaces the fallback. Type 5 always shows a fixed
        // label, and any other type hides the button.
        when (ad.getInteractionType()) {
            2, 3 -> {
                button?.visibility = View.VISIBLE
                button?.text = if (TextUtils.isEmpty(ad.getActionText())) "\u67e5\u770b\u8be6\u60c5" else ad.getActionText()
            }
            4 -> {
                button?.visibility = View.VISIBLE
                button?.text = if (TextUtils.isEmpty(ad.getActionText())) "\u7acb\u5373\u4e0b\u8f7d" else ad.getActionText()
            }
            5 -> {
                button?.visibility = View.VISIBLE
                button?.text = "\u7acb\u5373\u62e8\u6253"
            }
            else -> {
                button?.visibility = View.GONE
                AdLogger.d("交互类型异常")
            }
        }
    }

    // 格式化权限信息
    open fun formatPermissions(permissionsMap: Map<String, String>?): String? {
        // A null map gives an empty string rather than null.
        if (permissionsMap == null) {
            return ""
        }
        val stringBuffer = StringBuffer()
        // Each entry becomes "key : value " with a trailing space, in the map's iteration order.
        // For example, {A=x, B=y} gives "A : x B : y ".
        for (key in permissionsMap.keys) {
            stringBuffer.append("$key : ${permissionsMap.get(key)} ")
        }
        return stringBuffer.toString()
    }
}
