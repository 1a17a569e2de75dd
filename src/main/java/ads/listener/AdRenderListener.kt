package ads.listener

/**
 * 广告事件回调接口。
 * 方法都是非抽象，默认空实现，避免调用方必须覆写所有回调。
 */
interface AdRenderListener : AdBaseListener {
    /**
     * 广告点击事件
     */
    fun onAdClicked(providerType: String, adObject: Any?) {}

    /**
     * 广告展示事件
     */
    fun onAdShown(providerType: String, adObject: Any?) {}

    /**
     * 广告被关闭。
     */
    fun onAdClosed(providerType: String, adObject: Any?) {}

    /**
     * 广告被跳过。
     */
    fun onAdSkipped(providerType: String, adObject: Any?) {}

    /**
     * 广告加载失败
     */
    fun onAdFailed(providerType: String, adObject: Any?) {}

    /**
     * 广告列表加载完成。
     */
    fun onAdListLoaded(providerType: String, adList: List<Any>) {}
}
