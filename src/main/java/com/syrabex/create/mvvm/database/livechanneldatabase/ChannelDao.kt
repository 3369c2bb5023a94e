package com.syrabex.create.mvvm.database.livechanneldatabase

import androidx.room.Dao

/**
 * The live channels' table of the user lists database; the app keeps no rows in it.
 */
@Dao
interface ChannelDao
