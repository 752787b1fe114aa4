package com.dravono.apps.core.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dravono.apps.core.data.UserRepositoryImpl
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.rx3.await

/**
 * The contact notes and ratings sync that ContactInfoScheduler enqueues: every locally kept note and
 * rating is sent again (UserRepositoryImpl.syncContactInfos); a failure retries the work later.
 */
class ContactInfoWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    /** WorkManager makes the worker by its class, so the repository comes from the application. */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Dependencies {
        fun userRepository(): UserRepositoryImpl
    }

    override suspend fun doWork(): Result = runCatching {
        EntryPointAccessors.fromApplication(applicationContext, Dependencies::class.java)
            .userRepository()
            .syncContactInfos()
            .await()
    }.fold(onSuccess = { Result.success() }, onFailure = { Result.retry() })
}
