/*
 * Screen where the user rates a session with a rating bar and optional feedback text.
 * onViewCreated seeds rateValue and feedback from the navigation args. Each bar or text change
 * updates them and recomputes hasChangesState, which the Compose toolbar reads. Sending goes
 * through the view model only when the values differ from the originals. renderContent then shows
 * or dismisses a tagged loader dialog, toasts an error, or navigates up on success.
 */
package com.dravono.apps.feature.sessions.rate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.theme.AppColoring
import app.ui.loader.LoaderDialogFragment
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.applyColoring
import com.dravono.apps.core.ui.utils.hideKeyboard
import com.dravono.apps.core.ui.utils.observeTextChanges
import com.dravono.apps.core.ui.utils.showKeyboard
import com.dravono.apps.core.ui.utils.showToast
import com.dravono.feature.sessions.databinding.FragmentSessionRateBinding
import components.contentInAppThemeWithManager
import components.requireAppCompatActivity

internal class SessionRateFragment : SessionRateBaseFragment<SessionRateViewState, SessionRateViewModel>() {

    private var rateValue: Float = 0f
    private var feedback: String? = null

    /**
     * Parsed on first access; requireArguments throws if the fragment has no arguments.
     */
    private val sessionArgs: SessionRateFragmentArgs by lazy { SessionRateFragmentArgs.fromBundle(requireArguments()) }
    /**
     * Reuses a dialog already registered in childFragmentManager under the tag, for example one
     * restored after recreation, instead of creating a second copy.
     */
    private val loadingDialog: LoaderDialogFragment by lazy {
        childFragmentManager.findFragmentByTag(LOADING_DIALOG_TAG) as? LoaderDialogFragment
            ?: LoaderDialogFragment.newMinimalInstance()
    }

    private var binding by viewBinding<FragmentSessionRateBinding>()
    /**
     * Compose state, so the toolbar recomposes when this flips. The plain fields rateValue and
     * feedback are not observed by Compose.
     */
    private var hasChangesState by mutableStateOf(false)

    /**
     * Compares against the stored feedback and currentRateValue. With no earlier rating,
     * currentRateValue is null, so any rateValue counts as a change: 0f != null is true.
     */
    private fun hasChanges() = feedback != sessionArgs.sessionData.feedback || rateValue != sessionArgs.sessionData.currentRateValue

    private fun refreshHasChanges() {
        hasChangesState = hasChanges()
    }

    private fun onSendButtonClick() {
        if (hasChanges()) {
            view?.hideKeyboard()
            viewModel.rateActivity(sessionArgs.sessionData.sessionId, rateValue, feedback, sessionArgs.eventId)
        }
    }

    private fun setToolbarUi() {

        binding.toolbar.run {
            // Disposes the toolbar composition when the view tree's lifecycle is destroyed, so it
            // does not outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                contentInAppThemeWithManager(appColoringManager = appColoringManager) {
                    SessionRateTopAppBar(
                        eventId = sessionArgs.eventId,
                        hasChanges = hasChangesState,
                        onBackButtonClick = { requireAppCompatActivity().onSupportNavigateUp() },
                        onSendButtonClick = ::onSendButtonClick,
                    )
                }
            }
        }
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        (view as? ViewGroup)?.applyColoring(coloring)
    }

    override fun isBackEnabled(): Boolean {
        // Closes the keyboard before the back decision so it does not stay open after the screen
        // is left.
        view?.hideKeyboard()
        return super.isBackEnabled()
    }

    override fun createViewModel(): SessionRateViewModel {
        return ViewModelProvider(this)[SessionRateViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentBinding = FragmentSessionRateBinding.inflate(inflater, container, false)
        binding = fragmentBinding
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarUi()

        // Starts from rateValueToSet, not currentRateValue. A screen opened with a new star value
        // therefore already has changes when the two differ.
        rateValue = sessionArgs.sessionData.rateValueToSet
        feedback = sessionArgs.sessionData.feedback

        with(binding) {
            sessionTitleTextView.text = sessionArgs.sessionData.sessionName
            feedbackText.setText(sessionArgs.sessionData.feedback)
            feedbackText.requestFocus()
            feedbackText.showKeyboard()
            feedbackText.observeTextChanges {
                // Cleared text gives "", not null. Clearing the field when the original feedback
                // was null therefore still counts as a change.
                feedback = it.toString()
                refreshHasChanges()
            }
            ratingBar.rating = rateValue
            ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
                rateValue = rating
                refreshHasChanges()
            }
        }

        // Computes the flag once from the seeded values, so the toolbar is correct even before any
        // listener fires.
        refreshHasChanges()
    }

    override fun renderContent(state: SessionRateViewState) {
        when (state.state) {
            // The dialog is shown with a tag and goes once the answer is in, so a failed rating
            // can be sent again. FAILURE shows a toast only when a message exists, and SUCCESS
            // leaves the screen.
            SessionRateViewState.State.LOADING -> if (!loadingDialog.isAdded) loadingDialog.show(childFragmentManager, LOADING_DIALOG_TAG)
            SessionRateViewState.State.FAILURE -> {
                loadingDialog.dismiss()
                state.errorMessage?.let { context?.showToast(it) }
            }
            SessionRateViewState.State.SUCCESS -> {
                loadingDialog.dismiss()
                // Leaves the screen only after the view model reports success; the dialog is
                // dismissed first.
                findNavController().navigateUp()
            }
        }
    }

    companion object {
        private const val LOADING_DIALOG_TAG = "session_rate_loading_dialog"
    }
}
