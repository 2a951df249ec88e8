package com.obvizo.v2.core.roots.elements.swipe

/**
 * A spacer among the swipe browsing elements, at its index in the menu.
 */
class SwipeBrowsingElementInset(val browsingElementLocation: Int)
