/*
 * Contract for changing content visibility, deleting content, and reading person status and
 * paginated person listings. Mutations are suspend functions that finish once, while status and
 * listings are flows whose nullable after cursor selects the page.
 */
package com.dravono.apps.core.data.repository

import com.dravono.apps.core.data.model.ContentContext
import dm.EventPersonInfo
import dm.EventPersonListItem
import dm.PeopleListType
import kotlinx.coroutines.flow.Flow
import pl.ProductFilter
import app.mapper.PaginatedData
import app.eventperson.domain.PersonDomainData

interface ContentRepository {

    /**
     * Suspends until the change is made and reports its outcome as a Boolean;
     * setCommunityVisibility below follows the same shape.
     */
    suspend fun setEventVisibility(eventId: String, isVisible: Boolean): Boolean

    suspend fun setCommunityVisibility(communityId: String, isVisible: Boolean): Boolean

    suspend fun deleteContent(id: String)

    /**
     * eventId is nullable, so status can be requested without an event.
     */
    fun observePersonStatus(personId: String, eventId: String?): Flow<PersonDomainData>

    suspend fun getSelfEventPersonId(eventId: String): String?

    /**
     * A null after cursor starts from the first page; the DEFAULT sort keeps the view's own order.
     */
    fun observeFilteredContent(
        contentContext: ContentContext,
        viewId: String,
        after: String?,
        search: String?,
        filters: List<ProductFilter>,
        includeSelf: Boolean,
        sort: PeopleListType
    ): Flow<EventPersonListItem>

    fun observeContentPage(
        context: ContentContext,
        after: String?
    ): Flow<PaginatedData<EventPersonInfo>>

    /**
     * Unlike observeContentPage, the caller sets the page size through first, counted from the
     * after cursor.
     */
    fun observeViewPage(
        viewId: String,
        after: String?,
        first: Int
    ): Flow<PaginatedData<EventPersonInfo>>
}
