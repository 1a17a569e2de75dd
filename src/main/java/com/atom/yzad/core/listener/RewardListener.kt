/*
 * Adds rewarded-ad callbacks keyed by provider type. Expose and reward also carry platformName,
 * ritId and preEcpm as strings.
 */
package com.atom.yzad.core.listener

import ads.listener.AdBaseListener

/**
 * Events of a rewarded video ad: those of AdBaseListener plus the ones below.
 */
interface RewardListener : AdBaseListener {

    fun onAdClicked(providerType: String)

    fun onAdShow(providerType: String)

    fun onAdExpose(providerType: String, platformName: String, ritId: String, preEcpm: String)

    /** The user has earned the reward. */
    fun onAdRewardVerify(providerType: String, platformName: String, ritId: String, preEcpm: String)
}
