package com.lantatra.utilvpn.mmvc.launcher

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.lantatra.utilvpn.app.Injection
import com.lantatra.utilvpn.model.VersionManager
import com.lantatra.utilvpn.model.kit.Either

class LauncherViewModel(application: Application) : AndroidViewModel(application) {

    private val commands = Injection.provideCommands()

    val apiKey = ""

    /**
     * Each read asks the backend again and gives a new LiveData, so an observer gets only its own
     * answer.
     */
    val runningVersions: LiveData<Either<VersionManager>>
        get() = commands.getRunningVersions()
}
