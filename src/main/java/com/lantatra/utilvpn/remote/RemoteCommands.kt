/*
 * Sends the app's two backend requests through the API from Injection and hands each answer back
 * as LiveData. Each call makes its own LiveData, enqueues the request and returns at once. The
 * shared callback later posts either the parsed body or that call's ApiError into it.
 */
package com.lantatra.utilvpn.remote

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.github.shadowsocks.Core
import com.lantatra.utilvpn.app.Injection
import com.lantatra.utilvpn.model.VPNServer
import com.lantatra.utilvpn.model.VersionManager
import com.lantatra.utilvpn.model.kit.ApiError
import com.lantatra.utilvpn.model.kit.Either
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

object RemoteCommands : Commands {

    override fun getServerList(api_key: String): LiveData<Either<List<VPNServer>>> {
        val serverList = MutableLiveData<Either<List<VPNServer>>>()
        Injection.provideAPIs().getServerList(api_key).enqueue(callback(serverList, ApiError.GetServerList))
        // Returned before any answer arrives, so observers see nothing until the callback posts.
        return serverList
    }

    override fun getRunningVersions(): LiveData<Either<VersionManager>> {
        val app = Core.app
        // The double-bang throws if the package reports no version name. The request sends the
        // name with the default locale's language, e.g. "1.0" and "en".
        val versionName = app.packageManager.getPackageInfo(app.packageName, 0).versionName!!
        val runningVersions = MutableLiveData<Either<VersionManager>>()
        Injection.provideAPIs().getRunningVersions(versionName, Locale.getDefault().language)
            .enqueue(callback(runningVersions, ApiError.RunningVersion))
        return runningVersions
    }

    /**
     * An HTTP error, an empty body or a failed request all come as the given error.
     */
    private fun <T> callback(liveData: MutableLiveData<Either<T>>, error: ApiError) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            // A 500, or a 200 whose body converts to null, posts Either.error with no extra
            // detail.
            liveData.postValue(if (response.isSuccessful && body != null) Either.success(body) else Either.error(error, null))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // postValue may be called from any thread and delivers on the main thread.
            liveData.postValue(Either.error(error, null))
        }
    }
}
