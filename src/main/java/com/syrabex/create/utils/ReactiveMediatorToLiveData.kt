/*
 * Turns a Reactive Streams publisher into LiveData. It subscribes at once with unbounded demand
 * and posts one shared BaseResponse object, which is mutated on each item or error. An error sets
 * the error field and leaves the old response in place, and a response arriving after an error
 * also leaves the old error set.
 */
package com.syrabex.create.utils

import androidx.lifecycle.MediatorLiveData
import com.syrabex.create.rest.models2.BaseResponse
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import retrofit2.HttpException

class ReactiveMediatorToLiveData {

    companion object {
        fun <T : BaseResponse> toLiveData(publisher: Publisher<T>): MediatorLiveData<BaseResponse> {
            val liveData = MediatorLiveData<BaseResponse>()
            val baseResponse = BaseResponse()
            val subscriber = object : Subscriber<BaseResponse> {
                override fun onSubscribe(s: Subscription) {
                    // Requesting Long.MAX_VALUE asks the publisher for unbounded demand.
                    s.request(Long.MAX_VALUE)
                }

                override fun onNext(t: BaseResponse) {
                    baseResponse.response = t
                    // postValue may be called from any thread, and values posted close together
                    // can merge into a single update for observers.
                    liveData.postValue(baseResponse)
                }

                override fun onError(t: Throwable) {
                    try {
                        // Non-HTTP errors fail this cast and end up in the generic error below
                        val response = (t as HttpException).response()
                        baseResponse.error = if (response != null) {
                            // The second field holds the Retrofit Response's string form, and the
                            // third the raw error body, if there is one.
                            BaseResponse.Error(t.message!!, "${t.response()}", t.response()?.errorBody()?.string())
                        } else {
                            BaseResponse.Error(t.message!!, "", t.response()?.errorBody()?.string())
                        }
                    } catch (exception: Exception) {
                        // Reached when the throwable is not an HttpException, or when its message
                        // is null and the assertion throws. Both cases give empty strings.
                        baseResponse.error = BaseResponse.Error(t.message ?: "", "", "")
                    }
                    liveData.postValue(baseResponse)
                }

                // Completion posts nothing, so observers keep the last value.
                override fun onComplete() {
                }
            }
            publisher.subscribe(subscriber)
            // Returned before any data arrives, because values are posted asynchronously.
            return liveData
        }
    }
}
