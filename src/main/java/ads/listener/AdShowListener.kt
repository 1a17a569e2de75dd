/*
 * Playback and reward-eCPM callbacks; every method defaults to doing nothing, so implementers
 * override selectively.
 */
package ads.listener

interface AdShowListener : AdBaseListener {

    fun onAdStarted(providerType: String) {}

    fun onAdStopped(providerType: String) {}

    fun onAdCompleted(providerType: String) {}

    fun onAdRewardEcpm(providerType: String, platformName: String, ritId: String, preEcpm: String) {}
}
