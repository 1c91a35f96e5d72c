/*
 * Stand-in for Google Mobile Ads' rewarded ads (play-services-ads), which no registry here serves: an
 * ad loads on the main looper once loadAd has returned, and showing it grants its reward.
 */
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest

class RewardItem

abstract class RewardedAdLoadCallback {
    open fun onRewardedAdLoaded() {}
    open fun onRewardedAdFailedToLoad(errorCode: Int) {}
}

abstract class RewardedAdCallback {
    open fun onRewardedAdOpened() {}
    open fun onRewardedAdClosed() {}
    abstract fun onUserEarnedReward(reward: RewardItem)
    open fun onRewardedAdFailedToShow(errorCode: Int) {}
}

class RewardedAd(context: Context, adUnitId: String) {
    var isLoaded = false
        private set

    fun loadAd(adRequest: AdRequest, callback: RewardedAdLoadCallback) {
        val errorCode = nextLoadError
        nextLoadError = null
        Handler(Looper.getMainLooper()).post {
            if (errorCode != null) {
                callback.onRewardedAdFailedToLoad(errorCode)
            } else {
                isLoaded = true
                callback.onRewardedAdLoaded()
            }
        }
    }

    /** An ad shows once. */
    fun show(activity: Activity, callback: RewardedAdCallback) {
        isLoaded = false
        callback.onRewardedAdOpened()
        callback.onUserEarnedReward(RewardItem())
        callback.onRewardedAdClosed()
    }

    companion object {
        /** Set only by a test's own call: the error code that the next load fails with. */
        var nextLoadError: Int? = null
    }
}
