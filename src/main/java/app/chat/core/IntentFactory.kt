package app.chat.core

import android.content.Context
import android.content.Intent
import app.people.User
import app.program.list.Program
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
}
