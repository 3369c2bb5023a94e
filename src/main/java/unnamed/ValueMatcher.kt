/*
 * Matches one parsed token in one of two modes chosen by the constructor. Kind 0 requires the
 * input slice to equal a predefined string. Kind 1 reads the slice as a decimal number and hands
 * it to the stored setter. A null return means no failure.
 */
package unnamed

class ValueMatcher : TokenParser {

    val kind: Byte
    val operand: Any

    constructor(text: String) : super(text.length, "the predefined string $text") {
        kind = 0
        operand = text
    }

    constructor(fixed: NumberField, location: String) : super(null, location) {
        kind = 1
        operand = fixed
    }

    override fun match(parent: Any?, start: Int, end: Int, input: String): ParseFailure? {
        when (kind.toInt()) {
            0 -> {
                val text = input.subSequence(start, end).toString()
                val expected = operand as String
                return if (text == expected) null else TextFailure(expected, 1)
            }

            else -> {
                val length = end - start
                return when {
                    length < 1 -> CountFailure(4, 1)
                    // Capping the slice at nine digits keeps the result within Int, since the
                    // largest value, 999999999, is below Int.MAX_VALUE.
                    length > 9 -> CountFailure(5, 9)
                    else -> {
                        val fixed = operand as ValueSetter
                        var value = 0
                        var index = start
                        while (index < end) {
                            // Accumulates from left to right, so "042" gives 0, then 4, then 42.
                            value = value * 10 + (input[index] - '0')
                            index++
                        }
                        fixed.trySet(parent, ParsedNumber(value, length))?.let { TaggedWrapper(it, 16) }
                    }
                }
            }
        }
    }
}
