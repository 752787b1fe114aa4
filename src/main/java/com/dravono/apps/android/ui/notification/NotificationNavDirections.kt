/*
 * Builds the navigation actions that leave the notification screen. Two of them carry no arguments
 * and lead to the main screen and the event list. The third leads to the schedule and carries an
 * isHorizontal flag. The outer class cannot be instantiated, so callers use the companion
 * functions.
 */
package com.dravono.apps.android.ui.notification

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.R

class NotificationNavDirections private constructor() {
    companion object {
        fun defaultAction(): NavDirections =
            ActionOnlyNavDirections(R.id.action_notificationFragment_to_mainFragment)

        fun alternativeAction(): NavDirections =
            ActionOnlyNavDirections(R.id.action_notificationFragment_to_eventListFragment)

        fun meetingRequests(isHorizontal: Boolean = true): NavDirections =
            MeetingRequests(isHorizontal)
    }

    /**
     * equals and hashCode compare only isHorizontal, so two instances built with the same flag are
     * equal.
     */
    private class MeetingRequests(private val isHorizontal: Boolean = true) : NavDirections {
        override val actionId = R.id.action_notificationFragment_to_schedule
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The destination reads this argument by its key, so renaming the key here breaks
                // the argument.
                result.putBoolean("isHorizontal", isHorizontal);
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MeetingRequests) return false

            return isHorizontal == other.isHorizontal
        }

        override fun hashCode(): Int {
            return isHorizontal.hashCode()
        }

        override fun toString(): String {
            return "MeetingRequests(isHorizontal=$isHorizontal)"
        }
    }
}
