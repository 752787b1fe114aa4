/*
 * Declares a repository contract for user profiles, connections, code scans, event contents,
 * content status, paged contacts, connection requests and uploads. Coroutine Flow streams and
 * suspend calls sit beside RxJava Single, Observable and Completable results, so implementers and
 * callers must handle both styles.
 */
package com.dravono.apps.core.data.repository

import android.net.Uri
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.model.ContentContext
import gq.ConnectionRequestContext
import java.util.Optional
import kk.ContactInfo
import app.scancode.ScanResultModel
import kotlinx.coroutines.flow.Flow
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import app.eventperson.domain.BasePublicUserData
import app.eventperson.domain.SelfCustomFieldsFromEventData
import app.eventperson.domain.UserQueryResult
import tk.BookmarkStatus
import app.pendingconnections.mapping.ConnectionModel

interface ContentRepository2 {
    /**
     * Wrapping in Optional lets the stream signal an absent profile as an empty value, because
     * elements of this non-null Flow type cannot be null.
     */
    fun observeUserProfile(userId: String): Flow<Optional<UserQueryResult>>
    suspend fun syncConnectionInfo(info: ContactInfo, enqueueSyncOnError: Boolean)
    fun getPendingSyncCount(): Completable
    /**
     * Only content is required, since note and rating default to null.
     */
    fun scanCode(content: String, eventId: String?, note: String? = null, rating: Double? = null): Single<ScanResultModel>
    fun observeConnection(connectionId: String): Flow<ConnectionModel>
    suspend fun getConnectionInfo(connectionId: String): ContactInfo?
    fun getCurrentUserId(): String
    fun observeEventContents(eventId: String): Flow<SelfCustomFieldsFromEventData>
    suspend fun getContentStatus(contentContext: ContentContext): BookmarkStatus?
    fun getPagedContacts(userId: String, after: String?): Observable<ApiResponse<BasePublicUserData>>
    fun sendConnectionRequest(userId: String, connectionRequestContext: ConnectionRequestContext?, message: String?): Completable
    fun getUploadedUrl(uri: Uri): Single<String>
}
