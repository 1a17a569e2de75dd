/*
 * Three outcomes: the reward was earned, the ad closed, or it failed with a code.
 */
package app.callback

/** The result of a rewarded video ad for whoever asked for it. */
interface RewardAdCallback {
    fun onReward()

    fun onClose()

    fun onError(code: Int, msg: String)
}
