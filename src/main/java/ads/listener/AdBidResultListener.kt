package ads.listener

/**
 * 广告竞价回调，增加竞价成败的回调。
 */
interface AdBidResultListener : AdBaseListener {
    /**
     * 广告开始回调。
     *
     * @param providerType 广告提供方类型.
     */
    fun onBidStart(providerType: String) {}

    /**
     * 广告结束回调。
     *
     * @param providerType 广告提供方类型.
     */
    fun onBidEnd(providerType: String) {}

    /**
     * 获取竞价的排位接口.
     *
     * @param providerType  广告提供方类型.
     * @param platformName  广告平台名字.
     * @param ritId         广告位 id.
     * @param preEcpm       广告 preEcpm.
     */
    fun onBidResult(
        providerType: String,
        platformName: String,
        ritId: String,
        preEcpm: String
    ) {
    }

    /**
     * 流程出现异常回调.
     *
     * @param providerType 广告提供方类型.
     */
    fun onBidError(providerType: String) {}

    /**
     * Takes only the provider type. Named differently from AdBiddingListener.onAdCached, so a
     * class implementing both interfaces overrides each separately. The default body is empty.
     */
    fun onBidCached(providerType: String) {}
}
