package com.dravono.apps.feature.bravano

/** The exhibitor list graph's actions (res/xml/bravano_preferences.xml). */
object BravanoDestinations {
    /** From the list to the carousel of the tapped exhibitor. */
    val bravano = R.id.action_bravanoFragment_to_bravano
}
