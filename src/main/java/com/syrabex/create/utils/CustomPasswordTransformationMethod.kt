/*
 * Masks password text by showing every character as a large dot. The view reads characters through
 * a lazy wrapper around the source text, so the masked view always has the current length.
 */
package com.syrabex.create.utils

import android.text.method.PasswordTransformationMethod
import android.view.View

open class CustomPasswordTransformationMethod : PasswordTransformationMethod() {

    override fun getTransformation(source: CharSequence, view: View?): CharSequence {
        // Wraps the source without copying it, so the shown length follows later edits.
        return PasswordSequence(source)
    }

    class PasswordSequence(var source: CharSequence) : CharSequence {
        override fun get(index: Int): Char = BIGGER_DOT
        override val length: Int
            get() = source.length

        /**
         * Returns the source slice, masked as dots.
         */
        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            return PasswordSequence(source.subSequence(startIndex, endIndex))
        }
    }

    companion object {
        private const val DOT = '\u2022'
        private const val BIGGER_DOT = '\u25CF'
    }
}
