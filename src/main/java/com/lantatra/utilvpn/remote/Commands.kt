package com.lantatra.utilvpn.remote

import androidx.lifecycle.LiveData

import com.lantatra.utilvpn.model.VPNServer
import com.lantatra.utilvpn.model.VersionManager
import com.lantatra.utilvpn.model.kit.Either

/**
 * ابتدا فراخوانی api های گفته شده در فایل
 * APIs.kt
 * در یک فایل قرار گرفته
 * و سپس در این فایل به صورت دستوری درمی آیند
 * (به این ترتیب که در رابط کاربری فقط کافیست آن را فراخوانی کنیم)
 */
interface Commands {
    /**
     * Results arrive as LiveData, so callers observe them rather than blocking; failures come as
     * an ERROR Either instead of an exception.
     */
    fun getServerList(api_key:String):LiveData<Either<List<VPNServer>>>
    /**
     * Takes no arguments here, although the matching API call needs a short version and a language
     * code.
     */
    fun getRunningVersions():LiveData<Either<VersionManager>>
}
