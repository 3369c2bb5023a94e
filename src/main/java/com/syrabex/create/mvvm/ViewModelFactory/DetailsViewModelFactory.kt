/*
 * Gives a ViewModelProvider a DetailsViewModel built on the repository passed in, and refuses any
 * other view model class.
 */
package com.syrabex.create.mvvm.ViewModelFactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrabex.create.mvvm.feature.detailsview.fragment.DetailsViewModel
import com.syrabex.create.mvvm.repository.DetailsRepository

/**
 * Builds the details view model with the repository it reads from.
 */
class DetailsViewModelFactory(private val detailsRepository: DetailsRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes for DetailsViewModel or any supertype of it, such as ViewModel itself;
        // any other class throws.
        if (modelClass.isAssignableFrom(DetailsViewModel::class.java)) {
            return DetailsViewModel(detailsRepository) as T
        }
        throw IllegalArgumentException("Unknown view model " + modelClass.name)
    }
}
