/*
 * Listener contract shared by every ad request. Each event carries the provider type it came from,
 * except onAdFailedAll, which ends the whole request.
 */
package ads.listener

/**
 * The events every ad listener shares, one name each. Every callback has an empty default, so
 * implementers override only what they need.
 */
interface AdBaseListener {

    /**
     * providerType identifies which provider the event concerns, so a listener can tell apart
     * events from providers tried one after another.
     */
    fun onAdStartRequest(providerType: String) {}

    fun onAdLoaded(providerType: String) {}

    /** One provider failed; the request may go on with the others. */
    fun onAdFailed(providerType: String, failedMsg: String?) {}

    /** Every provider failed or none was assigned: the request is over. */
    fun onAdFailedAll(failedMsg: String?) {}

    fun onAdClick(providerType: String) {}

    fun onAdClose(providerType: String) {}

    fun onAdVideoCached(providerType: String) {}

    fun onAdVideoComplete(providerType: String) {}

    /**
     * adObject is whatever the provider rendered, passed through untyped, and it may be null.
     */
    fun onRenderSuccess(providerType: String, adObject: Any?) {}
}
