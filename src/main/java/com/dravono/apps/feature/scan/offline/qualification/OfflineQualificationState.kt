/*
 * Models the qualification screen as one sealed state: Loading, ScanNotExist, Loaded with the form
 * data, or Error with a message.
 */
package com.dravono.apps.feature.scan.offline.qualification

import app.survey.question.ButtonState
import app.survey.question.ExhibitorPanelState
import app.survey.question.RatingAndNotes
import app.survey.question.SurveyQuestion
import kotlinx.collections.immutable.ImmutableList

sealed class OfflineQualificationState {
  data object Loading : OfflineQualificationState()

  data object ScanNotExist : OfflineQualificationState()

  /**
   * errorMessage defaults to null and lets Loaded carry a message alongside the form data, unlike
   * Error, which holds only the message.
   */
  data class Loaded(
      val exhibitorState: ExhibitorPanelState,
      val questions: ImmutableList<SurveyQuestion>,
      val ratingAndNotes: RatingAndNotes,
      val resetButtonVisible: Boolean,
      val buttonState: ButtonState,
      val errorMessage: String? = null,
  ) : OfflineQualificationState()

  data class Error(val message: String) : OfflineQualificationState()
}
