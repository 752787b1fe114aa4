/*
 * Models the person cards screen as Empty or Loaded. Loaded holds the section list together with
 * refresh, deletion, loading, meeting feedback, message, error, block menu and qualification
 * prompt state. Every one of these extras defaults to off or null.
 */
package com.dravono.apps.feature.people.person

import androidx.annotation.StringRes
import com.dravono.apps.core.ui.base.ErrorState

sealed class PersonCardsState {
    object Empty : PersonCardsState()
    data class Loaded(
        val cards: List<PersonSection>,
        val isRefreshing: Boolean = false,
        val isDeleted: Boolean = false,
        val isLoading: Boolean = false,
        val displayMeetingFeedback: MeetingVisibility = MeetingVisibility.Hidden,
        @StringRes val message: Int? = null,
        override val errorMessage: String? = null,
        val showBlockMenu: Boolean = false,
        val qualificationPrompt: QualificationSelection? = null
    ): PersonCardsState(), ErrorState
}
