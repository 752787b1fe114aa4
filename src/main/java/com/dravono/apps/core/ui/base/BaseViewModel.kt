/*
 * A base view model that holds a screen's state of type T, an optional event id and a stream of
 * one-shot UI events such as login and registration prompts. initialize() must be called once to
 * subscribe to session mode changes and to changed event ids from the repository. Those changes, a
 * completed registration or a confirmed attendance then call notifyObserver, which reaches
 * subclasses only through ActionCallback. postState passes errors through handleThrowable first:
 * login and attendance errors become prompts instead of states. Registration resolves an event's
 * RegistrationAction and either registers in-app and clears the cached event, or hands a URL to
 * the screen.
 */
package com.dravono.apps.core.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravono.apps.core.common.subscribeOnNext
import com.dravono.apps.core.data.SessionStore
import com.dravono.apps.core.data.repository.EventRepository
import com.dravono.apps.core.ui.base.EventAccessState.AccessDenied
import com.dravono.apps.core.ui.base.EventAccessState.Register
import com.dravono.apps.core.ui.base.EventAccessState.RegisterAsAdmin
import com.dravono.apps.core.ui.base.RegistrationRequest.RegisterWithEventUrl
import com.dravono.apps.core.ui.base.RegistrationRequest.RegisterWithExternalUrl
import com.dravono.apps.core.ui.base.UiEvent.ShowAccessDeniedPrompt
import com.dravono.apps.core.ui.base.UiEvent.ShowEventRegistrationInfoPrompt
import com.dravono.apps.core.ui.base.UiEvent.ShowLoginInfoPrompt
import com.dravono.apps.core.ui.base.UiEvent.StartLoginProcess
import com.dravono.apps.core.ui.base.UiEvent.StartRegistrationProcess
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import com.dravono.apps.core.ui.utils.DistinctLiveData
import app.event.dao.Event2
import errors.LoginRequiredError
import errors.NotAttendingError
import app.event.BasicEventData
import app.registration.RegistrationAction
import app.registration.RegistrationActionResolver
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import app.presentation.ErrorMessageMapper
import scheduler.SchedulerProvider
import app.session.SessionState
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply T; CoreDependencies provides the mapper, repository, schedulers and session
 * store that the fields below copy out.
 */
abstract class BaseViewModel<T : Any>(
    private val baseDependencies: CoreDependencies
) : ViewModel() {

    /**
     * Set only after onInitialize returns, so repeated initialize() calls do not subscribe twice.
     */
    private var initialized = false

    private var sessionModeDisposable: Disposable? = null

    protected val errorMessageMapper: ErrorMessageMapper = baseDependencies.exceptionHandler

    protected val eventRepository: EventRepository = baseDependencies.eventsRepository

    protected val schedulerProvider: SchedulerProvider = baseDependencies.schedulerProvider

    private val sessionProvider: SessionStore = baseDependencies.sessionManager

    /**
     * Read once at construction; afterwards only onSessionModeUpdated changes it, when the session
     * stream emits a different value.
     */
    var sessionMode: SessionState = sessionProvider.getSessionMode()
        private set

    private val eventSubject = SingleLiveEvent<UiEvent>()
    val eventLiveData: LiveData<UiEvent> = eventSubject

    val eventIdOrNull: String?
        get() = eventId
    /**
     * Throws IllegalStateException through error() when no event id has been set.
     */
    val eventId3
        get() = eventIdOrNull ?: error("Field eventId has not been initialized!")
    /**
     * Looked up again on each access, so it is null both when no id is set and when the repository
     * returns none.
     */
    val event
        get() = eventId?.let { eventRepository.findEvent(it) }

    val stateLiveData = DistinctLiveData<T>()

    /**
     * Reading this before the first updateState or successful postState throws
     * UninitializedPropertyAccessException; hasState() checks first.
     */
    lateinit var state: T

    private var eventId: String? = null
    private var delayedStateDisposable: Disposable? = null
    /**
     * A subclass can return false so that a state equal to the current one is still posted.
     */
    protected open val isStateCheckEnabled = true

    /**
     * Uses the event carried by the error when present; otherwise it loads the first emission of
     * observeEvent. A failed load is only logged, so no prompt appears.
     */
    private fun handle(t: NotAttendingError) {
        t.event?.let { event ->
            emitEventState(event)
        } ?: viewModelScope.launch {
            runCatching {
                eventRepository.observeEvent(t.eventId).first()
            }
                .onSuccess {
                    emitEventState(it)
                }
                .onFailure {
                    Timber.d(it, "Error getting event's data")
                }
        }
    }

    /**
     * Disposes the composite and each single subscription, then drops the references.
     */
    override fun onCleared() {
        super.onCleared()
        clearDisposables()
        delayedStateDisposable?.dispose()
        sessionModeDisposable?.dispose()
        eventIdDisposable?.dispose()
        delayedStateDisposable = null
        sessionModeDisposable = null
        eventIdDisposable = null
    }

    fun hasState() = ::state.isInitialized

    fun isLoggedIn() = sessionMode == SessionState.LOGGED_IN

    /**
     * False when there is no event id or the event is not found.
     */
    fun isAttending() = event?.isAttending == true

    /** The state, as the page view models read it. */
    open val currentState: T
        get() = state

    /** The event or community the screen shows: an event's attendance then gates the screen's actions. */
    protected fun setScreenContext(screenContext: ScreenContext?) =
        setEventId((screenContext as? ScreenContext.Event)?.eventId)

    /**
     * Returns true only when the error was answered with a prompt; any other type returns false so
     * the caller posts its state.
     */
    protected fun handleThrowable(throwable: Throwable): Boolean {
        when (throwable) {
            is LoginRequiredError -> {
                eventSubject.postValue(ShowLoginInfoPrompt(eventId))
            }

            is NotAttendingError -> {
                handle(throwable)
            }

            else -> return false
        }

        return true
    }

    /**
     * A handled error posts no state and returns false; for example, postState(s,
     * LoginRequiredError) shows the login prompt and keeps the old state. Any pending delayed
     * state is cancelled even when the new state turns out equal to the current one. The field is
     * updated at once while observers get the value later through postValue.
     */
    protected open fun postState(state: T, throwable: Throwable? = null): Boolean {
        if (throwable == null || !handleThrowable(throwable)) {
            with(stateLiveData) {
                delayedStateDisposable?.dispose()
                if (isSameState(state)) {
                    return false
                }
                postValue(state)
                this@BaseViewModel.state = state
                return true
            }
        }

        return false
    }

    /**
     * Equal means equals() against the last stored state, checked only once the live data reports
     * it holds a value.
     */
    private fun isSameState(value: T): Boolean =
        isStateCheckEnabled && stateLiveData.isInitialized && state == value

    /** postState under the name that the screens' view models call. */
    protected fun postStateWithDefaults(state: T, throwable: Throwable? = null) = postState(state, throwable)

    /** The error texts, under the name that the screens' view models read. */
    protected val errorMessageProvider: ErrorMessageMapper
        get() = errorMessageMapper

    /** The same mapper, as the page view models call it. */
    protected fun errorMapper(): ErrorMessageMapper = errorMessageMapper

    /** Posts an error's state; a login or attendance error is answered with its prompt instead. */
    protected fun postEventError(state: T, throwable: Throwable) = postState(state, throwable)

    /** The schedulers, under the name that the screens' view models read. */
    protected val schedulers: SchedulerProvider
        get() = schedulerProvider

    /**
     * With millis 0 the state is posted at once. Otherwise a timer on the given scheduler posts it
     * later, and any later postState, updateState or postDelayedState cancels it. Example:
     * postDelayedState(a, 300, s) followed by postState(b) at 100 ms means a is never posted.
     */
    protected fun postDelayedState(state: T, millis: Long, scheduler: Scheduler) {
        delayedStateDisposable?.dispose()
        if (millis == 0L) {
            postState(state)
        } else {
            delayedStateDisposable = Completable.complete()
                .delay(millis, TimeUnit.MILLISECONDS, scheduler)
                .subscribeBy(onComplete = {
                    postState(state)
                })
        }
    }

    /**
     * Waits for the flow's last value, so the flow must complete. Only an attending event clears
     * the cache and notifies; failures are dropped silently.
     */
    fun refreshEventAttendance(eventId: String) {
        viewModelScope.launch {
            runCatching {
                eventRepository.observeEvent(eventId).last()
            }.onSuccess { event ->
                if (event.isAttending) {
                    clearEvent(eventId)
                }
            }
        }
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread; like postState, it cancels a
     * pending delayed state.
     */
    protected fun updateState(state: T) {
        with(stateLiveData) {
            delayedStateDisposable?.dispose()
            if (isSameState(state)) {
                return
            }
            // Set first: an observer that updates the state while this one is dispatched builds on it.
            this@BaseViewModel.state = state
            setValue(state)
        }
    }

    fun postEventRequest(eventId: String?) {
        eventSubject.postValue(StartLoginProcess(eventId))
    }

    /**
     * Reads only the first emission of the event before choosing how to register; a failed read is
     * logged only.
     */
    fun onRegisterPressed(eventId: String) {
        viewModelScope.launch {
            runCatching {
                eventRepository.observeEvent(eventId).first()
            }
                .onSuccess { event ->
                    handleRegistration(event)
                }
                .onFailure {
                    Timber.d(it, "Error getting event's data")
                }
        }
    }

    /**
     * Admin and plain event registration run in-app through the repository; both URL modes go to
     * the screen as StartRegistrationProcess, and no action means access is denied.
     */
    private fun handleRegistration(event: Event2) {
        when (val registrationMode = resolveRegistrationMode(event)) {
            is RegistrationAction.RegisterAsAdmin -> {
                register(registrationMode.eventId) {
                    eventRepository.fetchEventDetail(registrationMode.eventId)
                }
            }

            is RegistrationAction.RegisterForEvent -> {
                register(registrationMode.eventId) {
                    eventRepository.fetchEventOverview(registrationMode.eventId)
                }
            }

            is RegistrationAction.RegisterWithEventUrl -> {
                eventSubject.postValue(
                    StartRegistrationProcess(
                        mode = RegisterWithEventUrl(
                            eventId = registrationMode.eventId,
                            eventSlug = registrationMode.eventSlug
                        )
                    )
                )
            }

            is RegistrationAction.RegisterWithExternalUrl -> {
                eventSubject.postValue(
                    StartRegistrationProcess(
                        mode = RegisterWithExternalUrl(
                            eventId = registrationMode.eventId,
                            registrationUrl = registrationMode.registrationUrl
                        )
                    )
                )
            }

            null -> {
                eventSubject.postValue(ShowAccessDeniedPrompt(event.id))
            }
        }
    }

    private fun clearEvent(eventId: String) {
        eventRepository.clearEvent(eventId)
        notifyObserver()
    }

    /**
     * Any result that does not throw, null included, counts as a successful registration and
     * clears the cached event.
     */
    private fun register(
        eventId: String,
        registrationAction: suspend () -> BasicEventData?
    ) {
        viewModelScope.launch {
            runCatching {
                registrationAction()
            }
                .onSuccess {
                    Timber.d("Registered for the event: $eventId")
                    clearEvent(eventId)
                }.onFailure {
                    Timber.d(it, "Error registering for the event")
                }
        }
    }

    /**
     * The admin action maps to RegisterAsAdmin, the other three actions map to Register, and no
     * action maps to AccessDenied.
     */
    private fun emitEventState(event: Event2) {
        val eventAccessState = resolveRegistrationMode(event)?.let { registrationMode ->
            when (registrationMode) {
                is RegistrationAction.RegisterAsAdmin -> RegisterAsAdmin(event.id)
                is RegistrationAction.RegisterWithEventUrl,
                is RegistrationAction.RegisterWithExternalUrl,
                is RegistrationAction.RegisterForEvent -> Register(event.id)
            }
        } ?: AccessDenied(event.id)

        eventSubject.postValue(ShowEventRegistrationInfoPrompt(eventAccessState))
    }

    /**
     * A new resolver is created on each call.
     */
    private fun resolveRegistrationMode(event: Event2) = RegistrationActionResolver().resolve(event)

    /**
     * Refreshes the event only for a non-null id; an override that does not call super skips that
     * refresh.
     */
    protected open fun onEventIdSet(eventId: String?) {
        eventId?.let {
            eventRepository.refreshEvent(it)
        }
    }

    /**
     * Called after sessionMode is already LOGGED_IN, so isLoggedIn() is true inside.
     */
    open fun onLoggedIn() {
        notifyObserver()
    }

    /**
     * True only for a known event the user is not attending; an unknown event passes.
     */
    protected fun handleNotAttending(): Boolean {
        val event = event
        return if (event != null && !event.isAttending) {
            emitEventState(event)
            true
        } else {
            false
        }
    }

    protected fun handleLoggedOut(): Boolean = if (isLoggedIn()) {
        false
    } else {
        eventSubject.postValue(ShowLoginInfoPrompt(eventId))
        true
    }

    /**
     * Short-circuits, so a logged-out user gets only the login prompt and attendance is not
     * checked.
     */
    protected fun checkPreconditions() = handleLoggedOut() || handleNotAttending()

    open fun onSessionModeUpdated(
        previous: SessionState,
        current: SessionState
    ) {
        this.sessionMode = current
        // Only a change into LOGGED_IN triggers onLoggedIn; a logout just updates the field.
        if (previous != SessionState.LOGGED_IN && current == SessionState.LOGGED_IN) {
            onLoggedIn()
        }
    }

    fun initialize() {
        if (!initialized) {
            sessionModeDisposable?.dispose()
            // Emissions equal to the stored mode are ignored, so onSessionModeUpdated always
            // receives two different values.
            sessionModeDisposable = sessionProvider.sessionModeObservable.subscribeOnNext {
                val originSessionMode = sessionMode
                if (originSessionMode != it) {
                    onSessionModeUpdated(originSessionMode, it)
                }
            }

            eventIdDisposable?.dispose()
            // The field is read on each emission, so a later setEventId changes which ids notify
            // without subscribing again.
            eventIdDisposable = eventRepository.getEventIds().subscribeOnNext { modifiedEventId ->
                if (modifiedEventId == this.eventId) {
                    notifyObserver()
                }
            }

            // Subclass setup runs after both subscriptions exist.
            onInitialize()
            initialized = true
        }
    }

    open fun onInitialize() {
        // NO-OP
    }

    /**
     * Stores the id before the hook so that onEventIdSet overrides already see it through
     * eventIdOrNull.
     */
    protected fun setEventId(value: String?) {
        eventId = value
        onEventIdSet(value)
    }

    /**
     * Does nothing unless the subclass implements ActionCallback.
     */
    private fun notifyObserver() {
        (this as? ActionCallback)?.execute()
    }

    private val disposables = CompositeDisposable()
    private var eventIdDisposable: Disposable? = null

    /**
     * A CompositeException raised while clearing is logged and swallowed.
     */
    protected fun clearDisposables() {
        try {
            disposables.clear()
        } catch (e: CompositeException) {
            Timber.d(e, "Error clearing the disposables!")
        }
    }

    /** The same, as the screens' view models call it. */
    @JvmName("addDisposableOf")
    protected fun addDisposable(disposable: Disposable): Disposable = disposable.addDisposable()

    /**
     * Returns the receiver so it can be chained; the composite is cleared in onCleared.
     */
    protected fun Disposable.addDisposable(): Disposable {
        disposables.add(this)
        return this
    }
}
