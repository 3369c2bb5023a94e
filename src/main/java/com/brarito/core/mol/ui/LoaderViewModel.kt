/*
 * Holds a loading flag that starts false; showLoader and hideLoader set it, and collectors see it
 * only through the read-only isLoading flow.
 */
package com.brarito.core.mol.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LoaderViewModel(): ViewModel() {

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    fun hideLoader(){
        _isLoading.value = false
    }

    fun showLoader(){
        _isLoading.value = true
    }

}
