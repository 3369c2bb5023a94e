package com.syrabex.create.mvvm.database.recentapps

import androidx.room.Dao

/**
 * The recent apps' table of the user lists database; the app keeps no rows in it.
 */
@Dao
interface RecentAppsDao
