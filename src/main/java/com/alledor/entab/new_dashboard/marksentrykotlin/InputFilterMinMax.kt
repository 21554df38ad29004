package com.alledor.entab.new_dashboard.marksentrykotlin

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts an edit of a marks field only when the resulting text is a number between min and max
 * (both included). Clearing the field is allowed; other text that is not a number is refused.
 */
class InputFilterMinMax(private val min: Double, private val max: Double) : InputFilter {

    override fun filter(
        source: CharSequence, start: Int, end: Int,
        dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        val result = dest.subSequence(0, dstart).toString() +
                source.subSequence(start, end) +
                dest.subSequence(dend, dest.length)
        if (result.isEmpty()) return null
        val value = result.toDoubleOrNull() ?: return ""
        return if (value in min..max) null else ""
    }
}
