/*
 * Tests whether a signed value should be shown as negative: invoke walks the structure's field
 * specs, combining each field's negative flag with a zero check on the value's hours, minutes and
 * seconds.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class AllNegativeChecker(
    val structure: SignedFormat
) : FunctionReferenceImpl(
    1,
    Intrinsics.Kotlin::class.java,
    "checkIfAllNegative",
    "formatter\$checkIfAllNegative(Lkotlinx/datetime/internal/format/SignedFormatStructure;Ljava/lang/Object;)Z",
    0
), OneArgFunction {

    // True when every field is negative or zero and at least one is negative
    override fun invoke(p1: Any?): Any? {
        val iterator = structure.fields.iterator()
        var result = false
        var anyNegative = false
        while (true) {
            if (iterator.hasNext()) {
                // A negative field is noted and the walk goes on. Any other field passes only if
                // hours, minutes and seconds are all zero or null; otherwise false is returned.
                if ((iterator.next() as SignedFieldSpec).isNegative.property.get(p1) == true) {
                    anyNegative = true
                    continue
                }
                val components = p1 as SignedComponents
                if ((components.hours ?: 0) == 0) {
                    if ((components.minutes ?: 0) == 0) {
                        if ((components.seconds ?: 0) == 0) {
                            continue
                        }
                    }
                }
            } else {
                // With no fields at all the result is false.
                result = anyNegative
            }
            return result
        }
    }
}
