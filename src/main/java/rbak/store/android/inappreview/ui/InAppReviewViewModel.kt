/*
 * Exposes the injected service's in-progress flow as the prompt flag and runs review requests on
 * that service in the view model's scope, which cancels them when the view model is cleared.
 */
package rbak.store.android.inappreview.ui

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.InAppReviewRepository
import unnamed.InAppReviewService

@HiltViewModel
class InAppReviewViewModel @Inject constructor(
  val inAppReviewRepository: InAppReviewService,
) : ViewModel() {

  /**
   * Throws ClassCastException at construction unless the injected service is an
   * InAppReviewRepository.
   */
  val shouldShowPrompt: StateFlow<Boolean> =
    (inAppReviewRepository as InAppReviewRepository).inProgressFlow

  fun requestReviewFlow(activity: Activity): Job {
    return viewModelScope.launch {
      inAppReviewRepository.requestReviewFlow(activity = activity)
    }
  }

}
