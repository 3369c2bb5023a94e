/*
 * Function reference whose two-argument invoke branches on the arity byte. 0 hands two strings to
 * a StringPairHandler receiver; any other value decides whether a descriptor element should be
 * marked optional and writes that to an ElementMarker receiver.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.serialization.descriptors.SerialDescriptor

class DualFunctionReference(
    `cid`: Int,
    `receiver`: Any?,
    `owner`: Class<*>,
    `name`: String,
    `signature`: String,
    `flags`: Int,
    val `arity`: Byte
) : FunctionReferenceImpl(`cid`, `receiver`, `owner`, `name`, `signature`, `flags`),
    TwoArgFunction {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (`arity`.toInt()) {
            0 -> return (receiver as StringPairHandler).handle(p1 as String, p2 as String)
            else -> {
                val `$this$isElementOptional` = p1 as SerialDescriptor
                val `index` = (p2 as Number).toInt()
                val `$this$if$iv` = receiver as ElementMarker
                val `$this$markOptionalIfNothing` = `$this$isElementOptional`
                val `it` = `index`
                // A required element whose descriptor is nullable is treated as optional
                val result = (!`$this$markOptionalIfNothing`.isElementOptional(`it`) &&
                    `$this$markOptionalIfNothing`.getElementDescriptor(`it`).isNullable)
                // The flag is stored on the marker and also returned; for example, a non-optional
                // element 2 with a nullable descriptor yields true.
                `$this$if$iv`.optional = result
                return result
            }
        }
    }
}
