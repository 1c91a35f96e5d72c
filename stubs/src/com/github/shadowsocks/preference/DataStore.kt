/*
 * Stand-in for the VPN core library (com.github.shadowsocks), which no registry serves: its settings,
 * kept in memory, whose listeners are told of each change.
 */
package com.github.shadowsocks.preference

import androidx.preference.PreferenceDataStore

interface OnPreferenceDataStoreChangeListener {
    fun onPreferenceDataStoreChanged(store: PreferenceDataStore, key: String)
}

class PublicDataStore : PreferenceDataStore() {
    /**
     * Settings live only in this map and are lost when the process ends, unlike the library's
     * store, which keeps them in a database.
     */
    private val values = HashMap<String, Any?>()
    private val listeners = LinkedHashSet<OnPreferenceDataStoreChangeListener>()

    fun registerChangeListener(listener: OnPreferenceDataStoreChangeListener) {
        listeners += listener
    }

    fun unregisterChangeListener(listener: OnPreferenceDataStoreChangeListener) {
        listeners -= listener
    }

    private fun put(key: String, value: Any?) {
        values[key] = value
        listeners.toList().forEach { it.onPreferenceDataStoreChanged(this, key) }
    }

    override fun putString(key: String, value: String?) = put(key, value)
    override fun getString(key: String, defValue: String?) = values[key] as String? ?: defValue
    override fun putLong(key: String, value: Long) = put(key, value)
    override fun getLong(key: String, defValue: Long) = values[key] as Long? ?: defValue
}

object DataStore {
    val publicStore = PublicDataStore()

    var profileId: Long
        get() = publicStore.getLong("profileId", 0)
        set(value) = publicStore.putLong("profileId", value)

    var serviceMode: String
        get() = publicStore.getString("serviceMode", "vpn")!!
        set(value) = publicStore.putString("serviceMode", value)
}
