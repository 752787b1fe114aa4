/*
 * Declares one Intent builder for each screen the meetings feature can open: video event, chat
 * room, meeting management, map, exhibitor, chat with a participant and user profile. Every method
 * takes the caller's Context and returns an Intent without starting it, so the caller decides when
 * to launch.
 */
package com.dravono.apps.feature.meetings

import android.content.Context
import android.content.Intent
import app.call.vonage.VonageVideoConfig
import com.dravono.apps.core.data.model.ContentContext
import app.maps.parameters.CommonParameters
import app.maps.data.MapData
import app.people.User

/**
 * This is an interface to create intents for starting activities in the meetings feature.
 */
interface MeetingIntentFactory {
    fun createEventIntent(context: Context, config: VonageVideoConfig, eventId: String): Intent

    fun createChatRoomIntent(context: Context, chatRoomId: String): Intent

    /**
     * manageMeetingUrl is nullable, so implementations must build an Intent even when no URL
     * exists.
     */
    fun createManageMeetingIntent(
        context: Context,
        eventId: String,
        meetingId: String,
        manageMeetingUrl: String?
    ): Intent

    fun createMapIntent(
        context: Context,
        mapData: MapData,
        commonParameters: CommonParameters
    ): Intent

    fun createExhibitorIntent(context: Context, exhibitorId: String, contentContext: ContentContext): Intent

    /**
     * eventId and title are nullable, so a chat Intent can be requested with neither.
     */
    fun createChatIntent(context: Context, chatParticipantId: String, eventId: String?, title: String?): Intent

    fun createUserProfileIntent(context: Context, user: User): Intent
}
