/*
 * Hands out remote dependencies: provideCommands returns the RemoteCommands object, while
 * provideAPIs builds a Retrofit proxy over an OkHttp client that carries a logging interceptor.
 */
package com.lantatra.utilvpn.app

import com.lantatra.utilvpn.remote.APIs
import com.lantatra.utilvpn.remote.Commands
import com.lantatra.utilvpn.remote.RemoteCommands

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object Injection {

    fun provideCommands(): Commands {
        return RemoteCommands
    }

    private fun provideRetrofit(): Retrofit {
        val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
        // The base URL comes from the utilvpn.baseUrl system property when it is set, otherwise
        // from the fixed default; Retrofit requires it to end with a slash.
        retrofitBuilder.baseUrl(System.getProperty("utilvpn.baseUrl", "https://backend.example/api/android/"))
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
        retrofitBuilder.client(provideOkHttpClient())
        return retrofitBuilder.build()
    }

    private fun provideOkHttpClient(): OkHttpClient {
        val okHttpClientBuilder = OkHttpClient.Builder()
        okHttpClientBuilder.addInterceptor(provideLoggingInterceptor())
        return okHttpClientBuilder.build()
    }

    private fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // Level NONE makes the interceptor log nothing.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        return httpLoggingInterceptor
    }

    fun provideAPIs(): APIs {
        // Each call builds a fresh Retrofit instance and OkHttp client.
        return provideRetrofit().create(APIs::class.java)
    }
}
