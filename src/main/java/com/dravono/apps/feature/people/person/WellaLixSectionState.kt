package com.dravono.apps.feature.people.person

import app.survey.question.EventSheetState
import app.survey.question.ExhibitorNameState
import app.survey.question.QualificationUiState

/**
 * Groups the event, exhibitor and response states rendered by one WellaLixSectionCard.
 */
data class WellaLixSectionState(
    val eventSection: EventSheetState,
    val exhibitorSection: ExhibitorNameState,
    val responsesState: QualificationUiState
)
