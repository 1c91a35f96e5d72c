/*
 * Shows one server as a list row and turns a tap on that row into a switch of the active profile.
 */
package com.lantatra.utilvpn.mmvc.serverlist

import androidx.recyclerview.widget.RecyclerView
import com.github.shadowsocks.Core
import com.github.shadowsocks.toBitmap
import com.lantatra.utilvpn.databinding.HolderServerListItemBinding
import com.lantatra.utilvpn.model.VPNServer

class ServerListItemViewHolder(
        private val binding: HolderServerListItemBinding,
        private val serverListActivity: ServerListActivity
): RecyclerView.ViewHolder(binding.root)
{
    var serverListItem: VPNServer? = null
        set(value)
        {
            // Setting null returns before anything changes, so the row keeps its previous server
            // and a tap still acts on that server.
            field = value ?: return
            binding.serverListItem = ServerListItemViewModel(value)
            binding.imageView.setImageBitmap(value.image.toBitmap())
            // Runs the bindings now rather than on a later main-looper pass, so the row already
            // shows this server when the setter returns.
            binding.executePendingBindings()
        }

    init
    {
        // Tapping a row makes its server's profile the active one and returns to the connection
        // screen.
        binding.root.setOnClickListener {
            serverListItem?.let {
                Core.switchProfile(it.profileId)
                serverListActivity.finish()
            }
        }
    }
}
