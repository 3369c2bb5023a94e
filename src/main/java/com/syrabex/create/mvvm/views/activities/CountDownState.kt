/*
 * Declares one callback, countDownStateOnNow, with no arguments or result.
 */
package com.syrabex.create.mvvm.views.activities

interface CountDownState {
        fun countDownStateOnNow()
    }
