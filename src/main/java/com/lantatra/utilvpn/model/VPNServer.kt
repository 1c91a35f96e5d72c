/*
 * Holds one server entry, filled from JSON through Gson.
 */
package com.lantatra.utilvpn.model

import com.google.gson.annotations.SerializedName

/**
 * JSON key ip_address maps to ip; profileId defaults to 0L when a constructor call omits it.
 */
data class VPNServer(@SerializedName("ip_address")
                     var ip: String,
                     var CN_DESC: String,
                     var EN_DESC: String,
                     var password:String,
                     var countryCode: String,
                     var image: String,
                     var profileId: Long = 0L) {}
