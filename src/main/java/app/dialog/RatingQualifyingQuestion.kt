package app.dialog

import app.presentation.StringIds

/** The texts of the registration prompt, for a plain attendee or for an event admin. */
object RatingQualifyingQuestion {
    fun getTitleRes(registerAsAdmin: Boolean): Int =
        if (registerAsAdmin) StringIds.registerAsAdminDescription else StringIds.registrationDescription

    fun getDescriptionRes(registerAsAdmin: Boolean): Int =
        if (registerAsAdmin) StringIds.registerAsAdminButton else StringIds.registrationButton
}
