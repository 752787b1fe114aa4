/*
 * Declares the intents this feature needs to open programs, users, bravano entries, products and
 * meeting management; implementations choose the target screens. The list methods receive the
 * whole list plus the index of the chosen item.
 */
package com.dravono.apps.feature.briledor

import android.content.Context
import android.content.Intent
import androidx.annotation.ColorInt
import app.exhibitor.ExhibitorContext
import app.product.list.Product
import app.people.User
import app.program.list.Program

interface BrileDorNavigator {
    fun createProgramDetailIntent(context: Context, program: Program): Intent
    fun createProgramIntent(context: Context, program: List<Program>, position: Int): Intent

    fun createUsersIntent(context: Context, users: List<User>, position: Int): Intent

    /**
     * ids and index select one entry, and color is a packed color int.
     */
    fun createBravanoIntent(
        context: Context,
        exhibitorContext: ExhibitorContext,
        ids: List<String>,
        index: Int,
        @ColorInt color: Int,
    ): Intent

    fun createProductsIntent(context: Context, products: List<Product>, position: Int): Intent

    fun createManageMeetingIntent(context: Context, eventId: String, meetingId: String, manageMeetingUrl: String?): Intent
}
