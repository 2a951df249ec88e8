/*
 * Checks how SubscriptionUtils matches id lists and replaces items by id from a restricting list,
 * including null and empty inputs.
 */
package com.obvizo.v2.classicV3.core.users.utils

import com.obvizo.v2.core.data.models.content.GBItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SubscriptionUtilsTest {

    /** The first match follows the reference list's order, not the other list's. */
    @Test
    fun firstMatchFollowsReferenceOrder() {
        // The first list is the reference: x is not in the other list but b is, so b wins even
        // though a comes first in the other list.
        assertEquals("b", SubscriptionUtils.getFirstMatchingSubscription(listOf("x", "b", "a"), listOf("a", "b")))
        assertTrue(SubscriptionUtils.areSubscriptionsMatching(listOf("x", "b"), listOf("b")))
    }

    /** No common id, a null or an empty list on either side give no match. */
    @Test
    fun noMatchForDisjointNullOrEmptyLists() {
        // Each case is run through both functions, so getFirstMatchingSubscription and
        // areSubscriptionsMatching must agree that there is no match.
        val cases = listOf(listOf("a") to listOf("b"), null to listOf("a"), listOf("a") to null,
            emptyList<String>() to listOf("a"), listOf("a") to emptyList())
        for ((ref, other) in cases) {
            assertNull(SubscriptionUtils.getFirstMatchingSubscription(ref, other))
            assertFalse(SubscriptionUtils.areSubscriptionsMatching(ref, other))
        }
    }

    /** Items are replaced by id, order and size kept, extra ids ignored, first duplicate wins. */
    @Test
    fun restrictedListReplacesItemsById() {
        val items = listOf(GBItem("1", "a"), GBItem("2", "b"), GBItem("3", "c"))
        val restrict = listOf(GBItem("9", "z"), GBItem("3", "C1"), GBItem("1", "A"), GBItem("3", "C2"))
        // Items 1 and 3 take the first restricting item with their id, A and C1; item 2 keeps b,
        // and 9, which is absent from items, is dropped.
        assertEquals(listOf(GBItem("1", "A"), GBItem("2", "b"), GBItem("3", "C1")),
            SubscriptionUtils.getRestrictedFilteredList(items, restrict))
    }

    /** Null or empty inputs: no items gives an empty list, no restriction gives the items. */
    @Test
    fun restrictedListWithNullOrEmptyInputs() {
        val items = listOf(GBItem("1", "a"))
        // The second argument makes no difference when the items are null or empty.
        assertEquals(emptyList<GBItem>(), SubscriptionUtils.getRestrictedFilteredList(null, items))
        assertEquals(emptyList<GBItem>(), SubscriptionUtils.getRestrictedFilteredList(emptyList(), items))
        // Without a restriction the items come back as they are.
        assertEquals(items, SubscriptionUtils.getRestrictedFilteredList(items, null))
        assertEquals(items, SubscriptionUtils.getRestrictedFilteredList(items, emptyList()))
    }
}
