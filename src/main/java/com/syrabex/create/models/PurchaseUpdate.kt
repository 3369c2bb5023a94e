/*
 * Immutable record of eleven fields, all nullable; developerPayload is typed Any?, so readers need
 * null checks and casts.
 */
package com.syrabex.create.models

data class PurchaseUpdate(
    val developerPayload: Any?,
    val productId: String?,
    val purchaseTime: Long?,
    val orderId: String?,
    val packageName: String?,
    val purchaseState: Long?,
    val purchaseToken: String?,
    val obfuscatedAccountId: String?,
    val quantity: Long?,
    val autoRenewing: Boolean?,
    val acknowledged: Boolean?,
)
