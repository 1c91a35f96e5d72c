package com.lantatra.utilvpn.remote

import com.lantatra.utilvpn.model.VPNServer
import com.lantatra.utilvpn.model.VersionManager

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * یک سری api های مورد نیاز را در این فایل مینویسیم
 * و در نهایت آدرس سایت که همان
 * Base url
 * است،
 *  در ابتدای هر api قرار خواهد گرفت.
 */
interface APIs {
    /**
     * وظیفه ارسال درخواست جهت دریافت لیست سرور ها بر عهده این api است
     */
    @GET("getServerList.php")
    fun getServerList(@Query("api_key") api_key:String) : Call<List<VPNServer>>
    /**
     * وظیفه ارسال درخواست جهت بازگشت  دریافت آخرین نسخه حاری برنامه را دارد
     */
    @GET("checkCurrentVersion.php")
    fun getRunningVersions(@Query("shortVersion") shortVersion:String,
                           @Query("languageCode")languageCode:String): Call<VersionManager>

}
