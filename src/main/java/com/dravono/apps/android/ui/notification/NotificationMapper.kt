/*
 * Turns server activity items into local Notification models for the notification list. convert
 * dispatches on the item's concrete type. Connection, scanned-connection, meeting and both
 * exhibitor-meeting items go to injected converters, while custom and session activities are built
 * in this class. Both local builders need event data. resolveEvent prefers the in-memory event
 * cache and falls back to building an Event2 from the basic info. A null result from convert means
 * the item produces no notification. Unknown session kinds are also reported through logError to
 * both Timber and the crash reporter.
 */
package com.dravono.apps.android.ui.notification

import activities.ActivityItem
import activities.ConnectionActivityItem
import activities.CustomActivityItem
import activities.ExhibitorMeetingActivityItem
import activities.ExhibitorMeetingUnassignedActivityItem
import activities.MeetingActivityItem
import activities.ScannedConnectionActivityItem
import activities.SessionActivityItem
import com.dravono.apps.android.coreapi.fragment.CustomActivity
import com.dravono.apps.android.coreapi.fragment.SessionActivity
import com.dravono.apps.android.coreapi.type.Core_PlanningActivityKind
import com.dravono.apps.android.ui.notification.mapper.ConnectionActivityMapper
import com.dravono.apps.android.ui.notification.mapper.MeetingActivityConverter
import com.dravono.apps.android.ui.notification.mapper.ScannedConnectionActivityMapper
import com.dravono.apps.android.ui.notification.mapper.exhibitor.assigned.ExhibitorMeetingAssignedActivityConverter
import com.dravono.apps.android.ui.notification.mapper.exhibitor.unassigned.ExhibitorMeetingUnassignedActivityConverter
import com.dravono.apps.core.common.CrashReporter
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.EventCache
import app.event.BasicEventData
import app.event.BasicEventDataConverter
import app.event.dao.Event2
import app.event.dao.EventBasicInfoToEventConverter
import notifications.ExhibitorInfo
import notifications.ExhibitorNotification
import notifications.FallbackNotification
import notifications.MessageNotification
import notifications.Notification
import notifications.PlanningInfo
import notifications.PlanningNotification
import notifications.RedirectUrlNotification
import notifications.SessionNotification
import notifications.SessionRatingNotification
import notifications.SessionReminderNotification
import resources.R
import java.time.ZonedDateTime
import timber.log.Timber

class NotificationMapper internal constructor(
    private val eventsMemoryCache: EventCache,
    private val meetingActivityConverter: MeetingActivityConverter,
    private val exhibitorMeetingUnassignedConverter: ExhibitorMeetingUnassignedActivityConverter,
    private val exhibitorMeetingAssignedConverter: ExhibitorMeetingAssignedActivityConverter,
    private val connectionActivityConverter: ConnectionActivityMapper,
    private val scannedConnectionActivityConverter: ScannedConnectionActivityMapper,
    private val resourceProvider: StringResourceProvider,
    private val eventBasicInfoToEventConverter: EventBasicInfoToEventConverter,
    private val basicEventDataConverter: BasicEventDataConverter
) {

    /**
     * A cache hit wins, so an already cached Event2 is used instead of one rebuilt from the
     * notification's basic info. The converter runs only on a miss, and its result may still be
     * null.
     */
    private fun resolveEvent(basicInfo: BasicEventData): Event2? {
        return eventsMemoryCache.getEvent(basicInfo.id)
            ?: eventBasicInfoToEventConverter.convert(basicInfo)
    }

    /**
     * Sends the same message to the local log and to CrashReporter, so the problem is visible in
     * debug output and in crash reports.
     */
    private fun logError(error: String) {
        Timber.e(error)
        CrashReporter.log(error)
    }

    /**
     * Takes the first resource variant present, in this order: event, planning, exhibitor,
     * redirect URL. Every variant uses the activity's own title and message. Returns null only
     * when a planning or exhibitor resource arrives without event data. A resource matching none
     * of the variants still yields a FallbackNotification.
     */
    private fun createCustomNotification(id: String,
                                         sentAt: ZonedDateTime,
                                         seen: Boolean,
                                         activity: CustomActivity,
                                         event: BasicEventData?): Notification? {
        val titleInput = activity.content.title
        val bodyInput = activity.content.message
        var notification: Notification? = null
        // The event resource carries its own basic info, so this branch does not depend on the
        // event parameter. resolveEvent may still return null, which leaves the
        // MessageNotification without an event.
        activity.resource.onCore_Event?.let { eventResource ->
            notification =
                MessageNotification(id,
                                    sentAt,
                                    seen,
                                    titleInput,
                                    bodyInput,
                                    resolveEvent(basicEventDataConverter.convert(eventResource.eventBasicInfo)))
        }

        // Planning and exhibitor resources need the surrounding event; without it nothing is shown
        if (notification == null) {
            activity.resource.onCore_Planning?.let { planningResource ->
                if (event == null) {
                    // let is inline, so this returns from createCustomNotification itself, not
                    // only from the lambda, and the later branches are skipped.
                    return null
                }
                // Uses the planning resource's id, title and start time, with the event resolved
                // cache-first from the item's event data.
                notification = PlanningNotification(id,
                                                    sentAt,
                                                    seen,
                                                    titleInput,
                                                    bodyInput,
                                                    PlanningInfo(planningResource.id,
                                                                 planningResource.title,
                                                                 planningResource.beginsAt,
                                                                 resolveEvent(event)))
            }
        }

        if (notification == null) {
            activity.resource.onCore_Exhibitor?.let { exhibitorResource ->
                val eventId = event?.id
                // Only the event id is needed here, so the exhibitor branch never goes through
                // resolveEvent or the cache.
                if (eventId == null) {
                    return null
                } else {
                    val info = ExhibitorInfo(exhibitorResource.id,
                                             eventId,
                                             exhibitorResource.name,
                                             exhibitorResource.description,
                                             exhibitorResource.logoUrl)
                    notification = ExhibitorNotification(id,
                                                         sentAt,
                                                         seen,
                                                         titleInput,
                                                         bodyInput,
                                                         info)
                }
            }
        }

        if (notification == null) {
            activity.resource.onCore_ActivityRedirectUrl?.let {
                notification = RedirectUrlNotification(id,
                                                       sentAt,
                                                       seen,
                                                       titleInput,
                                                       bodyInput,
                                                       it.url)
            }
        }

        // This runs when the resource matched none of the four variants, for example an
        // unrecognised resource type.
        return notification ?: FallbackNotification(id, sentAt, seen, titleInput, bodyInput)
    }

    /**
     * Returns null when the item has no event data or its kind is UNKNOWN__. Otherwise sessionKind
     * chooses between a reminder and a rating notification, whose texts come from string resources
     * rather than from the activity.
     */
    private fun createSessionNotification(id: String,
                                          sentAt: ZonedDateTime,
                                          seen: Boolean,
                                          activity: SessionActivity,
                                          event: BasicEventData?): SessionNotification? {
        val planningEvent =
            event ?: return null

        val session = activity.session.session
        val planning = PlanningInfo(session.id,
                                    session.title,
                                    session.beginsAt,
                                    resolveEvent(planningEvent))
        // The evaluation can be null. In that case the rating notification gets a null grade and a
        // null comment.
        val evaluation = session.evaluation

        return when (activity.sessionKind) {
            Core_PlanningActivityKind.PLANNING_REMINDER_BEFORE -> {
                SessionReminderNotification(id,
                                            sentAt,
                                            seen,
                                            resourceProvider.getString(R.string.session_reminder_title),
                                            resourceProvider.getString(R.string.session_reminder_message),
                                            planning)
            }
            Core_PlanningActivityKind.PLANNING_REMINDER_RATING -> {
                SessionRatingNotification(id,
                                          sentAt,
                                          seen,
                                          resourceProvider.getString(R.string.session_rating_title),
                                          resourceProvider.getString(R.string.session_rating_message, planning.title),
                                          planning,
                                          evaluation?.grade?.toFloat(),
                                          evaluation?.comment)
            }
            // The when must cover every enum constant, so UNKNOWN__ needs its own branch. also
            // logs the activity and keeps null as the result.
            Core_PlanningActivityKind.UNKNOWN__ -> null.also {
                logError("Unknown kind of Session Activity, ignoring. Activity: $activity")
            }
        }
    }

    /**
     * Must be called from a coroutine. The when has no else branch, so a new ActivityItem subtype
     * needs its own branch here before this compiles.
     */
    suspend fun convert(activityItem: ActivityItem): Notification? {
        return when (activityItem) {
            is ConnectionActivityItem -> {
                // The connection converters receive the item's id, timestamp and seen flag
                // separately, plus the activity. The meeting and exhibitor converters instead take
                // the whole item.
                connectionActivityConverter.toLocalModel(activityItem.data.id,
                                                         activityItem.data.sentAt,
                                                         activityItem.data.seen,
                                                         activityItem.activity)
            }
            is CustomActivityItem -> {
                createCustomNotification(activityItem.data.id,
                                         activityItem.data.sentAt,
                                         activityItem.data.seen,
                                         activityItem.activity,
                                         activityItem.data.event)
            }
            is ExhibitorMeetingActivityItem -> {
                exhibitorMeetingAssignedConverter.toLocalModel(activityItem)
            }
            is ExhibitorMeetingUnassignedActivityItem -> {
                exhibitorMeetingUnassignedConverter.toLocalModel(activityItem)
            }
            is MeetingActivityItem -> {
                meetingActivityConverter.toLocalModel(activityItem)
            }
            is ScannedConnectionActivityItem -> {
                scannedConnectionActivityConverter.toLocalModel(activityItem.data.id,
                                                                activityItem.data.sentAt,
                                                                activityItem.data.seen,
                                                                activityItem.activity)
            }
            is SessionActivityItem -> {
                createSessionNotification(activityItem.data.id,
                                          activityItem.data.sentAt,
                                          activityItem.data.seen,
                                          activityItem.activity,
                                          activityItem.data.event)
            }
        }
    }
}
