/*
 * Shows a list of servers fetched with an API key from the launching intent, and copies them into
 * locally stored profiles. onCreate binds the layout, gets the view model, wires the back button,
 * starts the load and then creates the adapter. loadServerList observes the view model's LiveData.
 * A non-empty success fills the adapter and replaces every stored profile with one per server. An
 * empty success clears the rows, and any other result leaves them; both offer a retry that repeats
 * the whole load.
 */
package com.lantatra.utilvpn.mmvc.serverlist

import android.os.Bundle
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.lantatra.utilvpn.R
import com.lantatra.utilvpn.databinding.ActivityServerListBinding
import com.lantatra.utilvpn.databinding.ContentServerListBinding
import com.lantatra.utilvpn.mmvc.BaseActivity
import com.lantatra.utilvpn.model.VPNServer
import com.lantatra.utilvpn.model.kit.Status
import java.util.Locale

class ServerListActivity: BaseActivity()
{
    private lateinit var serverListViewModel: ServerListViewModel
    private lateinit var activityServerListBinding: ActivityServerListBinding
    private lateinit var contentListsBinding: ContentServerListBinding

    private lateinit var apiKey: String
    private lateinit var serverListAdapter: ServerListAdapter


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        activityServerListBinding = DataBindingUtil.setContentView(this, R.layout.activity_server_list)

        serverListViewModel = ViewModelProviders.of(this).get(ServerListViewModel::class.java)

        setupButtons()

        // The activity must be launched with extras holding an API_KEY string; a missing bundle or
        // key makes the !! throw here.
        val bundle = intent.extras!!
        apiKey = bundle.getString("API_KEY")!!
        // Called before setupRecyclerAdapter, which works because LiveData delivers to this
        // observer only once the activity is started, after onCreate has created
        // serverListAdapter.
        loadServerList(apiKey)

        setupRecyclerAdapter()
    }


    private fun setupButtons()
    {
        findViewById<Button>(R.id.backButton).setOnClickListener {
            finish()
        }
    }


    fun loadServerList(apiKey: String)
    {
        val hudTitle = resources.getString(R.string.loading)
        showHUD(hudTitle)
        // Each call, including every retry, observes a new LiveData from the view model; the HUD
        // is hidden as soon as any result arrives, whatever its status.
        serverListViewModel.getServerList(apiKey + "YOUR_KEY_SUFFIX").observe(this, Observer {
            hideHUD {}
            when {
                // Only a SUCCESS with non-null data takes this branch; a null event, another
                // status or null data falls to the retry dialog below.
                it?.status == Status.SUCCESS && it.data != null ->
                {
                    it.data.let { serverList ->
                        if (serverList.isNotEmpty())
                        {
                            serverListAdapter.serverList = serverList
                            serverListAdapter.notifyDataSetChanged()

                            // Rebuild the local profiles from the fetched servers
                            ProfileManager.clear()
                            // One profile per server, in list order; the profile's id is copied
                            // onto the server after createProfile, so the same objects the adapter
                            // shows point at their stored profiles.
                            serverList.forEach {
                                val profile = Profile().apply {
                                    host = it.ip
                                    // Devices whose language is "en" get EN_DESC; any other
                                    // language, e.g. "fr", gets CN_DESC, the same rule
                                    // ServerListItemViewModel uses.
                                    name = if (Locale.getDefault().language == "en") it.EN_DESC else it.CN_DESC
                                    // A countryCode of exactly "CHINA" gives port 8388; every
                                    // other value, including "China" in another case, gives 443.
                                    remotePort = if (it.countryCode == "CHINA") 8388 else 443
                                    password = it.password
                                }
                                ProfileManager.createProfile(profile)
                                it.profileId = profile.id
                            }
                        }
                        else
                        {
                            // An empty list clears the rows and offers a retry, just as a
                            // failed request does.
                            serverListAdapter.serverList = listOf()
                            serverListAdapter.notifyDataSetChanged()
                            val errorMessage = getString(R.string.error_fail_to_load)
                            presentRetryAlertDialog(errorMessage) {
                                loadServerList(apiKey)
                            }
                        }
                    }
                }

                else -> {
                    val errorMessage = getString(R.string.error_fail_to_load)
                    // Retry repeats the whole load with the same key; rows and stored profiles
                    // from an earlier success stay as they were.
                    presentRetryAlertDialog(errorMessage) {
                        loadServerList(apiKey)
                    }
                }
            }
        })
    }


    private fun setupRecyclerAdapter()
    {
        val layoutManager = LinearLayoutManager(this)

        contentListsBinding = activityServerListBinding.contentServerList
        contentListsBinding.serverListRecyclerView.layoutManager = layoutManager

        // Starts with an empty list so the view is valid before data arrives; loadServerList later
        // swaps in the list and calls notifyDataSetChanged.
        serverListAdapter = ServerListAdapter(listOf(), this)
        contentListsBinding.serverListRecyclerView.adapter = serverListAdapter
    }
}
