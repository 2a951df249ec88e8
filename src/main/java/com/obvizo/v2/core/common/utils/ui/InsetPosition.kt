/*
 * The sides at which applySystemInsetAsPadding adds the system bar inset.
 */
package com.obvizo.v2.core.common.utils.ui

enum class InsetPosition { TOP, BOTTOM }
