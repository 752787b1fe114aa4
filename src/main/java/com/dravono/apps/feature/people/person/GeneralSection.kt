/*
 * Holds the header data for a person section with view type 0: name, job, company, image, status
 * icon and text, and the flags for the message, connect, edit, meeting and share controls.
 */
package com.dravono.apps.feature.people.person

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class GeneralSection (
    val firstName: String,
    val lastName: String,
    val job: String?,
    val type: String?,
    val company: String?,
    val image: String?,
    @DrawableRes val statusIcon: Int?,
    @StringRes val statusText: Int?,
    val messageVisible: Boolean,
    val connectVisible: Boolean,
    val isEditMode: Boolean = false,
    val meetingButtonState: MeetingButtonState = MeetingButtonState.Connect,
    val isShareButtonVisible: Boolean = false
) : PersonSection() {

    override val viewType: Int = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 0
    }

    /**
     * Built once when the object is constructed by joining the two names with one space, so an
     * empty last name still leaves a trailing space, as in "Ada ".
     */
    val fullName: String = "$firstName $lastName"

}
