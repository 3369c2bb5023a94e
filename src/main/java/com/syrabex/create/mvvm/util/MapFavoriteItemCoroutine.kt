/*
 * Replaces the locally stored favorites with the assets in a filter response. Each non-null asset
 * becomes a FavoriteItem. The favorites table is then cleared and refilled. A null response or
 * null body leaves the table untouched, and any exception is logged rather than thrown.
 */
package com.syrabex.create.mvvm.util

import android.util.Log
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.favoritedatabase.FavoriteItem
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter

internal fun MediaContentUtil.mapFavoriteItemCoroutine(response: retrofit2.Response<out Filter?>?) {
    try {
        if (response?.body() != null) {
            val userFavoriteItems = ArrayList<FavoriteItem>()
            val assets: List<Asset?>? = response.body()!!.content
            if (assets != null) for (asset in assets) {
                if (asset != null) {
                    userFavoriteItems.add(FavoriteItem().setFavoriteAsset(asset))
                }
            }
            // Deleting before inserting makes the table match this response exactly, so a null or
            // empty content list leaves it empty.
            UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).FavoriteItemDao().deleteAll()
            UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext)
                .FavoriteItemDao().insertAll(userFavoriteItems)
        }
    }catch (e: Exception) {
        Log.e("MediaContentUtil", "Error on mapFavoriteItem "+e.localizedMessage)
    }
}
