/*
 * Coroutine exception handler that only logs an uncaught exception's localized message under the
 * PageComponentViewPaging tag, in place of the thread's default handler.
 */
package com.syrabex.create.mvvm.views.views

import android.util.Log

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal class PagingErrorHandlerTwo(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // localizedMessage can be null, which logs as "Error null".
        Log.e("PageComponentViewPaging", "Error ${exception.localizedMessage}")
    }

}
