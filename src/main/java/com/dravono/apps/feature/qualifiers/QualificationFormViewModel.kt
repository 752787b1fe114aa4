/*
 * Loads one connection's profile, rating, notes and exhibitor qualification forms for a chosen
 * event, shows them as a single UI state flow, applies answer edits to that state and submits
 * them. Construction starts `loadForm`, which finds the event id (fixed by the init params, or
 * chosen through the picker from cached qualified events), fetches the data, keeps it in
 * `formResult` and builds a `Loaded` state around the first exhibitor. Every editing method does
 * nothing unless the state is `Loaded`. Navigation-style results go through `submitState` and stay
 * there until `clearSubmitStatus`. `selectExhibitor`, `publishBravano` and `createForm` rely on a
 * load having succeeded first.
 */
package com.dravono.apps.feature.qualifiers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.BasicEventData
import qualification.QualifierExhibitor as ExhibitorRef
import app.eventperson.domain.ConnectionInfo
import app.eventperson.domain.PublicPersonBaseData
import app.people.ExhibitorItem
import app.people.ItemImage
import app.presentation.ErrorMessageMapper
import app.survey.question.ButtonState
import app.survey.question.ExhibitorPanelState
import app.survey.question.FieldAnswerMapper
import app.survey.question.QuestionnaireEditor
import app.survey.question.RatingAndNotes
import app.survey.question.SurveyQuestion
import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.core.common.nullIfEmptyCollection
import com.dravono.apps.core.data.repository.ContentRepository2
import com.dravono.apps.core.data.repository.WellaLixRepository
import eventinfo.EventUiMapper
import qualification.AnswerList
import qualification.QualificationExhibitor
import qualification.QualifierFormsResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kk.ContactInfo
import kotlinx.collections.immutable.toImmutableList
import form.FormReply

/**
 * The constructor is internal, so callers outside the module get instances through the nested
 * `ViewModelFactory`, which takes only the init params.
 */
class QualificationFormViewModel internal constructor(
    private val initParams: QualificationFormInitParams,
    private val qualificationRepository: WellaLixRepository,
    private val formFieldUiConverter: FieldAnswerMapper,
    private val exceptionHandler: ErrorMessageMapper,
    private val qualificationFormCreationLinkGenerator: ExhibitorCenterQualificationFormLinkGenerator,
    private val eventDataConverter: EventUiMapper,
    private val eventForQualificationPicker: CurrentEventSelector,
    private val userRepository: ContentRepository2,
    private val qualificationFormDataRepository: QualificationFormDataRepository,
): ViewModel() {


    /**
     * Starts as `Loading`. `loadForm` moves it to `Error` or `Loaded`. Edits read and replace the
     * `Loaded` value as a whole copy.
     */
    private val mutableUiState = MutableStateFlow<QualificationState>(QualificationState.Loading)
    val uiState = mutableUiState.asStateFlow()

    /**
     * A StateFlow drops a value equal to its current one. So the same effect set twice in a row
     * reaches collectors once, unless `clearSubmitStatus` resets it to `NoneEffect` in between.
     */
    private val mutableSubmitState = MutableStateFlow<QualificationEffect>(QualificationEffect.NoneEffect)
    val submitState = mutableSubmitState.asStateFlow()

    /**
     * Null until the first load succeeds. `loadForm` does not clear it, so during a reload the
     * previous data is still used by exhibitor selection and form creation.
     */
    private var formResult: QualificationFormData? = null
    /**
     * Null when the selected exhibitor is disabled or has no forms. `saveForm` submits question
     * replies only when this is non-null.
     */
    private var selectedExhibitorForm: AnswerList? = null
    /**
     * `createForm` uses this id to find the exhibitor among the fetched qualifiers.
     */
    private var selectedExhibitorId: String? = null
    /**
     * Set by `setEventId` or by the first picker result. Once set, `getEventIdForQualification`
     * returns it without asking the picker again.
     */
    private var eventId: String? = null
    /**
     * Fetched once and then reused. It stays null in `SingleEvent` mode, where no event list is
     * loaded.
     */
    private var availableEvents: List<BasicEventData>? = null
    /**
     * Cancelled at the start of each new load, so only the latest load writes `formResult` and the
     * UI state.
     */
    private var loadJob: Job? = null

    /**
     * Applies `block` to the current rating and notes and recomputes reset visibility in the same
     * copy. Does nothing when the state is not `Loaded`.
     */
    private fun updateRatingAndNotes(block: (RatingAndNotes) -> RatingAndNotes) {
        updateLoadedStateValue { state ->
            val newValue = block(state.ratingAndNotes)
            state.copy(
                ratingAndNotes = newValue,
                resetButtonVisible = isResetButtonVisible(state.questions, newValue)
            )
        }
    }

    /**
     * Loading begins as soon as the view model is built, before any `setEventId` call.
     */
    init {
        loadForm()
    }

    // The reset button is shown once any question is answered or rating/notes are filled in.
    private fun isResetButtonVisible(questions: Iterable<SurveyQuestion>, ratingAndNotes: RatingAndNotes): Boolean {
        return QuestionnaireEditor.hasAnyAnswer(questions) || !ratingAndNotes.isUnrated
    }

    /**
     * Two examples: with one exhibitor the panel is `Hidden` even though it is selected. With two
     * exhibitors it is `Shown` with the selected one, and its subtitle is the event name.
     */
    private fun buildExhibitorState(bravano: List<QualificationExhibitor<*>>, selectedExhibitor: ExhibitorRef?): ExhibitorPanelState {
        if (selectedExhibitor == null || bravano.size <= 1) {
            return ExhibitorPanelState.Hidden
        }
        return ExhibitorPanelState.Shown(
            ExhibitorItem(
                id = selectedExhibitor.basic.id,
                name = selectedExhibitor.basic.name,
                subtitle = selectedExhibitor.withEvent.eventName,
                description = null,
                iconUrl = selectedExhibitor.basic.logoUrl,
            )
        )
    }

    /**
     * The event row appears only with two or more cached events. Example: in `SingleEvent` mode
     * `availableEvents` stays null, giving an empty list and `Hide`. With several events, a null
     * `eventId` makes `requireNotNull` throw, and an id missing from the list makes `first` throw.
     */
    private fun resolveSelectedEvent(): EventState {
        val expectedAvailableEvents = availableEvents?: emptyList()
        if (expectedAvailableEvents.size < 2) {
            return EventState.Hide
        }

        val selectedEvent = expectedAvailableEvents.first { it.id == requireNotNull(eventId) }
        return EventState.Show(
            eventDataConverter.toEventUiModel(selectedEvent)
        )
    }

    /**
     * Contact info wins field by field, falling back to connection info. Example: a contact rating
     * of null and a connection rating of 3 give 3f. Both null give 0f. Notes follow the same
     * fallback and may end up null.
     */
    private fun createRatingAndNotes(
        connectionInfo: ConnectionInfo,
        contactInfo: ContactInfo?
    ): RatingAndNotes {
        return RatingAndNotes(
            rating = (contactInfo?.rating ?: connectionInfo.rating)?.toFloat() ?: 0f,
            notes = contactInfo?.note ?: connectionInfo.note
        )
    }

    /**
     * Missing first or last names become empty strings. Job title, organization and photo pass
     * through, null included.
     */
    private fun toProfileData(basicPersonInfo: PublicPersonBaseData): ItemImage {
        return ItemImage(
            firstName = basicPersonInfo.firstName ?: "",
            lastName = basicPersonInfo.lastName ?: "",
            jobTitle = basicPersonInfo.jobTitle,
            companyName = basicPersonInfo.organization,
            imageUrl = basicPersonInfo.photoUrl
        )
    }

    /**
     * Without a form, the no-form section shows only for an enabled exhibitor, meaning enabled but
     * holding no forms. A disabled exhibitor or no exhibitor shows neither questions nor that
     * section.
     */
    private fun createLoadedState(
        profileData: ItemImage,
        form: AnswerList?,
        exhibitorState: ExhibitorPanelState,
        ratingAndNotes: RatingAndNotes,
        exhibitorCanQualify: Boolean,
    ): QualificationState.Loaded {
        return if (form == null) {
            QualificationState.Loaded(
                eventState = resolveSelectedEvent(),
                exhibitorState = exhibitorState,
                profileData = profileData,
                noFormSectionVisible = exhibitorCanQualify,
                questions = emptyList<SurveyQuestion>().toImmutableList(),
                ratingAndNotes = ratingAndNotes,
                resetButtonVisible = isResetButtonVisible(emptyList(), ratingAndNotes),
                buttonState = app.survey.question.ButtonState.Visible,
            )
        } else {
            // Each fetched answer becomes one `SurveyQuestion` through the field mapper, keeping
            // the form's order.
            val questions = form.answers.map { formFieldUiConverter.toFormAnswer(it) }
            QualificationState.Loaded(
                eventState = resolveSelectedEvent(),
                exhibitorState = exhibitorState,
                profileData = profileData,
                noFormSectionVisible = false,
                questions = questions.toImmutableList(),
                ratingAndNotes = ratingAndNotes,
                resetButtonVisible = isResetButtonVisible(questions, ratingAndNotes),
                buttonState = app.survey.question.ButtonState.Visible,
            )
        }
    }

    /**
     * Each call shows `Loading` at once and replaces any running load. Both the initial load and
     * `reload` take this path.
     */
    private fun loadForm() {
        mutableUiState.value = QualificationState.Loading
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Fetching includes resolving the event id, so a failing event lookup also ends in the
            // `Error` state.
            val formResult = runCatching {

                fetchFormsAndContactInfo()
            }.getOrElse {
                // `runCatching` also catches cancellation. Rethrowing it lets a load cancelled by
                // a newer one end quietly instead of showing an error.
                if (it is CancellationException) throw it
                mutableUiState.value = QualificationState.Error(exceptionHandler.getErrorMessage(it))
                return@launch
            }
            // If cancellation arrived after the fetch returned, the load stops here before
            // overwriting the newer load's data or state.
            ensureActive()
            this@QualificationFormViewModel.formResult = formResult
            val commonProfileData = toProfileData(formResult.connectionData.personData)
            val ratingAndNotes = createRatingAndNotes(connectionInfo = formResult.connectionData.connectionInfo, contactInfo = formResult.contactInfo)
            // With an event, the first qualifier becomes the initial selection. Example: an empty
            // qualifier list gives a null form, a null selected id, a hidden exhibitor panel and a
            // hidden no-form section.
            val loadedState = when(val baseData = formResult.exhibitorMembersData) {
                is EventExhibitorState.WithEvent -> {
                    val bravano = baseData.eventExhibitorMembers.qualifiers
                    val firstExhibitor = bravano.firstOrNull()
                    val form = firstExhibitor?.let { selectForm(it) }
                    selectedExhibitorForm = form
                    selectedExhibitorId = firstExhibitor?.exhibitor?.basic?.id
                    val exhibitorState = buildExhibitorState(bravano = bravano, firstExhibitor?.exhibitor)
                    val exhibitorCanQualify = firstExhibitor?.isEnabled?: false
                    createLoadedState(
                        profileData = commonProfileData,
                        form = form,
                        exhibitorState = exhibitorState,
                        ratingAndNotes = ratingAndNotes,
                        exhibitorCanQualify = exhibitorCanQualify,
                    )
                }
                // With no event, no event or exhibitor panel is shown and there are no questions.
                // Only the profile, rating and notes are editable.
                EventExhibitorState.NoEvent -> QualificationState.Loaded(
                    eventState = EventState.Hide,
                    exhibitorState = ExhibitorPanelState.Hidden,
                    profileData = commonProfileData,
                    noFormSectionVisible = false,
                    questions = emptyList<SurveyQuestion>().toImmutableList(),
                    ratingAndNotes = ratingAndNotes,
                    resetButtonVisible = isResetButtonVisible(emptyList(), ratingAndNotes),
                    buttonState = app.survey.question.ButtonState.Visible,
                )
            }
            mutableUiState.value = loadedState
        }
    }

    /**
     * The stored id only matters in `EventSelection` mode. `SingleEvent` mode always uses the id
     * from the init params.
     */
    fun setEventId(eventId: String) {
        this.eventId = eventId
        loadForm()
    }

    /**
     * Does nothing until a load in selection mode has fetched the event list.
     */
    fun publishEventsAvailable() {
        val events = availableEvents?: return
        mutableSubmitState.value = QualificationEffect.OpenEventSelectionEffect(
            events = events.map { eventDataConverter.toEventUiModel(it) }
        )
    }

    /**
     * Lists every qualifier for the selection dialog, not only enabled ones. Does nothing when the
     * loaded data has no event.
     */
    fun publishBravano() {
        val bravano = currentFormData()?: return
        val exhibitorNames = bravano.qualifiers.map {
            ExhibitorItem(
                id = it.exhibitor.basic.id,
                name = it.exhibitor.basic.name,
                subtitle = it.exhibitor.withEvent.eventName,
                description = null,
                iconUrl = it.exhibitor.basic.logoUrl,
            )
        }
        mutableSubmitState.value = QualificationEffect.OpenExhibitorSelectionEffect(exhibitorNames)
    }

    /**
     * Needs the event slug and a qualifier matching `selectedExhibitorId`; otherwise it returns
     * without an effect.
     */
    fun createForm() {
        val data = currentFormData()?: return
        val slug = data.slug?: return
        val exhibitor = data.qualifiers.firstOrNull { it.exhibitor.basic.id == selectedExhibitorId }?: return
        viewModelScope.launch {
            // Any exception from the link generator becomes null here, and then no effect is
            // emitted.
            val route = runCatching {
                qualificationFormCreationLinkGenerator.getUniversalLinkForQualificationFormCreation(
                    communitySlug = exhibitor.exhibitor.basic.slug,
                    eventSlug = slug,
                    exhibitorId = exhibitor.exhibitor.basic.id,
                )
            }.getOrNull()
            if (route == null) {
                return@launch
            }
            mutableSubmitState.value = QualificationEffect.OpenExhibitorStudioEffect(route)
        }
    }

    /**
     * Reloads with the cached `eventId` and `availableEvents` kept, so the same event is fetched
     * again.
     */
    fun reload() = loadForm()

    /**
     * Throws via `requireNotNull` when called before any load has succeeded. Returns null for the
     * no-event case.
     */
    private fun currentFormData(): QualifierFormsResult<AnswerList>? {
        val data = requireNotNull(formResult)
        return when(val bravano = data.exhibitorMembersData) {
            EventExhibitorState.NoEvent -> null
            is EventExhibitorState.WithEvent -> bravano.eventExhibitorMembers
        }
    }

    private fun currentLoadedState(): QualificationState.Loaded? {
        return mutableUiState.value as? QualificationState.Loaded
    }

    /**
     * The `return` in the elvis leaves the state untouched when it is not `Loaded`, so `block`
     * only ever sees loaded states.
     */
    private fun updateLoadedStateValue(block: (QualificationState.Loaded) -> QualificationState.Loaded) {
        mutableUiState.value = currentLoadedState()?.let(block) ?: return
    }

    /**
     * The text, option and removal edits all rebuild the question list and recompute reset
     * visibility against the current rating and notes.
     */
    fun updateTextAnswer(questionId: String, text: String) {
        val state = currentLoadedState() ?: return
        val updatedQuestions = QuestionnaireEditor.updateText(state.questions, questionId, text)
        mutableUiState.value = state.copy(
            questions = updatedQuestions.toImmutableList(),
            resetButtonVisible = isResetButtonVisible(updatedQuestions, state.ratingAndNotes),
        )
    }

    /**
     * Here `state` is the checked flag for the option, not a UI state.
     */
    fun updateOptionAnswer(questionId: String, optionId: String, state: Boolean) {
        val loadedState = currentLoadedState() ?: return
        val updatedQuestions = QuestionnaireEditor.setOptionChecked(loadedState.questions, questionId, optionId, state)
        mutableUiState.value = loadedState.copy(
            questions = updatedQuestions.toImmutableList(),
            resetButtonVisible = isResetButtonVisible(updatedQuestions, loadedState.ratingAndNotes),
        )
    }

    fun removeOptionAnswer(questionId: String, optionId: String) {
        val state = currentLoadedState() ?: return
        val updatedQuestions = QuestionnaireEditor.selectOption(state.questions, questionId, optionId)
        mutableUiState.value = state.copy(
            questions = updatedQuestions.toImmutableList(),
            resetButtonVisible = isResetButtonVisible(updatedQuestions, state.ratingAndNotes),
        )
    }

    /**
     * A disabled exhibitor gets no form even if it has some. Otherwise the first form is used, or
     * null when the list is empty.
     */
    private fun selectForm(exhibitor: QualificationExhibitor<AnswerList>): AnswerList? {
        if (!exhibitor.isEnabled) {
            return null
        }

        return exhibitor.forms.firstOrNull()
    }

    /**
     * An id not among the qualifiers is ignored. Throws via `requireNotNull` if no load has
     * succeeded.
     */
    fun selectExhibitor(exhibitorId: String) {
        val data = requireNotNull(formResult)
        val formsData = currentFormData()?: return
        val exhibitor = formsData.qualifiers.firstOrNull { it.exhibitor.basic.id == exhibitorId }?: return
        selectedExhibitorForm = selectForm(exhibitor)
        selectedExhibitorId = exhibitor.exhibitor.basic.id
        // Rating and notes are rebuilt from the fetched data, so unsaved rating or notes edits are
        // lost when switching bravano.
        mutableUiState.value = createLoadedState(
            profileData = toProfileData(data.connectionData.personData),
            form = this.selectedExhibitorForm,
            exhibitorState = buildExhibitorState(formsData.qualifiers, exhibitor.exhibitor),
            ratingAndNotes = createRatingAndNotes(data.connectionData.connectionInfo, data.contactInfo),
            exhibitorCanQualify = exhibitor.isEnabled,
        )
    }

    /**
     * The button shows `Loading` before the coroutine starts. It returns to `Visible` with an
     * error message only on failure. Success leaves it loading and closes the screen.
     */
    fun saveForm() {
        updateLoadedStateValue { state ->
            state.copy(
                buttonState = ButtonState.Loading,
            )
        }
        viewModelScope.launch {
            runCatching {
                // Contact info is synced first. If it throws, replies are not submitted and the
                // failure branch runs. With no selected form, only contact info is saved and
                // success is still reported.
                saveContactInfoIfLoaded()
                selectedExhibitorForm?.let { form ->
                    qualificationRepository.submitReplies(
                        formId = form.formId,
                        connectionId = initParams.connectionId,
                        replies = collectAnswers(),
                        ignoreDeletedQuestions = false
                    )
                }
            }.onSuccess {
                mutableSubmitState.value = QualificationEffect.CloseWithSuccessEffect
            }.onFailure { throwable ->
                updateLoadedStateValue { state ->
                    state.copy(
                        buttonState = ButtonState.Visible,
                        errorMessage = exceptionHandler.getErrorMessage(throwable),
                    )
                }
            }
        }
    }

    /**
     * Reads rating and notes from the state at call time, which still holds the values the user
     * edited.
     */
    private suspend fun saveContactInfoIfLoaded() {
        val state = currentLoadedState() ?: return
        userRepository.syncConnectionInfo(
            info = ContactInfo(
                id = initParams.connectionId,
                rating = state.ratingAndNotes.rating.toDouble(),
                note = state.ratingAndNotes.notes
            ),
            enqueueSyncOnError = true
        )
    }

    /**
     * Returns an empty list when the state is not `Loaded`.
     */
    private fun collectAnswers(): List<FormReply> {
        val state = currentLoadedState() ?: return emptyList()
        return getAllAnswers(state.questions)
    }

    /**
     * Builds the replies to submit. Example: a multi-select with options a and b checked gives two
     * replies with the same field id. An empty multi-select, an unselected single-select and blank
     * text give none, so unanswered questions are left out.
     */
    private fun getAllAnswers(questions: List<SurveyQuestion>): List<FormReply> {
        return questions
            .mapNotNull { question ->
                when (question) {
                    is SurveyQuestion.MultiSelectQuestion -> question.selectedOptionIds
                        .map { optionId ->
                            FormReply(
                                fieldId = question.id,
                                value = optionId
                            )
                        }
                        .nullIfEmptyCollection()

                    is SurveyQuestion.SingleSelectQuestion -> question.selectedOptionId?.let {
                        listOf(FormReply(question.id, it))
                    }
                    is SurveyQuestion.TextQuestion -> question.content
                        .nullIfBlank()
                        ?.let { listOf(FormReply(question.id, it)) }
                }
            }
            .flatten()
    }

    /**
     * Clears every answer and sets rating and notes to empty values, recomputing the reset button
     * from those.
     */
    fun fillDefaultAnswers() {
        val state = currentLoadedState() ?: return
        val questions = QuestionnaireEditor.clearAnswers(state.questions)
        val ratingAndNotes = RatingAndNotes.empty()
        mutableUiState.value = state.copy(
            questions = questions.toImmutableList(),
            ratingAndNotes = ratingAndNotes,
            resetButtonVisible = isResetButtonVisible(questions, ratingAndNotes)
        )
    }

    /**
     * Only clears the error message. Questions, rating and notes are left as they are.
     */
    fun clearAnswers() {
        updateLoadedStateValue { state ->
            state.copy(errorMessage = null)
        }
    }

    fun updateNotes(notes: String) {
        updateRatingAndNotes { it.copy(notes = notes) }
    }

    fun updateRating(rating: Float) {
        updateRatingAndNotes { it.copy(rating = rating) }
    }

    /**
     * Call after handling an effect, so an equal effect can be delivered again later.
     */
    fun clearSubmitStatus() {
        mutableSubmitState.value = QualificationEffect.NoneEffect
    }


    /**
     * The event id may be null, and it is passed on as null to the data repository.
     */
    private suspend fun fetchFormsAndContactInfo(): QualificationFormData {
        val eventId = resolveEventId()
        return qualificationFormDataRepository.fetchFormsAndContactInfo(eventId = eventId, connectionId = initParams.connectionId)
    }

    /**
     * `SingleEvent` uses its fixed id and never touches `eventId` or `availableEvents`.
     */
    private suspend fun resolveEventId(): String? {
        return when(val mode = initParams.mode) {
            EventChoice.EventSelection -> getEventIdForQualification()
            is EventChoice.SingleEvent -> mode.eventId
        }
    }

    /**
     * A null picker result leaves `eventId` null. The next load then asks the picker again, using
     * the cached event list.
     */
    private suspend fun getEventIdForQualification(): String? {
        this@QualificationFormViewModel.eventId?.let { return it }
        val selectedEvent = eventForQualificationPicker.selectCurrentEvent(getEventsAvailableToUse())
        this@QualificationFormViewModel.eventId = selectedEvent?.id
        return selectedEvent?.id
    }

    /**
     * Fetched at most once per view model after a successful call. Null entries are removed before
     * caching.
     */
    private suspend fun getEventsAvailableToUse(): List<BasicEventData> {
        availableEvents?.let { return it }
        return qualificationRepository.getQualifiedEvents(initParams.connectionId).filterNotNull().also { availableEvents = it }
    }

    /**
     * Creates a view model for the given init params. The other dependencies come from whoever
     * implements it.
     */
    fun interface ViewModelFactory {
        fun create(params: QualificationFormInitParams): QualificationFormViewModel
    }

}
