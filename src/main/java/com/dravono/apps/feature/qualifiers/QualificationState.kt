/*
 * Describes what the qualification screen shows: a loading state, an error carrying only a
 * message, or a loaded form with its questions, panels and button state.
 */
package com.dravono.apps.feature.qualifiers

import app.people.ItemImage
import app.survey.question.ButtonState
import app.survey.question.ExhibitorPanelState
import app.survey.question.RatingAndNotes
import app.survey.question.SurveyQuestion
import kotlinx.collections.immutable.ImmutableList

sealed class QualificationState {
    data object Loading : QualificationState()

    data class Error(
        val message: String
    ) : QualificationState()

    /**
     * errorMessage defaults to null and lets a loaded form show an error without switching to the
     * Error state.
     */
    data class Loaded(
        val eventState: EventState,
        val exhibitorState: ExhibitorPanelState,
        val profileData: ItemImage,
        val noFormSectionVisible: Boolean,
        val questions: ImmutableList<SurveyQuestion>,
        val ratingAndNotes: RatingAndNotes,
        val resetButtonVisible: Boolean,
        val buttonState: ButtonState,
        val errorMessage: String? = null
    ) : QualificationState()
}
