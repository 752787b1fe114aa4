/*
 * Contract for pushing person status changes and observing them as a Flow.
 */
package com.dravono.apps.core.data

import kotlinx.coroutines.flow.Flow

interface PersonStatusRepository {

    fun updatePersonStatus(personStatusChange: PersonStatusChange)

    fun observePersonStatus(): Flow<PersonStatusChange>
}
