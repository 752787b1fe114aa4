/*
 * Holds one editable snapshot of a person's profile as a serializable value; updatedPicture
 * defaults to null, and customFields, when present, carries the event context and the fields
 * grouped by section.
 */
package com.dravono.apps.feature.people.edit

import android.net.Uri
import app.people.Address2
import social.SocialMediaItem
import java.io.Serializable

data class EditableProfile(
    val firstName: String,
    val lastName: String,
    val email: String?,
    val imageUrl: String?,
    val job: String?,
    val company: String?,
    val biography: String?,
    val socialMedia: List<SocialMediaItem>?,
    val mobileNumber: String?,
    val landlineNumber: String?,
    val website: String?,
    val address: Address2?,
    val customFields: EditableCustomFields?,
    val updatedPicture: Uri? = null
) : Serializable
