package com.dravono.apps.core.data.repository

import products.model.CategoryItem
import com.dravono.apps.core.data.model.ContentContext
import app.exhibitor.Exhibitor
import exhibitor.Exhibitor as Exhibitor2
import app.exhibitor.ExhibitorData
import app.exhibitor.ExhibitorInput
import app.exhibitor.ExhibitorRef
import app.exhibitor.SessionState
import kotlinx.coroutines.flow.Flow
import io.reactivex.rxjava3.core.Observable
import app.mapper.PaginatedData
import dm.EventPersonInfo
import session.DeliveryFormat
import session.Session

/**
 * Reads are exposed as Flow. The exceptions are listExhibitorItems and saveExhibitorDetails, which
 * return an Observable, and getExhibitorDetails, which is a one-shot suspend call.
 */
interface ExhibitorRepository{

    /**
     * Observe paginated content.
     * Use [observeCategoryItems] instead to observe the category content
     *
     * @param contentContext context of the content
     * @param after cursor of the page to start after
     */
    fun observeContent(
            contentContext: ContentContext,
            after: String?
    ): Flow<PaginatedData<ExhibitorRef?>>

    /**
     * Observe every exhibitor of an event or a community (an exhibitor list view), by name.
     *
     * @param search matches the exhibitor's name; null or empty lists them all
     * @param after cursor of the page to start after
     */
    fun observeExhibitors(
            contentContext: ContentContext,
            search: String?,
            after: String?
    ): Flow<PaginatedData<ExhibitorRef?>>

    /**
     * Observe the meeting slots of an exhibitor for an event
     *
     * @param exhibitorId Exhibitor to be checked
     * @param eventId Event id what this exhibitor is in
     */
    fun observeMeetingSlotsForEvent(exhibitorId: String,
                           eventId: String,
                           meetingsLimit: Int?): Flow<Exhibitor?>

    /**
     * Observe the meeting slots of an exhibitor for a community
     *
     * @param exhibitorId Exhibitor to be checked
     * @param communityId Community of the exhibitor
     */
    fun observeMeetingSlots(exhibitorId: String,
                            communityId: String): Flow<Exhibitor?>

    /**
     * Return a paginated list of the contacts related to an exhibitor for a community
     *
     * @param communityId Community of the exhibitor
     */
    fun observeExhibitorContacts(
        exhibitorId: String,
        communityId: String,
        after: String?,
        limit: Int,
    ): Flow<PaginatedData<EventPersonInfo>>

    /**
     * Event-scoped counterpart of observeExhibitorContacts. Here exhibitorId is nullable, so
     * callers may pass null.
     */
    fun observeExhibitorContactsForEvent(
        exhibitorId: String?,
        eventId: String,
        after: String?,
        limit: Int,
    ): Flow<PaginatedData<EventPersonInfo>>
        /**
         * formats and eventId are nullable, so both may be omitted. Returns an Observable rather than Flow,
         * unlike the other paged methods.
         */
        fun listExhibitorItems(
        exhibitorId: String,
        after: String?,
        limit: Int,
        formats: List<DeliveryFormat>?,
        eventId: String?
    ): Observable<PaginatedData<Session?>>

    /**
     * Retrieve full exhibitor details
     * @param exhibitorId the id of the requested exhibitor
     * @param eventId the event of the requested exhibitor
     */
    suspend fun getExhibitorDetails(exhibitorId: String, eventId: String?): ExhibitorData?

    /**
     * Observe the content of an exhibitor catalog category
     *
     * @param exhibitorId for which want to observe the catalog category
     * @param contentContext context of the content
     * @param rootCategoryId defines which catalog category does we want to observe
     * @param after cursor of the page to start after
     */
    fun observeCategoryItems(
        exhibitorId: String,
        contentContext: ContentContext,
        rootCategoryId: String?,
        after: String?,
    ): Flow<PaginatedData<CategoryItem?>?>

    /**
     * eventId is required here, while search may be null. Pages start after the given cursor, as
     * in observeContent.
     */
    fun searchExhibitorContent(
        exhibitorId: String,
        after: String?,
        search: String?,
        eventId: String,
    ): Flow<PaginatedData<ExhibitorRef?>>

    /** Toggles the user's bookmark of the exhibitor in its community. */
    suspend fun toggleExhibitorBookmark(exhibitorId: String): SessionState

    /** Toggles the user's bookmark of the exhibitor in one event. */
    suspend fun toggleExhibitorBookmarkWithLevel(exhibitorId: String, eventId: String): SessionState

    // EXHIBITOR BRIEF DATA

    /**
     * Observe the ids of the bravano of an event
     */
    fun observeExhibitorIds(eventId: String?): Flow<List<String?>>

    /**
     * The return value itself is nullable, so callers handle it.
     */
    fun saveExhibitorDetails(eventId: String, input: ExhibitorInput): Observable<Exhibitor2>?

}
