/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: there is no ad
 * network to start.
 */
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    /**
     * Calls back before returning; the SDK calls back only once it has started.
     */
    fun initialize(context: Context, listener: () -> Unit) = listener()
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
