package com.syrabex.create.mvvm.database.productdatabase

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The last product list the server gave a user, as its JSON, keyed by the user id.
 */
@Entity(tableName = "product_table")
class ProductItem {
    @PrimaryKey
    var uid: String = ""
    var response: String? = null
}
