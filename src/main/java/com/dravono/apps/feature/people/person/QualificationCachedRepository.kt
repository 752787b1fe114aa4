package com.dravono.apps.feature.people.person

import com.dravono.apps.core.data.repository.WellaLixRepository
import qualification.PersonAnswers
import qualification.Qualifier

class QualificationCachedRepository(private val wellaLixRepository: WellaLixRepository){

    // Holds only the answers of the last requested event and connection.
    private var cachedEntry: CachedAnswers? = null

    fun clearCache(){
        cachedEntry = null
    }

    fun getCachedAnswers(): List<Qualifier<*>>? {
        return cachedEntry?.answers?.exhibitorMembers?.qualifiers
    }

    /**
     * A hit needs both eventId and connectionId to match. A new pair replaces the single entry,
     * and a null result is cached too.
     */
    suspend fun getFromCacheOrFetchQualifiersAnswers(eventId: String, connectionId: String): PersonAnswers {
        val key = CommonSections(eventId, connectionId)
        // Copied to a local so the null check and key comparison apply to the same value.
        val cached = cachedEntry
        if (cached != null && cached.key == key)
            return cached.answers

        return wellaLixRepository.getPersonAnswers(eventId, connectionId).also {
            cachedEntry = CachedAnswers(key, it)
        }
    }
}
