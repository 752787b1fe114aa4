/*
 * Builds a delegate-based list adapter for MeetingItem rows, diffed by MeetingItemDiffCallback,
 * with one delegate per row kind. Each delegate gets the callback group it needs from
 * MeetingAdapterCallbacks. Some delegates take the ColoringSource and others the
 * AppColoringManager.
 */
package app.meetings.ui

import com.dravono.apps.feature.meetings.MeetingItem

import adapter.BaseDelegateAdapter
import app.recycler.ColoringSource
import app.theme.AppColoringManager

/**
 * The participant and rate header delegates share meetingHeaderCallbacks. The participant header
 * receives only onDismissed from userParticipantCallbacks, as a method reference.
 */
class MeetingAdapter(
    appColoringProvider: ColoringSource,
    callbacks: MeetingAdapterCallbacks,
    coloringManager: AppColoringManager
) : BaseDelegateAdapter<MeetingItem>(
    MeetingItemDiffCallback,
    appColoringProvider,
    delegates = arrayOf(
        MeetingHeaderDelegates.createParticipantDelegate(
            callbacks.meetingHeaderCallbacks,
            appColoringProvider
        ),
        headerDelegate(
            callbacks.meetingHeaderCallbacks,
            coloringManager
        ),
        separatorDelegate(),
        participantHeaderDelegate(coloringManager, callbacks.userParticipantCallbacks::onDismissed),
        MeetingHeaderDelegates.createRateDelegate(
            callbacks.meetingHeaderCallbacks,
            appColoringProvider
        ),
        attendeeDelegate(callbacks.userParticipantCallbacks, appColoringProvider),
        statusDelegate(callbacks.exhibitorParticipantCallbacks, appColoringProvider),
        descriptionDelegate(coloringManager, callbacks.meetingDescriptionCallbacks)
    )
)
