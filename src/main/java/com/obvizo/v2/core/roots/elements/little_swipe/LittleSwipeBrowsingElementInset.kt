package com.obvizo.v2.core.roots.elements.little_swipe

/**
 * A spacer among the little swipe browsing elements, at its index in the menu.
 */
class LittleSwipeBrowsingElementInset(val browsingElementLocation: Int)
