/*
 * Room access to the vpn_server table: batch insert and delete, plus an observable select of every
 * row.
 */
package com.lantatra.utilvpn.app.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import com.lantatra.utilvpn.model.VPNServer

@Dao
interface VPNServerDao {

    /**
     * Room's default ABORT conflict strategy applies, so a duplicate primary key makes the insert
     * fail.
     */
    @Insert
    fun insert(vararg server: VPNServer)

    @Delete
    fun delete(vararg server: VPNServer)

    @Query("select * from vpn_server")
    fun selectAll(): LiveData<List<VPNServer>>
}
