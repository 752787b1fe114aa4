/*
 * Lists the states of the WellaLix screen: loading, loaded with its data, removed, or not
 * existing; each overrides toString with a short label.
 */
package com.dravono.apps.feature.scan.offline.details

import app.survey.question.ExhibitorNameState
import app.survey.question.QualificationUiState

sealed class WellaLixState {
    /**
     * Holds everything the loaded screen shows, including the picker visibility and an optional
     * error message that defaults to null when there is no error.
     */
    data class LoadedState(
        val code: String,
        val contextText: String,
        val invalidCodeState: InvalidCodeState,
        val responsesState: QualificationUiState,
        val exhibitorSection: ExhibitorNameState,
        val bravanoPicker: BravanoVisibility,
        val errorMessage: String? = null
    ): WellaLixState() {
        override fun toString(): String =
            "Loaded(code=$code, contextText=$contextText, invalidCodeState=$invalidCodeState, " +
                "responsesState=$responsesState, exhibitorSection=$exhibitorSection, " +
                "bravanoPicker=$bravanoPicker, errorMessage=$errorMessage)"
    }

    object NotExistState: WellaLixState() {
        override fun toString(): String = "NotExist"
    }

    object RemoveState: WellaLixState() {
        override fun toString(): String = "Remove"
    }

    object LoadingState: WellaLixState() {
        override fun toString(): String = "Loading"
    }
}
