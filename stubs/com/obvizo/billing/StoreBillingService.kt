/*
 * Stand-in for the store's billing service, which can't be had here. It answers unpaid: no
 * purchase is ever made, unless a test's own call to setAnswersPaidForTest makes it answer paid.
 */
package com.obvizo.billing

import java.util.UUID

object StoreBillingService {

    private var answersPaid = false

    fun setAnswersPaidForTest(paid: Boolean) {
        answersPaid = paid
    }

    /**
     * Gives the purchase token of the bought product, or null when the purchase is not paid.
     */
    fun purchase(productId: String, onResult: (purchaseToken: String?) -> Unit) {
        onResult(if (answersPaid) "$productId:${UUID.randomUUID()}" else null)
    }
}
