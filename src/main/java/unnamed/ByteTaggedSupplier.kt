/*
 * Bundles many unrelated no-argument suppliers into one Function0 class, with the byte given at
 * construction choosing which body runs on each invoke. Depending on the tag, a call returns a
 * fixed message string, a navigation route, a type descriptor, a Compose state holder, the result
 * of a shared helper, or Unit. Any tag outside 0 to 28 falls through to doNothing(). The return
 * type is Any, so callers must pass the tag that matches the value they cast the result to.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import rbak.dtv.foundation.android.cards.shared.emptyAction
import rbak.dtv.foundation.android.common.doNothing
import rbak.dtv.foundation.android.common.emptyCallback
import rbak.dtv.foundation.android.extensions.zeroWidenProgress
import rbak.dtv.foundation.android.models.shared.ChannelModel

/**
 * Several no-argument lambdas in one class; [tag] selects which body runs.
 */
class ByteTaggedSupplier(@JvmField val tag: Byte) : Function0<Any> {
  /**
   * The byte is widened to Int before matching, so a negative tag such as -1 matches no branch and
   * reaches else.
   */
  override fun invoke(): Any = when (tag.toInt()) {
      0 -> "We couldn't unregister the Network Callback"
      1 -> "Failed to resolve carrier ID information from TelephonyManager."
      2 -> "Failed to resolve carrier name information from TelephonyManager."
      // Tags 3 and 4 each pair a qualified route name with its destination object and an empty
      // annotation array, building a new Route2 on every call.
      3 -> Route2(
          "rbak.account.ui.countryOfResidence.ChangeCountry",
          ChangeCountryDestination,
          emptyArray<Annotation>()
      )

      4 -> Route2(
          "rbak.account.ui.changepassword.ChangePassword",
          ChangePasswordDestination,
          emptyArray<Annotation>()
      )

      5 -> emptyAction()
      6 -> zeroWidenProgress()
      7 -> ChannelModel.createChildSerializer()
      8 -> KClassTypeToken(String::class, StringValueSerializer)

      // Tags 10 to 13 share one body, but each call still constructs a separate TypeDescriptor.
      9 -> TypeDescriptor(StringValueSerializer, 0)
      10 -> TypeDescriptor(AnyTypeMarker, 0)

      11 -> TypeDescriptor(AnyTypeMarker, 0)

      12 -> TypeDescriptor(AnyTypeMarker, 0)

      13 -> TypeDescriptor(AnyTypeMarker, 0)

      14 -> Unit
      15 -> Unit
      // Each invoke with tag 16 creates a new state holder starting at false, so code that needs
      // one shared flag must keep the returned object rather than invoke again.
      16 -> mutableStateOf<Boolean>(value = false)
      17 -> Unit
      18 -> Unit
      19 -> TypeDescriptor(StringValueSerializer, 0)
      20 -> {
          val argument = StringValueSerializer
          // Builds from the inside out: the String serializer wrapped in a descriptor becomes one
          // argument of a pair descriptor, and that pair is wrapped once more.
          TypeDescriptor(PairTypeDescriptor(argument, TypeDescriptor(argument, 0), 1), 0)
      }

      21 -> androidx.compose.ui.platform.accessibility.a()
      22 -> androidx.compose.ui.platform.accessibility.b()
      23 -> TypeDescriptor(ProductModelSerializer, 0)
      24 -> androidx.tv.material3.b(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 536870911)
      25 -> androidx.compose.material3.b()
      26 -> androidx.compose.material3.a()
      27 -> androidx.compose.material.a()
      28 -> emptyCallback()
      else -> doNothing()
  }
}
