/*
 * Sets up the app process: Core is initialized with LauncherActivity, AppCompat loads vector
 * resources, and the Mobile Ads SDK starts with an empty completion callback.
 */
package com.lantatra.utilvpn.app

import android.app.Application
import android.content.res.Configuration

import androidx.appcompat.app.AppCompatDelegate

import com.github.shadowsocks.Core
import com.google.android.gms.ads.MobileAds
import com.lantatra.utilvpn.mmvc.launcher.LauncherActivity

class App : Application() {

    override fun onCreate() {
        super.onCreate()

        Core.init(this, LauncherActivity::class)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        MobileAds.initialize(this) {}
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Each configuration change calls Core.updateNotificationChannels after the superclass
        // handler.
        Core.updateNotificationChannels()
    }
}
