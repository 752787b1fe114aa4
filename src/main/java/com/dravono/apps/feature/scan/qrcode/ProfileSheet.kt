/*
 * Groups a title, the person item data and the main action state for a profile sheet.
 */
package com.dravono.apps.feature.scan.qrcode

import app.people.ItemImage

data class ProfileSheet(
    val title: String,
    val simplePersonData: ItemImage,
    val mainAction: QualifiersState,
)
