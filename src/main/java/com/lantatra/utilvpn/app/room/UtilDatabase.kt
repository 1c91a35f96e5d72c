/*
 * Room database at schema version 1 that holds only VPNServer rows, reached through vpnServerDao,
 * with schema export turned off.
 */
package com.lantatra.utilvpn.app.room

import androidx.room.Database
import androidx.room.RoomDatabase

import com.lantatra.utilvpn.model.VPNServer

@Database(entities = [VPNServer::class], version = 1, exportSchema = false)
abstract class UtilDatabase : RoomDatabase() {

    abstract fun vpnServerDao(): VPNServerDao
}
