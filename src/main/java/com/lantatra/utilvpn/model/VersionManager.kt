/*
 * Holds a version check result; JSON key api_key fills apiKey.
 */
package com.lantatra.utilvpn.model

import com.google.gson.annotations.SerializedName

data class VersionManager(
    var isPassed: Boolean,
    var downloadLink: String,
    @SerializedName("api_key")
    var apiKey: String) {}
