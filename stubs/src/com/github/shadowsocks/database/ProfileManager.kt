/*
 * Stand-in for the VPN core library (com.github.shadowsocks), which no registry serves: the server
 * profiles, kept in memory.
 */
package com.github.shadowsocks.database

class Profile {
    var id = 0L
    var name: String? = ""
    var host = ""
    var remotePort = 8388
    var password = ""
}

object ProfileManager {
    private val profiles = LinkedHashMap<Long, Profile>()
    private var lastId = 0L

    /** Stores the profile under a new id, which it also sets on the profile. */
    fun createProfile(profile: Profile): Profile {
        profile.id = ++lastId
        profiles[profile.id] = profile
        return profile
    }

    fun getProfile(id: Long): Profile? = profiles[id]

    fun clear() = profiles.clear()
}
