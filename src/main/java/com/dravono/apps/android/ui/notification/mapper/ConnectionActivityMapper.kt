/*
 * Turns a connection-request activity into a ConnectionLocalModel for the notification list.
 * toLocalModel builds a profile target from the request's base request and user info, then picks a
 * title and details string pair by activity kind. The details text is formatted with the target's
 * display name. The result is null unless both the target and the string pair exist.
 */
package com.dravono.apps.android.ui.notification.mapper

import androidx.annotation.StringRes
import com.dravono.apps.android.coreapi.fragment.ConnectionActivity
import com.dravono.apps.android.coreapi.type.Core_ConnectionRequestActivityKind
import com.dravono.apps.android.ui.notification.request.model.RequesterConverter
import com.dravono.apps.core.common.StringResourceProvider
import app.di.StringIds
import app.request.BaseRequestDataConverter
import notificationmodel.ConnectionLocalModel
import java.time.ZonedDateTime

internal class ConnectionActivityMapper(
    private val resourceProvider: StringResourceProvider,
    private val baseRequestDataConverter: BaseRequestDataConverter,
    private val requesterConverter: RequesterConverter,
) {
    /**
     * Returns null for UNKNOWN__, and toLocalModel turns that into a null result.
     */
    private fun titleAndDetailsFor(kind: Core_ConnectionRequestActivityKind) =
        when (kind) {
            Core_ConnectionRequestActivityKind.UNKNOWN__,
            -> null

            // Both accepted kinds share newConnectionTitle and differ only in their details text.
            Core_ConnectionRequestActivityKind.CONNECTION_SENT_ACCEPTED ->
                TitleAndDetails(
                    titleRes = StringIds.newConnectionTitle,
                    detailsRes = StringIds.connectionSentAcceptedDetails,
                )

            Core_ConnectionRequestActivityKind.CONNECTION_RECEIVED_ACCEPTED ->
                TitleAndDetails(
                    titleRes = StringIds.newConnectionTitle,
                    detailsRes = StringIds.connectionReceivedAcceptedDetails,
                )

            Core_ConnectionRequestActivityKind.CONNECTION_RECEIVED_DECLINED ->
                TitleAndDetails(
                    titleRes = StringIds.connectionDeclinedTitle,
                    detailsRes = StringIds.connectionReceivedDeclinedDetails,
                )
        }

    fun toLocalModel(
        id: String,
        sentAt: ZonedDateTime,
        seen: Boolean,
        activity: ConnectionActivity,
    ): ConnectionLocalModel? {
        // Null when the request has no baseRequest; the user's basic info may be null and is
        // passed on unchanged.
        val target =
            activity.request.baseRequest?.let {
                requesterConverter.toProfileTarget(baseRequestDataConverter.convert(it), activity.request.user?.basicUserInfo)
            }
        val titleAndDetails = titleAndDetailsFor(activity.connectionKind)

        // Both parts are required, so an UNKNOWN__ kind gives null even when the request converts
        // to a valid target.
        return if (target != null && titleAndDetails != null) {
            ConnectionLocalModel(
                id = id,
                sentAt = sentAt,
                seen = seen,
                cardTitle = resourceProvider.getString(titleAndDetails.titleRes),
                content =
                    resourceProvider.getString(
                        titleAndDetails.detailsRes,
                        target.profile.data.displayName(),
                    ),
                target = target,
            )
        } else {
            null
        }
    }

    /**
     * Holds resource ids only; they are resolved to text after both null checks pass.
     */
    private data class TitleAndDetails(@param:StringRes val titleRes: Int, @param:StringRes val detailsRes: Int)
}
