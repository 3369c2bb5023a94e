/*
 * Plain holder for a product id, coupon code and platform, all as strings.
 */
package com.syrabex.create.mvvm.rest.models.mpx.product

data class Coupon(var productId: String,
                  var couponCode: String,
                  var platform: String)
