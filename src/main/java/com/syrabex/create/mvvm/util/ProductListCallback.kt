/*
 * Splits a product-list response into main and purchased lists, each kept only when non-empty,
 * then tells the listener either that both are absent or which ones are present. After notifying,
 * the whole body is serialized with Gson and inserted as a ProductItem keyed by
 * MediaContentUtil.userId, but only when a user id is set. A missing body or a transport failure
 * reports an empty list and stores nothing.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.productdatabase.ProductItem
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.views.models.products.Product
import com.syrabex.create.mvvm.views.models.products.ProductListResponse
import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductListCallback(private val listener: MediaDetailsApiCallback?) : Callback<ProductListResponse> {
    override fun onFailure(call: Call<ProductListResponse>, t: Throwable) {
        listener?.onProductListEmpty()
    }

    override fun onResponse(call: Call<ProductListResponse>, response: Response<ProductListResponse>) {
        if (response.body() != null) {
            val products = response.body()?.products
            var mainProductList: List<Product>? = null
            var purchasedProductList: List<Product>? = null

            if (products != null && response.body()?.products!!.isNotEmpty()) {
                mainProductList = response.body()?.products
            }

            if (response.body()?.purchasedProducts != null && response.body()?.purchasedProducts!!.isNotEmpty()) {
                purchasedProductList = response.body()?.purchasedProducts
            }

            // Example: an empty products list and two purchased products give
            // onProductListAvailable(null, those two); both empty or null give onProductListEmpty.
            if (mainProductList == null && purchasedProductList == null) {
                listener?.onProductListEmpty()
            } else {
                listener?.onProductListAvailable(mainProductList, purchasedProductList)
            }
            // The stored JSON keeps the lists as received, including empty ones, not the nulls
            // passed to the listener.
            val bodyData = Gson().toJson(response.body())
            val productItem = ProductItem()
            if (MediaContentUtil.userId != null) {
                productItem.uid = MediaContentUtil.userId!!
                productItem.response = bodyData
                UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).ProductDao().insert(productItem)
            }
        } else {
            listener?.onProductListEmpty()
        }
    }
}
