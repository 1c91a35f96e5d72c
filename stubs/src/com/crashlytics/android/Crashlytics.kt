/*
 * Stand-in for Crashlytics, which no registry here serves: its log lines go to the device log.
 */
package com.crashlytics.android

import android.util.Log

object Crashlytics {
    fun log(priority: Int, tag: String, msg: String) {
        // Unlike Crashlytics, keeps nothing for crash reports.
        Log.println(priority, tag, msg)
    }
}
