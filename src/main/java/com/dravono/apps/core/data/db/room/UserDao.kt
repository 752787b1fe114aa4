/*
 * Declares the Rx user-record operations that DatabaseFacade calls through
 * NonPurgeableDatabase.userDao.
 */
package com.dravono.apps.core.data.db.room

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface UserDao {

    fun deleteAllUsers(): Completable

    fun insertUser(user: codescan.CodeScanRecord): Single<Long>

    fun getAll(): Single<List<codescan.CodeScanRecord>>

}
