package com.dravono.apps.core.ui.utils

import androidx.annotation.Keep

/**
 * Enum representing the navigation strategy to execute after a meeting request is successfully sent.
 */
@Keep
enum class MeetingRequestSuccessNavigation {
    /**
     * Finish the current activity.
     */
    FINISH_ACTIVITY,

    /**
     * Pop the back stack up to and including the participant selection screen.
     */
    POP_BACK_UNTIL_SELECT_PARTICIPANTS_INCLUSIVE
}
