package com.dravono.apps.core.data.repository

import com.dravono.apps.core.data.model.AppConfig
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface ProfileRepository {
    /**
     * observeProfile replays the latest config; observeProfileState fetches it once.
     */
    fun observeProfile(): Observable<AppConfig>

    fun observeProfileState(): Single<AppConfig>

    suspend fun fetchProfile(): AppConfig?
}
