package ads.listener

/**
 * 广告竞价回调，增加竞价成败的回调。
 */
interface AdBiddingListener : AdBaseListener {
    /**
     * 广告开始回调。
     *
     * @param providerType 广告提供方类型.
     */
    fun onAdStart(providerType: String) {}

    /**
     * 广告结束回调。
     *
     * @param providerType 广告提供方类型.
     */
    fun onAdEnd(providerType: String) {}

    /**
     * 获取竞败的排位接口.
     *
     * @param providerType  广告提供方类型.
     * @param platformName  广告平台名字.
     * @param ritId         广告位 id.
     * @param preEcpm       广告 preEcpm.
     */
    fun onBiddingFailure(
        providerType: String,
        platformName: String,
        ritId: String,
        preEcpm: String
    ) {
    }

    /**
     * 广告被缓存成功回调.
     */
    fun onAdCached(providerType: String) {}

    /**
     * 广告资源准备成功回调。
     *
     * @param providerType 广告提供方类型.
     */
    fun onAdPrepared(providerType: String) {}

    /**
     * 广告被展示回调。
     *
     * @param providerType 广告提供方类型.
     */
    fun onAdDisplayed(providerType: String) {}

    /**
     * 获取竞胜的排位接口
     *
     * @param providerType  广告提供方类型.
     * @param platformName  广告平台名字.
     * @param ritId         广告位 id.
     * @param preEcpm       广告 preEcpm.
     */
    fun onBiddingSuccess(
        providerType: String,
        platformName: String,
        ritId: String,
        preEcpm: String
    ) {
    }

    /**
     * Called with only the provider type, like onAdStart and onAdEnd. The empty default body means
     * implementers that ignore requests need not override it. No method name here clashes with
     * AdBidResultListener, so one class can implement both without conflicts.
     */
    fun onAdRequested(providerType: String) {}
}
