/*
 * Small helpers: an Android version check, and the underlining of named parts in a terms text.
 */
package com.obvizo.v2.core.common.utils

import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan

object Utils {

    /**
     * True from Android 10, API level 29, onward.
     */
    fun has_API29(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * The terms text with its terms of service and privacy parts underlined, where it holds them.
     */
    fun getSpannableTerms(terms: String, tos: String, privacy: String): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(terms)
        for (part in listOf(tos, privacy)) {
            // Only the first occurrence is underlined. In "Read Terms" with tos "Terms", start is
            // 5 and the span covers 5 to 10.
            val start = terms.indexOf(part)
            // An empty part is skipped, since indexOf would find it at 0 and give an empty span.
            if (part.isNotEmpty() && start >= 0)
                spannable.setSpan(UnderlineSpan(), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
