package app.chat.core

import android.content.Context
import android.content.Intent
import app.people.User
import app.program.list.Program
import chatmodel.ChatRedirection
import com.dravono.apps.core.data.model.ContentContext

/**
 * Builds intents that open sessions, users, bravano and profiles from chat.
 */
interface IntentFactory {
    /**
     * index points into allProgram.
     */
    fun createSessionIntent(context: Context, allProgram: List<Program>, index: Int): Intent
    fun createUserIntent(context: Context, userId: String): Intent
    fun createExhibitorIntent(context: Context, exhibitorId: String, contentContext: ContentContext): Intent
    fun createProfileIntent(context: Context, profile: User): Intent

    /** Where a chat's redirection leads: a user's profile or an exhibitor's page. */
    fun createChatIntent(context: Context, destination: ChatRedirection): Intent = when (destination) {
        is ChatRedirection.UserChatRedirection -> createUserIntent(context, destination.redirectionId())
        is ChatRedirection.ExhibitorChatRedirection.EventExhibitor ->
            createExhibitorIntent(context, destination.exhibitorId, ContentContext.Event(destination.eventId))
        is ChatRedirection.ExhibitorChatRedirection.CommunityExhibitor ->
            createExhibitorIntent(context, destination.exhibitorId, ContentContext.Community(destination.communityId))
    }

    /** A chat user's profile by their id; the event, when known, is the one the chat belongs to. */
    fun createProfileIntent(context: Context, id: String, eventId: String?): Intent = createUserIntent(context, id)

    fun createPersonIntent(context: Context, person: User): Intent = createProfileIntent(context, person)
}
