package com.obvizo.v2.classicV3.core.users.utils

import com.obvizo.v2.core.data.models.content.GBItem

object SubscriptionUtils {

    /**
     * Return the identifier of the first matching subscription, or null
     */
    fun getFirstMatchingSubscription(
        referenceSubscriptionList: List<String>?,
        subscriptionToMatchList: List<String>?,
    ) : String? {
        // A null or empty list on either side means there is no match.
        if (referenceSubscriptionList.isNullOrEmpty() || subscriptionToMatchList.isNullOrEmpty())
            return null

        // Results follow the order of the reference list. With reference [a, b] and match list [b,
        // a], the result is a.
        for (referenceSubscription in referenceSubscriptionList) {
            if (subscriptionToMatchList.contains(referenceSubscription))
                return referenceSubscription
        }

        return null
    }

    /**
     * This is true when the two lists share at least one identifier.
     */
    fun areSubscriptionsMatching(
        referenceSubscriptionList: List<String>?,
        subscriptionToMatchList: List<String>?,
    ) : Boolean = getFirstMatchingSubscription(referenceSubscriptionList, subscriptionToMatchList) != null

    /**
     * Replace each item of [itemsList] by the item of [restrictList] with the same id, if any
     *
     * @param itemsList List containing the items to perform restriction on
     * @param restrictList List containing items to take into account to restrict [itemsList]
     *
     * @return List of [GBItem]
     */
    fun getRestrictedFilteredList(itemsList: List<GBItem>?, restrictList: List<GBItem>?): List<GBItem> {

        val resultItemsList = mutableListOf<GBItem>()

        if (itemsList.isNullOrEmpty())
            return resultItemsList

        // With nothing to restrict against, a copy of itemsList is returned unchanged.
        if (restrictList.isNullOrEmpty())
            return itemsList.toMutableList()

        // The result keeps the size and order of itemsList. Items in restrictList whose id is not
        // in itemsList are left out.
        for (originItem in itemsList) {

            val matchingItem = findItemById(originItem.id, restrictList)

            if (matchingItem != null)
                resultItemsList.add(matchingItem)
            else
                resultItemsList.add(originItem)
        }

        return resultItemsList
    }

    private fun findItemById(id: String, list: List<GBItem>): GBItem? {
        for (item in list) {
            // If ids are duplicated, the first item in the list wins.
            if (item.id.contentEquals(id)) {
                return item
            }
        }
        return null
    }
}
