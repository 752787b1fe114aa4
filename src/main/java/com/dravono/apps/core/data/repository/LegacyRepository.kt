/*
 * Fulfils LegacyDataSource by handing each call to one collaborator. Photo upload and profile
 * update go to the user repository and keep its RxJava return types. The profile fetch and the
 * password change are suspend calls that move onto the injected I/O dispatcher.
 */
package com.dravono.apps.core.data.repository

import android.net.Uri
import com.dravono.apps.core.data.UserRepositoryImpl
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.data.graphql.core.PasswordApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.eventperson.domain.MeQueryData
import app.eventperson.domain.MeQueryDataConverter
import app.eventperson.domain.SimpleUserDataToUpdate

/**
 * Repository bridge that implements LegacyDataSource interface
 * Delegates to various service classes for different operations
 */
class LegacyRepository(
    private val coreApolloClient: CoreApolloClient,
    private val passwordApiClient: PasswordApiClient,
    private val userRepository: UserRepositoryImpl,
    private val meDataConverter: MeQueryDataConverter,
    private val ioDispatcher: CoroutineDispatcher,
) : LegacyDataSource {

    /**
     * Unlike the suspend methods, no dispatcher is applied here; the Single from the user
     * repository is returned as is.
     */
    override fun uploadPhoto(uri: Uri): Single<String> {
        return userRepository.getUploadedUrl(uri)
    }

    /**
     * Both the network query and its conversion to MeQueryData run on ioDispatcher, and the caller
     * resumes with the converted result.
     */
    override suspend fun getMe(): MeQueryData = withContext(ioDispatcher) {
        meDataConverter.convert(coreApolloClient.me())
    }

    override suspend fun updatePassword(password: String) {
        // Moves the password call onto ioDispatcher. Nothing is returned, and any exception from
        // the client propagates to the caller because none is caught here.
        withContext(ioDispatcher) {
            passwordApiClient.setPassword(password)
        }
    }

    override fun updateUser(data: SimpleUserDataToUpdate): Completable {
        return userRepository.updateUserProfile(data)
    }
}
