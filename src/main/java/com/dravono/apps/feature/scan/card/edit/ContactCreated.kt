/*
 * Pairs a created contact's id with the ItemImage data used to open its profile.
 */
package com.dravono.apps.feature.scan.card.edit

import app.people.ItemImage

public data class ContactCreated(
    val contactId: String,
    val simplePersonData: ItemImage
)
