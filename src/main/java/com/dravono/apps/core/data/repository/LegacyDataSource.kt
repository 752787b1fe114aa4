package com.dravono.apps.core.data.repository

import android.net.Uri
import app.eventperson.domain.MeQueryData
import app.eventperson.domain.SimpleUserDataToUpdate
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * getMe and updatePassword suspend, while uploadPhoto and updateUser return their result types
 * without suspending.
 */
interface LegacyDataSource {

    /** Return the data of current user */
    suspend fun getMe(): MeQueryData

    /** Set a new password for current user */
    suspend fun updatePassword(password: String)

    /** Upload a new user profile photo */
    fun uploadPhoto(uri: Uri): Single<String>

    /** Update current user information */
    fun updateUser(data: SimpleUserDataToUpdate): Completable
}
