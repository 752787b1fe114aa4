/*
 * Base activity that connects a view model to the screen. In onCreate it observes the view model's
 * state and event LiveData: states go through renderState to onStateRendered, and events go
 * through handleEvent to the same registration and login callbacks that implement the declared
 * listener interfaces. The app coloring flows through applyColoring into the toolbar title, the
 * menu and overflow icons, and an animated navigation bar color. menuColor and titleColor are
 * optional overrides of that coloring. Rx subscriptions added through manageDisposable are
 * disposed in onDestroy.
 */
package com.dravono.apps.core.ui.base

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.recycler.ColoringSource
import com.dravono.apps.core.data.repository.AuthRepository
import com.dravono.apps.core.ui.utils.setSearchTextColor
import com.dravono.apps.core.ui.utils.showMessage
import com.dravono.apps.core.ui.utils.showToast
import com.dravono.apps.core.ui.utils.tintNavigationIcon
import com.dravono.apps.core.ui.utils.tintOverflowIcon
import com.dravono.apps.core.ui.web.web.WebViewActivity
import eventinfo.EventInfo
import eventinfo.EventInfoSelector
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.launch
import app.presentation.IntentFactory
import app.presentation.StringIds
import app.registration.RegistrationDialogFactory
import app.theme.AppColoring
import app.theme.AppColoringManager
import javax.inject.Inject
import timber.log.Timber

abstract class MvvmActivity<S : Any, VM : BaseViewModel<S>> : AppBaseActivity(),
    ColoringSource,
    EventInfoSelector.ModeSelectionListener,
    UiEventListener {

    /**
     * Lazy, so createViewModel and initialize run only once per activity instance, on the first
     * read of viewModel, and onCreate does that read at the latest.
     */
    private val viewModelLazy = lazy {
        initViewModel()
    }
    protected val viewModel: VM
        get() = viewModelLazy.value

    @Inject
    lateinit var accessRepository: AuthRepository

    @Inject
    lateinit var coreUINavigator: IntentFactory

    @Inject
    lateinit var appColoringManager: AppColoringManager

    private var navigationBarAnimator: ValueAnimator? = null

    open fun shouldSetNavigationBarColor(): Boolean = true

    /**
     * Only renderState sets this. Check hasState before reading it, because reading an unset
     * lateinit throws.
     */
    protected lateinit var state: S
    private val coloringListeners = mutableListOf<(AppColoring) -> Unit>()

    /**
     * Null means the menu icons, toolbar icons and title fall back to the coloring's primaryColor.
     */
    private var menuColor: Int? = null
    private var titleColor: Int? = null
    private val disposables = CompositeDisposable()

    abstract fun createViewModel(): VM
    abstract fun onStateRendered(state: S)

    /**
     * Adds the subscription to disposables and returns it, so the call can end a chain. Everything
     * added here is disposed in onDestroy.
     */
    protected fun Disposable.manageDisposable(): Disposable {
        disposables.add(this)
        return this
    }

    private fun initViewModel(): VM {
        val vm = createViewModel()
        vm.initialize()
        return vm
    }

    open fun showError(errorMessage: String) {
        showMessage(this, errorMessage)
    }

    protected fun hasState(): Boolean = this::state.isInitialized

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appColoringManager.getColoringState().observe(this) {
            applyColoring(it)
        }
        viewModel.stateLiveData.observe(this) {
            renderState(it)
        }
        viewModel.eventLiveData.observe(this) { handleEvent(it) }

        // Only the first value emitted by observeLoggedIn is taken, and it is passed to
        // onLoggedOut as isSessionRevoked.
        accessRepository.observeLoggedIn()
            .firstElement()
            .subscribeBy(onSuccess = ::onLoggedOut)
            .manageDisposable()
    }

    protected open fun onLoggedOut(isSessionRevoked: Boolean) {
        // clearSession runs in lifecycleScope, so the activity started below does not wait for it.
        // The coroutine is cancelled if this activity is destroyed first.
        lifecycleScope.launch {
            accessRepository.clearSession()
        }
        if (isSessionRevoked) {
            startActivity(coreUINavigator.createLicensesIntent(this))
        } else {
            val intent = coreUINavigator.createSettingsIntent(this)
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * The null tag means this dialog cannot be found by tag later.
     */
    override fun onModeChanged(mode: EventAccessState) {
        RegistrationDialogFactory.createRegistrationDialog(this, mode)
            .show(supportFragmentManager, null)
    }

    override fun onEventOpened(eventId: String?) {
        RegistrationDialogFactory.createRegisterAsAdminDialog(this, eventId)
            .show(supportFragmentManager, null)
    }

    /**
     * Event URL requests go through registerLauncher, whose result can refresh attendance.
     * External URLs open in WebViewActivity through webViewLauncher, which only shows a toast when
     * it returns.
     */
    override fun onSecondaryModeChanged(mode: RegistrationRequest) {
        when (mode) {
            is RegistrationRequest.RegisterWithEventUrl -> registerLauncher.launch(
                coreUINavigator.createEventIntentWithSlug(this, mode.eventId, mode.eventSlug)
            )
            is RegistrationRequest.RegisterWithExternalUrl ->
                webViewLauncher.launch(
                    WebViewActivity.createIntent(
                        this@MvvmActivity,
                        mode.registrationUrl,
                        null
                    )
                )
        }
    }

    override fun onEventClicked(eventId: String?) {
        // createEventIntentWithLogin may return null, and then nothing is started.
        val eventIntent = coreUINavigator.createEventIntentWithLogin(this, eventId, true)
        startActivity(eventIntent ?: return)
    }

    override fun onEventInfoSelected(mode: EventInfo) {
        when (mode) {
            is EventInfo.Request -> viewModel.postEventRequest(mode.eventId)
            is EventInfo.RegisterPressed -> viewModel.onRegisterPressed(mode.eventId)
        }
    }

    override fun setOnColoringChangedListener(listener: (AppColoring) -> Unit) {
        coloringListeners.add(listener)
    }

    protected open fun applyColoring(coloring: AppColoring) {
        setMenuColor(coloring.primaryColor)
        refreshToolbarColors()
        if (shouldSetNavigationBarColor()) {
            setNavigationBarColor(coloring.primaryColor)
        }
    }

    override val coloring: AppColoring
        get() = appColoringManager.getColoring()

    /**
     * This screen's own primary color, over the app coloring.
     */
    protected fun applyColor(color: Int) {
        // Passes a copy of the current coloring with only primaryColor replaced. The next coloring
        // emission calls applyColoring again with the manager's coloring, which overwrites
        // menuColor.
        applyColoring(appColoringManager.getColoring().copy(primaryColor = color))
    }

    /**
     * The running animation is cancelled first, so two animators never write the window color at
     * once. The new one starts from the color now on screen, so an interrupted fade goes on from
     * where it stopped, over 250 ms by default.
     */
    protected fun setNavigationBarColor(color: Int, animDuration: Long = 250L) {
        navigationBarAnimator?.cancel()

        val start = window.navigationBarColor
        val end = color

        val colorAnimator = ValueAnimator.ofArgb(start, end)
        colorAnimator.addUpdateListener {
            val newColor = it.animatedValue as Int
            window.navigationBarColor = newColor
        }
        colorAnimator.duration = animDuration
        colorAnimator.start()

        navigationBarAnimator = colorAnimator
    }

    protected fun setMenuColor(value: Int?) {
        // invalidateOptionsMenu leads to onPrepareOptionsMenu, which tints every menu icon with
        // this value.
        menuColor = value
        invalidateOptionsMenu()
    }

    open fun getToolbar(): Toolbar? {
        return null
    }

    protected fun getToolbarTitleColor(): Int? {
        return titleColor
    }

    /**
     * A non-null value is applied at once, after theme adjustment. Null only clears the override,
     * and the title keeps its color until refreshToolbarColors falls back to primaryColor.
     */
    protected fun setTitleColor(value: Int?) {
        titleColor = value
        if (value != null) {
            getToolbar()?.setTitleTextColor(appColoringManager.withThemeAdjustments(value))
        }
    }

    protected fun refreshToolbarColors() {
        applyToolbarTitleColor()
        applyToolbarColors()
    }

    private fun applyToolbarColors() {
        val finalColor = menuColor ?: appColoringManager.getColoring().primaryColor
        getToolbar()?.apply {
            tintOverflowIcon(finalColor)
            tintNavigationIcon(finalColor)
        }
    }

    private fun applyToolbarTitleColor() {
        val color = titleColor ?: appColoringManager.getColoring().primaryColor
        getToolbar()?.setTitleTextColor(appColoringManager.withThemeAdjustments(color))
    }

    override fun invalidateMenu() {
        // When areFragmentsIdle returns false the request is dropped, and nothing in this class
        // retries it.
        val fragmentIdleChecker = FragmentIdleChecker()
        if (fragmentIdleChecker.areFragmentsIdle(supportFragmentManager)) {
            super.invalidateMenu()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        (item.actionView as? SearchView)?.let {
            it.setSearchTextColor(
                appColoringManager.getColoring().textColor
            )
        }
        // The toolbar home button is treated as back, so it goes through the fragment check in
        // onBackPressed.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val result = super.onPrepareOptionsMenu(menu)
        // Example: with menuColor null and a red primaryColor, every icon is drawn red. SRC_ATOP
        // keeps each icon's shape and replaces its color, and items without an icon are skipped.
        val finalColor =
            menuColor ?: appColoringManager.getColoring().primaryColor
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val icon = item.icon
            icon?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                finalColor,
                BlendModeCompat.SRC_ATOP
            )
        }
        return result
    }

    override fun onBackPressed() {
        // handled ends up true only if a top-level fragment, or one nested inside it, reports
        // isBackEnabled. The loop stops at the first match, and default back handling runs only
        // when nothing matched.
        var handled = false
        for (fragment in supportFragmentManager.fragments) {
            handled = hasBackEnabledFragment(fragment)
            if (handled) {
                break
            }
        }

        if (!handled) {
            super.onBackPressed()
        }
    }

    private fun hasBackEnabledFragment(fragment: Fragment): Boolean {
        // Searches depth-first. A fragment that is not a BaseFragment is not checked itself, but
        // its children are, so a plain container holding a BaseFragment whose isBackEnabled
        // returns true still yields true.
        if ((fragment as? BaseFragment<*, *>)?.isBackEnabled() == true) {
            return true
        }

        for (childFragment in fragment.childFragmentManager.fragments) {
            if (hasBackEnabledFragment(childFragment)) {
                return true
            }
        }

        return false
    }

    private fun handleEvent(event: UiEvent) {
        // View model events reuse the listener methods, so both paths lead to the same navigation.
        // Access denied opens the support intent.
        when (event) {
            is UiEvent.StartLoginProcess -> onEventClicked(event.eventId)
            is UiEvent.StartRegistrationProcess -> onSecondaryModeChanged(event.mode)
            is UiEvent.ShowEventRegistrationInfoPrompt -> onModeChanged(event.mode)
            is UiEvent.ShowLoginInfoPrompt -> onEventOpened(event.eventId)
            is UiEvent.ShowAccessDeniedPrompt -> startActivity(
                coreUINavigator.createSupportIntent(
                    this
                )
            )
        }
    }

    /**
     * The error is shown before the state is stored and onStateRendered runs. States that are not
     * ErrorState, or whose errorMessage is null, skip this step.
     */
    private fun renderState(newState: S) {
        Timber.d("Rendering state: $newState")
        (newState as? ErrorState)?.errorMessage?.let { error ->
            showError(error)
        }
        state = newState
        onStateRendered(newState)
    }

    /**
     * The launchers are registered as property initializers, so registration happens during
     * construction, before the activity starts, as the Activity Result API requires. This web view
     * result is not inspected, and the toast shows on any return.
     */
    private val webViewLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        showToast(this, StringIds.webRegistrationFinished, Toast.LENGTH_LONG)
    }

    private val registerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val hasAttendance = result.data?.getStringExtra("result_event_id")
        // Attendance is refreshed only when the result is RESULT_OK and has a result_event_id
        // extra, and that id is passed to the view model.
        if (hasAttendance != null && result.resultCode == RESULT_OK) {
            viewModel.refreshEventAttendance(hasAttendance)
        }
    }
}
