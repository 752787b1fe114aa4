/*
 * Runs the offline qualification form for one scan. On creation it starts a synchronization guard
 * and loads the scan from the repository, then shows the result through uiState as Loading,
 * ScanNotExist, Error or Loaded. Once loaded, the chosen exhibitor's questions become UI
 * questions, and the scan's basic qualifiers become the rating and notes. Each user edit replaces
 * the Loaded state with an immutable copy built by QuestionnaireEditor. A second flow,
 * exhibitorList, carries one-shot actions such as opening exhibitor selection or closing after a
 * save. The guard started in init is released in onCleared.
 */
package com.dravono.apps.feature.scan.offline.qualification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.people.ExhibitorItem
import app.presentation.ErrorMessageMapper
import app.survey.question.ButtonState
import app.survey.question.ExhibitorPanelState
import app.survey.question.FieldAnswerMapper
import app.survey.question.QuestionnaireEditor
import app.survey.question.RatingAndNotes
import app.survey.question.SurveyQuestion
import com.dravono.apps.core.data.model.event.qualification.offline.OfflineScansSynchronizationGuard
import com.dravono.apps.core.data.repository.PrisaRioRepository
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import answers.QuestionField as Answer
import qualification.BasicQualifiers
import qualification.ExhibitorBaseData
import qualification.ExhibitorEntry
import qualification.ExhibitorSubmission
import qualification.OfflineQualificationData

/**
 * initParams supplies the scan id used for both loading and updating, and the exhibitor id that
 * loading tries first.
 */
class OfflineQualificationFormViewModel(
    private val initParams: OfflineQualificationFormParams,
    private val repository: PrisaRioRepository,
    private val exceptionHandler: ErrorMessageMapper,
    private val formFieldUiConverter: FieldAnswerMapper,
    private val uiQuestionToDomainAnswerConverter: QuestionMapper,
    private val offlineScansSynchronizationGuard: OfflineScansSynchronizationGuard,
) : ViewModel() {

    /**
     * Starts as Loading. Edit methods act only while it holds Loaded, through getLoadedState, so
     * calls made during loading or after an error do nothing.
     */
    private val mutableUiState =
        MutableStateFlow<OfflineQualificationState>(OfflineQualificationState.Loading)
    val uiState: StateFlow<OfflineQualificationState> = mutableUiState.asStateFlow()

    /**
     * None means no action is pending. The UI is expected to call resetExhibitorList after it
     * handles an action, so the same action is not handled twice.
     */
    private val mutableExhibitorList = MutableStateFlow<FormAction>(FormAction.None)
    val exhibitorList: StateFlow<FormAction> = mutableExhibitorList.asStateFlow()

    /**
     * Set only by a load that succeeds and returns data. populateExhibitorList and selectExhibitor
     * throw IllegalArgumentException through requireNotNull if they are called before that.
     */
    private var offlineData: OfflineQualificationData? = null
    /**
     * Stays null when the scan lists no exhibitors, and then buildSubmission returns null.
     */
    private var selectedExhibitor: ExhibitorEntry? = null

    /**
     * The guard starts before the first load begins.
     */
    init {
        offlineScansSynchronizationGuard.start()
        loadForm()
    }

    fun populateExhibitorList() {
        val options = requireNotNull(offlineData).bravano.map { it.baseData.toExhibitorInfo() }
        mutableExhibitorList.value = FormAction.OpenExhibitorSelection(options)
    }

    fun selectExhibitor(exhibitorId: String) {
        val data = requireNotNull(offlineData)
        // An id that matches no entry is ignored, and the current state is kept.
        val exhibitor = data.bravano.firstOrNull { it.baseData.id == exhibitorId } ?: return
        selectedExhibitor = exhibitor
        // Rebuilding from the stored data drops any answers and rating edits made so far.
        // Questions come from the new exhibitor's details, and rating and notes come from the
        // stored basic qualifiers.
        mutableUiState.value = buildLoadedState(data, exhibitor)
    }

    fun selectOption(questionId: String, optionId: String, state: Boolean) {
        val current = getLoadedState() ?: return
        val updated = QuestionnaireEditor.setOptionChecked(current.questions, questionId, optionId, state)
        withQuestions(current, updated)
    }

    fun resetExhibitorList() {
        mutableExhibitorList.value = FormAction.None
    }

    fun updateNotes(notes: String) = updateRatingAndNotes { it.copy(notes = notes) }

    fun updateRating(rating: Float) = updateRatingAndNotes { it.copy(rating = rating) }

    /**
     * Clears both the answers and the rating and notes, then recomputes resetButtonVisible from
     * the cleared values.
     */
    fun resetAnswers() {
        val current = getLoadedState() ?: return
        val cleared = QuestionnaireEditor.clearAnswers(current.questions)
        val clearedRating = RatingAndNotes.empty()
        mutableUiState.value = current.copy(
            questions = cleared.toImmutableList(),
            ratingAndNotes = clearedRating,
            resetButtonVisible = isIncomplete(cleared, clearedRating),
        )
    }

    fun saveForm() {
        // The button shows Loading before the request starts. If the state is not Loaded, this
        // step does nothing.
        updateLoadedState { it.copy(buttonState = ButtonState.Loading) }
        viewModelScope.launch {
            runCatching {
                // Both builders run inside runCatching, so an exception they throw also ends up in
                // onFailure. The submission is null when no exhibitor is selected or it has no
                // details.
                repository.updateScan(initParams.scanId, buildBasicQualifiers(), buildSubmission())
            }.onSuccess {
                // On success only the close action is sent, and the button stays in its Loading
                // state.
                mutableExhibitorList.value = FormAction.CloseWithSuccessResult
            }.onFailure { throwable ->
                updateLoadedState { it.copy(buttonState = ButtonState.Visible, errorMessage = exceptionHandler.getErrorMessage(throwable)) }
            }
        }
    }

    fun deselectOption(questionId: String, optionId: String) {
        val current = getLoadedState() ?: return
        val updated = QuestionnaireEditor.selectOption(current.questions, questionId, optionId)
        withQuestions(current, updated)
    }

    fun clearError() = updateLoadedState { it.copy(errorMessage = null) }

    fun updateAnswerText(questionId: String, text: String) {
        val current = getLoadedState() ?: return
        val updated = QuestionnaireEditor.updateText(current.questions, questionId, text)
        withQuestions(current, updated)
    }

    /**
     * Resets the state to Loading and fetches the scan again, for example after an Error.
     */
    fun reloadForm() = loadForm()

    override fun onCleared() {
        super.onCleared()
        // Paired with the start call in init.
        offlineScansSynchronizationGuard.release()
    }

    private fun loadForm() {
        mutableUiState.value = OfflineQualificationState.Loading
        viewModelScope.launch {
            runCatching {
                requestForm()
            }.onSuccess { data ->
                if (data == null) {
                    mutableUiState.value = OfflineQualificationState.ScanNotExist
                    return@onSuccess
                }
                offlineData = data
                // Falls back to the first exhibitor when the preselected one is not in the list
                val exhibitor = data.bravano.firstOrNull { it.baseData.id == initParams.exhibitorId }
                    ?: data.bravano.firstOrNull()
                selectedExhibitor = exhibitor
                mutableUiState.value = buildLoadedState(data, exhibitor)
            }.onFailure { throwable ->
                mutableUiState.value = OfflineQualificationState.Error(exceptionHandler.getErrorMessage(throwable))
            }
        }
    }

    private suspend fun requestForm() = repository.getScan(initParams.scanId)

    private fun buildLoadedState(data: OfflineQualificationData, selected: ExhibitorEntry?): OfflineQualificationState.Loaded {
        // With no selected exhibitor, or an exhibitor without details, the question list is empty.
        val questions = selected?.details?.questions?.map { question -> formFieldUiConverter.toFormAnswer(question) } ?: emptyList()
        val ratingAndNotes = data.basicQualifiers.asRatingAndNotes()
        return OfflineQualificationState.Loaded(
            exhibitorState = exhibitorState(data.bravano, selected?.baseData),
            questions = questions.toImmutableList(),
            ratingAndNotes = ratingAndNotes,
            resetButtonVisible = isIncomplete(questions, ratingAndNotes),
            buttonState = ButtonState.Visible,
        )
    }

    private fun exhibitorState(
        exhibitorMembers: List<ExhibitorEntry>,
        exhibitor: ExhibitorBaseData?,
    ): ExhibitorPanelState =
        if (exhibitor != null && exhibitorMembers.size > 1) {
            ExhibitorPanelState.Shown(exhibitor.toExhibitorInfo())
        } else {
            ExhibitorPanelState.Hidden
        }

    private fun BasicQualifiers.asRatingAndNotes(): RatingAndNotes =
        RatingAndNotes(rating = rating?.toFloat() ?: 0f, notes = notes)

    private fun isIncomplete(
        questions: Iterable<SurveyQuestion>,
        ratingAndNotesState: RatingAndNotes
    ): Boolean = QuestionnaireEditor.hasAnyAnswer(questions) || !ratingAndNotesState.isUnrated

    private fun buildSubmission(): ExhibitorSubmission? {
        val selected = selectedExhibitor ?: return null
        val details = selected.details ?: return null
        return ExhibitorSubmission(
            exhibitor = selected.baseData,
            formId = details.formId,
            answers = buildAnswers(),
        )
    }

    private fun buildAnswers(): List<Answer> {
        val current = getLoadedState() ?: return emptyList()
        // mapNotNull drops every question that the converter maps to null.
        return current.questions.mapNotNull(uiQuestionToDomainAnswerConverter::toAnswer)
    }

    private fun buildBasicQualifiers(): BasicQualifiers {
        // Throws if the state is not Loaded.
        val current = requireNotNull(getLoadedState())
        val ratingAndNotes = current.ratingAndNotes
        return BasicQualifiers(
            notes = ratingAndNotes.notes,
            rating = ratingAndNotes.rating.toDouble(),
        )
    }

    private fun getLoadedState() = mutableUiState.value as? OfflineQualificationState.Loaded

    /**
     * Recomputes resetButtonVisible from the changed rating and notes together with the current
     * questions.
     */
    private fun updateRatingAndNotes(transform: (RatingAndNotes) -> RatingAndNotes) = updateLoadedState { current ->
        val updatedRatingAndNotes = transform(current.ratingAndNotes)
        val complete = isIncomplete(current.questions, updatedRatingAndNotes)
        current.copy(ratingAndNotes = updatedRatingAndNotes, resetButtonVisible = complete)
    }

    /**
     * The transform runs only on a Loaded state; any other state is left as it is.
     */
    private fun updateLoadedState(transform: (OfflineQualificationState.Loaded) -> OfflineQualificationState.Loaded) {
        val current = getLoadedState() ?: return
        mutableUiState.value = transform(current)
    }

    /**
     * Replaces the questions and keeps the current rating and notes when it recomputes reset
     * visibility.
     */
    private fun withQuestions(
        current: OfflineQualificationState.Loaded,
        updatedQuestions: Iterable<SurveyQuestion>,
    ) {
        mutableUiState.value = current.copy(
            questions = updatedQuestions.toImmutableList(),
            resetButtonVisible = isIncomplete(updatedQuestions, current.ratingAndNotes),
        )
    }
    /**
     * Creates the view model with per-screen params, while the other dependencies are supplied by
     * whoever implements this interface.
     */
    fun interface Factory {
        fun create(params: OfflineQualificationFormParams): OfflineQualificationFormViewModel
    }
}

/**
 * Arguments are positional, and the third one is always null.
 */
private fun ExhibitorBaseData.toExhibitorInfo() = ExhibitorItem(
    id,
    name,
    null,
    position,
    company,
)
