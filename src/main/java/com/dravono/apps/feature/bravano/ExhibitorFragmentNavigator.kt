package com.dravono.apps.feature.bravano

import android.content.Context
import android.content.Intent
import app.exhibitor.ExhibitorContext
import app.people.User
import app.product.list.Product
import app.program.list.Program
import com.dravono.apps.core.data.model.ContentContext

/**
 * The screens the exhibitor pages open; app.di.IntentNavigator builds each intent from the screen
 * it names.
 */
interface ExhibitorFragmentNavigator {
    fun createProductsIntent(context: Context, products: List<Product>, position: Int): Intent

    fun createProgramIntent(context: Context, program: List<Program>, position: Int): Intent

    fun createUsersIntent(context: Context, users: List<User>, position: Int): Intent

    fun openProductCarousel(context: Context, productId: String, contentContext: ContentContext): Intent

    fun createChatIntent(context: Context, chatParticipantId: String, eventId: String?, title: String?): Intent

    fun createManageMeetingIntent(context: Context, eventId: String, meetingId: String, manageMeetingUrl: String?): Intent

    fun openUpcomingMeetings(context: Context, eventId: String, exhibitorId: String): Intent

    fun createBravanoForContextIntent(
        context: Context,
        exhibitorContext: ExhibitorContext,
        ids: List<String>,
        index: Int,
        color: Int,
    ): Intent
}
