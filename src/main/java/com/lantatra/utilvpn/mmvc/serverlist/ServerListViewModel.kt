/*
 * Exposes the server-list request to the activity, passing the given key straight through to the
 * commands object from Injection and returning its LiveData result unchanged.
 */
package com.lantatra.utilvpn.mmvc.serverlist

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.lantatra.utilvpn.app.Injection
import com.lantatra.utilvpn.model.VPNServer
import com.lantatra.utilvpn.model.kit.Either
import com.lantatra.utilvpn.remote.Commands

class ServerListViewModel(application: Application): AndroidViewModel(application)
{
    private val commands = Injection.provideCommands()

    fun getServerList(apiKey: String): LiveData<Either<List<VPNServer>>>
    {
        return commands.getServerList(apiKey)
    }
}
