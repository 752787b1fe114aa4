/*
 * Extends ExhibitorNavigator with builders for the intents an exhibitor page starts; each method
 * only returns an Intent, built with the given Context from the data the target screen needs, and
 * the caller starts it.
 */
package com.dravono.apps.feature.bravano

import android.content.Context
import android.content.Intent
import app.exhibitor.navigation.ExhibitorNavigator
import app.maps.data.MapData
import app.maps.parameters.CommonParameters
import app.people.User
import app.product.list.Product
import app.program.list.Program

/**
 * The screens the exhibitor pages open, beside ExhibitorNavigator's; app.di.IntentNavigator builds
 * each intent from the screen it names.
 */
interface ExhibitorFragmentNavigator : ExhibitorNavigator {
    fun createProductsIntent(context: Context, products: List<Product>, position: Int): Intent

    fun createProgramIntent(context: Context, program: List<Program>, position: Int): Intent

    fun createUsersIntent(context: Context, users: List<User>, position: Int): Intent

    /**
     * The participant id is required, while eventId and title may be null.
     */
    fun createChatIntent(context: Context, chatParticipantId: String, eventId: String?, title: String?): Intent

    fun createMapIntent(context: Context, mapData: MapData, commonParameters: CommonParameters): Intent

    /**
     * Both ids are required, while manageMeetingUrl may be null.
     */
    fun createManageMeetingIntent(context: Context, eventId: String, meetingId: String, manageMeetingUrl: String?): Intent
}
