/*
 * Immutable screen state: a phase plus an error message, which is set only for UPDATE_ERROR.
 */
package com.dravono.apps.feature.people.edit

import com.dravono.apps.core.ui.base.ErrorState

internal data class EditProfileViewState(val state : State,
                                         override val errorMessage : String? = null) : ErrorState {

    internal enum class State {
        IDLE,
        UPDATED,
        UPDATING,
        UPDATE_ERROR
    }

}
