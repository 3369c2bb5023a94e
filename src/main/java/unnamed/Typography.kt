/*
 * Groups every text style of the type scale into one immutable value, with one TextStyle for each
 * named slot. Because it is a data class, copy can replace single slots and equality compares all
 * of them.
 */
package unnamed

import androidx.compose.ui.text.TextStyle

/**
 * All 34 styles are required constructor parameters with no defaults, so each instance must supply
 * every slot.
 */
data class Typography(
    val XL4R: TextStyle,
    val XL4M: TextStyle,
    val XL4B: TextStyle,
    val XL3R: TextStyle,
    val XL3M: TextStyle,
    val XL3B: TextStyle,
    val XL2R: TextStyle,
    val XL2M: TextStyle,
    val XL2B: TextStyle,
    val XLL: TextStyle,
    val XLR: TextStyle,
    val XLM: TextStyle,
    val XLB: TextStyle,
    val LL: TextStyle,
    val LR: TextStyle,
    val LM: TextStyle,
    val LB: TextStyle,
    val M2R: TextStyle,
    val M2L: TextStyle,
    val M2M: TextStyle,
    val M2B: TextStyle,
    val M1R: TextStyle,
    val M1L: TextStyle,
    val M1M: TextStyle,
    val M1B: TextStyle,
    val SR: TextStyle,
    val SL: TextStyle,
    val SM: TextStyle,
    val SB: TextStyle,
    val XSR: TextStyle,
    val XSM: TextStyle,
    val XSB: TextStyle,
    val XS2: TextStyle,
    val XS3: TextStyle,
)
