/*
 * Turns a scanned-connection activity into a ConnectionLocalModel. toRequestModel decides which
 * profile the notification opens, and titleResFor picks the body text by scan kind. The card title
 * is always newConnectionTitle. Unlike connection requests, the target always exists, so only an
 * UNKNOWN__ kind gives a null result.
 */
package com.dravono.apps.android.ui.notification.mapper

import androidx.annotation.StringRes
import com.dravono.apps.android.coreapi.fragment.ScannedConnectionActivity
import com.dravono.apps.android.coreapi.type.Core_ConnectionScanActivityKind
import com.dravono.apps.android.ui.notification.request.model.ProfileTarget
import com.dravono.apps.core.common.StringResourceProvider
import app.di.StringIds
import app.eventperson.domain.PersonDataConverter
import users.PersonConverter
import notificationmodel.ConnectionLocalModel
import java.time.ZonedDateTime

internal class ScannedConnectionActivityMapper(
    private val resourceProvider: StringResourceProvider,
    private val eventPersonConverter: PersonNotificationMapper,
    private val simpleUserConverter: PersonConverter,
    private val publicPersonDataConverter: PersonDataConverter,
) {
    /**
     * Returns the resource used as the content text, not the card title; UNKNOWN__ gives null.
     */
    @StringRes
    private fun titleResFor(kind: Core_ConnectionScanActivityKind) =
        when (kind) {
            Core_ConnectionScanActivityKind.UNKNOWN__ -> null
            Core_ConnectionScanActivityKind.SCAN_SENT -> StringIds.scanSentDetails
            Core_ConnectionScanActivityKind.SCAN_RECEIVED -> StringIds.scanReceivedDetails
        }

    /**
     * Order matters. An event person with an event becomes an event-scoped profile, even when a
     * community is also present. An event person with only a community becomes a community-scoped
     * profile.
     */
    private fun toRequestModel(activity: ScannedConnectionActivity): ProfileTarget {
        val eventPerson = activity.scan.eventPerson
        val event = activity.event
        val community = activity.community

        return when {
            eventPerson != null && event != null ->
                ProfileTarget.PersonProfileTarget(
                    eventPersonConverter.toEventPerson(
                        eventPerson.basicEventPersonInfo,
                        eventId = event.id,
                    ),
                )
            eventPerson != null && community != null ->
                ProfileTarget.PersonProfileTarget(
                    eventPersonConverter.toCommunityPerson(
                        eventPerson.basicEventPersonInfo,
                        communityId = community.id,
                    ),
                )
            else ->
                publicPersonDataConverter.toBasePublicUserData(activity.scan.user.basicUserInfo).let {
                    // Reached when there is no event person, or when neither an event nor a
                    // community is attached; the scan's user info then becomes an external
                    // profile.
                    ProfileTarget.ExternalProfileTarget(simpleUserConverter.convert(it))
                }
        }
    }

    fun toLocalModel(
        id: String,
        sentAt: ZonedDateTime,
        seen: Boolean,
        activity: ScannedConnectionActivity,
    ): ConnectionLocalModel? {
        // The target is built before the kind is checked, so it is converted even when the result
        // is later discarded.
        val target = toRequestModel(activity)
        @StringRes val detailsRes = titleResFor(activity.kind)

        return when {
            // For example, SCAN_RECEIVED gives scanReceivedDetails formatted with the target's
            // display name, under the newConnectionTitle card title.
            detailsRes != null ->
                ConnectionLocalModel(
                    id = id,
                    sentAt = sentAt,
                    seen = seen,
                    cardTitle = resourceProvider.getString(StringIds.newConnectionTitle),
                    content = resourceProvider.getString(detailsRes, target.profile.data.displayName()),
                    target = target,
                )

            else -> null
        }
    }
}
