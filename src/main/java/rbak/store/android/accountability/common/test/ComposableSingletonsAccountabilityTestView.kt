/*
 * Keeps the OK, Cancel and Set age verification data button labels as single shared lambdas, so
 * each use reuses one object.
 */
package rbak.store.android.accountability.common.test

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsAccountabilityTestView {
  @JvmField
  val okButtonContent: @Composable RowScope.() -> Unit = {
    Text("OK")
  }

  @JvmField
  val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text("Cancel")
  }

  @JvmField
  val setAgeVerificationDataButtonContent: @Composable RowScope.() -> Unit = {
    Text("Set age verification data")
  }
}
