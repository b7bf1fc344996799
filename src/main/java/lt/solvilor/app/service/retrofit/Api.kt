/*
 * Declares the backend's Retrofit endpoints, resolved against RetrofitClient's base URL. Each
 * returns a Call that the caller must execute or enqueue.
 */
package lt.solvilor.app.service.retrofit

import lt.solvilor.app.data.GridioDevice
import lt.solvilor.app.data.GridioVehicle

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface Api {
    @GET("widget/list/{location}")
    fun getWidgets(@Path("location") location: String): Call<List<Widget>>

    @GET("gridio/devices")
    fun getGridioDevices(): Call<List<GridioDevice>>

    @GET("gridio/vehicles")
    fun getGridioVehicles(): Call<List<GridioVehicle>>
}
