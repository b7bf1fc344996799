/*
 * Gives view models a shared base: the backend service, preferences and Gson are injected when the
 * instance is built, and a counter tracks how much work is running. The two AsyncTask classes run
 * work off the main thread and push progress 0, then the result or a cancel marker, into a
 * LiveData they hold only weakly. BaseStatusObserver picks the handler for each response by its
 * subtype and shows or hides the owner's progress and errors. For coroutine requests,
 * launchRequest retries through getResponse, posts the outcome to the status on the main thread,
 * and pairs every beginBusy with one endBusy.
 */
package lt.solvilor.app.core

import android.os.AsyncTask
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import lt.solvilor.app.App
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.service.BackendService

open class BaseViewModel:ViewModel() {

    @Inject
    lateinit var mBackendService: BackendService

    @Inject
    lateinit var mPrefs: Prefs

    @Inject
    lateinit var gson: Gson

    /**
     * A counter rather than a flag lets work overlap: two starts give 2, one finish leaves 1, and
     * isBusy stays true.
     */
    private val _busyCount = MutableStateFlow(0)
    /**
     * Eager sharing keeps the value current even when nothing collects it, and it starts as false.
     */
    val isBusy: StateFlow<Boolean> =
        _busyCount.map { it > 0 }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    protected fun beginBusy() = _busyCount.update { it + 1 }

    /**
     * Clamped at zero, so a spare endBusy leaves the count at 0 and the next beginBusy still gives
     * 1, which makes isBusy true.
     */
    protected fun endBusy() = _busyCount.update { maxOf(0, it - 1) }

    protected suspend fun <T> trackBusy(block: suspend () -> T): T {
        beginBusy()
        // The finally block releases the count even when the block throws or its coroutine is
        // cancelled.
        try { return block() } finally { endBusy() }
    }

    init {
        // The lateinit fields are unusable until this runs, and subclass initializers run after
        // it, so they can already use the injected values.
        App.component.inject(this)
    }

    protected open class BaseTask<T>(status: MutableLiveData<Any>? = null): AsyncTask<T, BaseApi.ApiResponse, BaseApi.ApiResponse>() {
        /**
         * A weak reference, so a pending task does not keep the LiveData reachable; updates are
         * dropped once it has been collected.
         */
        private val status_ref = WeakReference<MutableLiveData<Any>?>(status)
        val status: WeakReference<MutableLiveData<Any>?>
            get() = status_ref

        protected fun publishProgress(progress: Int){
            publishProgress( BaseApi.ApiProgressResponse(progress) )
        }
        open fun doRequest(param:T?): BaseApi.ApiResponse?{
            return null
        }

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg param: T? ): BaseApi.ApiResponse {

            // Observers get ApiProgressResponse(0) before any result.
            publishProgress( 0 )

            // Only the first argument reaches doRequest, and a null from it is reported as
            // SUCCESS_RETURN.
            return doRequest(
                param.getOrNull(0)
            ) ?: BaseApi.SUCCESS_RETURN
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: BaseApi.ApiResponse) {
            super.onPostExecute(result)
            status.get()?.value = result
        }

        @Deprecated("Deprecated in Java")
        override fun onProgressUpdate(vararg values: BaseApi.ApiResponse?) {
            super.onProgressUpdate(*values)
            // Only the first value is forwarded; a null first value is ignored.
            values[0]?.let{
                status.get()?.value = it
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onCancelled() {
            super.onCancelled()
            // When cancelled, CANCEL_RETURN is reported in place of a result.
            status.get()?.value = BaseApi.CANCEL_RETURN
        }
    }

    /**
     * Works like BaseTask, but runs the callback with no argument; a null from it counts as
     * success.
     */
    protected open class RequestTask(status: MutableLiveData<Any>? = null, val callback:() -> BaseApi.ApiResponse?): AsyncTask<Void, BaseApi.ApiResponse, BaseApi.ApiResponse>() {
        private val status_ref = WeakReference<MutableLiveData<Any>?>(status)
        val status: WeakReference<MutableLiveData<Any>?>
            get() = status_ref

        protected fun publishProgress(progress: Int){
            publishProgress( BaseApi.ApiProgressResponse(progress) )
        }

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Void?): BaseApi.ApiResponse  {
            publishProgress( 0 )

            return callback() ?: BaseApi.SUCCESS_RETURN
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: BaseApi.ApiResponse) {
            super.onPostExecute(result)
            status.get()?.value = result
        }

        @Deprecated("Deprecated in Java")
        override fun onProgressUpdate(vararg values: BaseApi.ApiResponse?) {
            super.onProgressUpdate(*values)
            values[0]?.let{
                status.get()?.value = it
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onCancelled() {
            super.onCancelled()
            status.get()?.value = BaseApi.CANCEL_RETURN
        }
    }

    interface StatusObserver:Observer<BaseApi.ApiResponse> {
        fun onError(response: BaseApi.ApiErrorResponse)
        fun onProgress(response: BaseApi.ApiProgressResponse)
        /**
         * onSuccess and onElse default to doing nothing, so implementers only have to supply
         * onError and onProgress.
         */
        fun onSuccess( response: BaseApi.ApiSuccessResponse ){}
        fun onElse( response: BaseApi.ApiResponse ){}
    }

    abstract class BaseStatusObserver(val owner: StatusObserverOwner):StatusObserver{
        /**
         * Checked in order: success, then error, then progress; any other response type goes to
         * onElse.
         */
        override fun onChanged(value: BaseApi.ApiResponse) {
            if (value is BaseApi.ApiSuccessResponse){
                this.onSuccess( value )
            }else if (value is BaseApi.ApiErrorResponse){
                this.onError( value )
            }else if (value is BaseApi.ApiProgressResponse){
                this.onProgress( value )
            }else {
                this.onElse( value )
            }
        }

        override fun onProgress(response: BaseApi.ApiProgressResponse) {
            this.owner.showProgress( true )
        }
        override fun onError(response: BaseApi.ApiErrorResponse) {
            // The error is shown only when its data is a String, but progress is hidden either
            // way.
            if (response.data is String){
                this.owner.showError( response.response, response.code)
            }
            this.owner.showProgress( false )
        }
        override fun onSuccess( response: BaseApi.ApiSuccessResponse ){
            this.owner.showProgress( false )
        }
    }

    // Śledzi stan zajętości (beginBusy/endBusy) wokół pojedynczego wywołania.
    protected fun <T> retrofit2.Call<T>.enqueueTracked(cb: retrofit2.Callback<T>) {
        // The count is raised before enqueueing and lowered before the caller's callback, so
        // isBusy already reflects completion inside it.
        beginBusy()
        enqueue(object : retrofit2.Callback<T> {
            override fun onResponse(call: retrofit2.Call<T>, response: retrofit2.Response<T>) {
                endBusy(); cb.onResponse(call, response)
            }
            override fun onFailure(call: retrofit2.Call<T>, t: Throwable) {
                endBusy(); cb.onFailure(call, t)
            }
        })
    }

    protected suspend fun getResponse(callback: suspend () -> BaseApi.ApiResponse, repeat: Int = 3): BaseApi.ApiResponse {
        // Each call runs the callback again. With repeat 3, a steady 460 gives at most four calls
        // and three two-second waits, and the last response is returned whatever it is.
        val response = callback()

        // Error code 460: wait and repeat the request while retries remain
        if (response is BaseApi.ApiErrorResponse && response.code == 460 && repeat > 0) {
            delay(2000L)
            return getResponse(callback, repeat - 1)
        }

        return response
    }

    fun launchRequest(status: SingleLiveEvent<BaseApi.ApiResponse>?, callback: suspend () -> BaseApi.ApiResponse): Job? {

        // Observers see progress 0 at once, before the coroutine starts.
        status?.value = BaseApi.ApiProgressResponse( 0 )
        beginBusy()

        try{
            return viewModelScope.launch( Dispatchers.IO ){
                getResponse( callback )?.let{
                    // The result is posted from the main thread, because LiveData's value setter
                    // must run there.
                    withContext( Dispatchers.Main ){
                        status?.value = it
                    }
                }
            }.also { job ->
                // Runs on completion so each beginBusy in launchRequest gets its endBusy whether
                // the request succeeds, throws or is cancelled, even before it starts.
                job.invokeOnCompletion {
                    endBusy()
                }
            }
        }catch (ex:CancellationException){
            // Here a cancel response is posted and the busy count released, and the method returns
            // null.
            ex.printStackTrace()
            status?.value = BaseApi.ApiCancelResponse(ex.toString())
            endBusy()
        }
        return null
    }
}
