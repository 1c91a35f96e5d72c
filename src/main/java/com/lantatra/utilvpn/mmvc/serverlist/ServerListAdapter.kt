/*
 * Feeds a RecyclerView from a replaceable list of servers: the activity assigns serverList and
 * calls notifyDataSetChanged, and each bound row receives the server at its position. Every view
 * holder is given the activity, and the item count always equals the current list size.
 */
package com.lantatra.utilvpn.mmvc.serverlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lantatra.utilvpn.databinding.HolderServerListItemBinding
import com.lantatra.utilvpn.model.VPNServer

class ServerListAdapter(
        var serverList: List<VPNServer>,
        private val serverListActivity: ServerListActivity
): RecyclerView.Adapter<ServerListItemViewHolder>()
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerListItemViewHolder
    {
        val binding = HolderServerListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ServerListItemViewHolder(binding, serverListActivity)
    }

    override fun onBindViewHolder(holder: ServerListItemViewHolder, position: Int)
    {
        holder.serverListItem = serverList[position]
    }

    override fun getItemCount(): Int = serverList.size
}
