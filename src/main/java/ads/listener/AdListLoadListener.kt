package ads.listener

/**
 * 广告列表加载回调.
 */
interface AdListLoadListener : AdBaseListener {
    /**
     * 广告列表拉取完成时回调.
     *
     * @param providerType 广告提供方类型.
     * @param adList 拉取到的广告列表.
     */
    fun onAdListLoaded(providerType: String, adList: List<Any>) {}
}
