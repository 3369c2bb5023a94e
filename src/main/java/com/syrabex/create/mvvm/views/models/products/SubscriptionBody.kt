/*
 * Plain holder that pairs a platform with a subscription id.
 */
package com.syrabex.create.mvvm.views.models.products

class SubscriptionBody(
        var platform: String,
        var subscriptionId: String
)
