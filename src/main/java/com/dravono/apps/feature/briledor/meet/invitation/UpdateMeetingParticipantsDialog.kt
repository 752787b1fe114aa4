/*
 * A full-screen dialog that lets the user change a meeting's participants. It reads the meeting id
 * and request target from its arguments, builds its view model through the injected factory, calls
 * onInit, and then hosts a Compose screen. That screen observes the view model's state LiveData
 * and sends search, selection, paging and submit actions back to it. One-off events from the view
 * model's events flow either show a message or dismiss the dialog, and dismissing also tells a
 * parent that implements ParticipantsCallback. Create it through newInstance so the arguments
 * bundle exists before the lazy properties read it.
 */
package com.dravono.apps.feature.briledor.meet.invitation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.invitation.ui.SelectParticipantsScreenCallbacks
import app.invitation.ui.UpdateParticipantsScreen
import components.contentInAppThemeWithManager
import com.dravono.apps.core.common.requireResult
import com.dravono.apps.core.common.requireString
import com.dravono.apps.core.ui.base.viewBindingDefault
import com.dravono.apps.core.ui.utils.showErrorMessage
import com.dravono.apps.core.ui.utils.showMessage
import com.dravono.apps.feature.briledor.databinding.DialogUpdateMeetingParticipantsBinding
import com.dravono.apps.feature.briledor.meet.MeetingRequestTarget
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Dialog to update the participants of a meeting.
 */
internal class UpdateMeetingParticipantsDialog : InvitationFragmentHiltBase<UpdateParticipantsViewState, UpdateMeetingParticipantsViewModel>() {
    @Inject
    lateinit var viewModelFactory: UpdateMeetingParticipantsViewModel.Factory

    private var binding: DialogUpdateMeetingParticipantsBinding by viewBindingDefault()

    /**
     * This is read lazily on first use, in createViewModel; requireArguments throws if no
     * arguments bundle was set.
     */
    private val meetingId: String by lazy {
        val bundle = requireArguments()
        bundle.requireString(ARG_MEETING_ID)
    }

    /**
     * BundleCompat.getParcelable takes the class explicitly, so the typed lookup works on every
     * API level.
     */
    private val requestTarget: MeetingRequestTarget by lazy {
        val bundle = requireArguments()
        bundle.requireResult(ARG_MEETING_REQUEST_TARGET) { key ->
            BundleCompat.getParcelable(this, key, MeetingRequestTarget::class.java)
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = DialogUpdateMeetingParticipantsBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    /**
     * ViewModelProvider scopes the view model to this fragment, so create runs only when no
     * instance exists yet and a recreated fragment gets the same one back.
     */
    override fun createViewModel(): UpdateMeetingParticipantsViewModel {
        val factory = object : AbstractSavedStateViewModelFactory(this, arguments) {

            // The saved-state handle and key go unused; the view model receives only meetingId and
            // requestTarget, and the cast assumes the requested class from 78.
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle
            ): T = viewModelFactory.create(meetingId, requestTarget) as T
        }
        return ViewModelProvider(this, factory)[UpdateMeetingParticipantsViewModel::class.java]
    }

    /**
     * Only the error message is handled here, since the Compose screen renders the rest of the
     * state; nothing is shown while the fragment has no context.
     */
    override fun onRenderState(state: UpdateParticipantsViewState) {
        state.errorMessage?.let { errorMessage ->
            context?.let {
                it.showErrorMessage(errorMessage)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so resizing it here makes the dialog fill the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The collection lives in lifecycleScope, so it runs until the fragment is destroyed;
        // collectLatest cancels unfinished handling when a newer event arrives.
        lifecycleScope.launch {
            viewModel.events.collectLatest(::handleViewEvents)
        }
        initDialog()
    }

    private fun handleViewEvents(event: UpdateParticipantViewEvent) {
        when (event) {
            is UpdateParticipantViewEvent.ShowMessage -> context?.let {
                it.showMessage(event.message)
            }
            UpdateParticipantViewEvent.Dismiss -> dismissDialog()
        }
    }

    /**
     * The Dismiss event path dismisses the dialog and notifies the parent, while onClose at 128
     * only dismisses without notifying.
     */
    fun dismissDialog() {
        dialog?.dismiss()

        (parentFragment as? ParticipantsCallback)?.onParticipantsChanged()
    }

    private fun initDialog() {
        // onInit runs each time the view is created, before the content is composed.
        viewModel.onInit()
        binding.composeView.apply {
            // The composition is disposed with the view tree's lifecycle, which follows the
            // fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                contentInAppThemeWithManager(appColoringManager = appColoringManager) {
                    // Nothing is drawn until the LiveData holds a first value.
                    val state = viewModel.stateLiveData.observeAsState().value ?: return@contentInAppThemeWithManager

                    UpdateParticipantsScreen(
                        state = state,
                        onClose = { dialog?.dismiss() },
                        callbacks = SelectParticipantsScreenCallbacks(
                            onQueryChange = viewModel::onSearchQueryChanged,
                            onSelectedPeopleRemove = viewModel::onParticipantDeselected,
                            onPersonSelected = viewModel::onPersonSelected,
                            onLoadMore = viewModel::onSectionChanged,
                            onRetryClick = viewModel::onClearSelection,
                            onNextClick = viewModel::onSubmit,
                        )
                    )
                }
            }
        }
    }

    companion object {
        private const val ARG_MEETING_ID = "meeting_id"
        private const val ARG_MEETING_REQUEST_TARGET = "meeting_request_target"

        /**
         * These keys must match the ones read at 51 and 56.
         */
        internal fun createArguments(
            requestTarget: MeetingRequestTarget,
            meetingId: String
        ) = Bundle().apply {
            putString(ARG_MEETING_ID, meetingId)
            putParcelable(ARG_MEETING_REQUEST_TARGET, requestTarget)
        }

        internal fun newInstance(requestTarget: MeetingRequestTarget, meetingId: String) =
            UpdateMeetingParticipantsDialog().apply {
                arguments = createArguments(requestTarget, meetingId)
            }
    }
}
