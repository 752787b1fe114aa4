/*
 * Maps SelfUser into people-list models: its name, position, company and image form an ItemImage,
 * wrapped in a PersonModel with SELF status.
 */
package com.dravono.apps.core.ui.utils

import app.people.ItemImage
import app.people.PersonModel
import app.people.PersonStatusDetails
import com.dravono.apps.data.model.SelfUser

fun SelfUser.toProfileInfo() =
    ItemImage(
        firstName,
        lastName,
        position,
        company,
        image
    )


fun SelfUser.toSelfProfileItem() =
    PersonModel(
        userId,
        toProfileInfo(),
        PersonStatusDetails.SELF,
        true
    )
