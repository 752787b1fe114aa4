package com.dravono.apps.core.data.repository

import com.dravono.apps.core.data.model.AppConfig
import mz.o_2
import mz.u_2

interface ProfileRepository {
    /**
     * observeProfile may emit null, while the type argument of observeProfileState is non-null.
     */
    fun observeProfile(): o_2<AppConfig?>

    fun observeProfileState(): u_2<AppConfig>

    suspend fun fetchProfile(): AppConfig?
}
