/*
 * Shows the connection-request form in Compose and connects it to ConnectionRequestViewModel. When
 * the user taps send, the fragment calls sendConnectionRequest with the trimmed message. The
 * ViewModel answers with view states through renderContent, which copies the meeting button state
 * and message suggestions into Compose state, shows or removes a loading dialog, and finishes the
 * activity once the request is done. A separate events stream carries RequestMeeting, which opens
 * participant selection with the user's first free slot as the meeting request.
 */
package com.dravono.apps.feature.people.connection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.dravono.apps.core.ui.base.ToolbarHost
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.databinding.ContentComposeViewBinding
import com.dravono.apps.core.ui.utils.MeetingRequestSuccessNavigation
import com.dravono.apps.core.ui.utils.MeetingRequestType
import com.dravono.apps.feature.briledor.meet.MeetingRequestParams
import com.dravono.apps.feature.briledor.meet.MeetingRequestTarget
import com.dravono.apps.feature.briledor.meet.invitation.SelectParticipantsFragmentArgs
import com.dravono.apps.feature.people.R
import components.contentInAppThemeWithManager
import javax.inject.Inject
import app.ui.loader.LoaderDialogFragment
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

class ConnectionRequestFragment : ConnectionRequestFragmentBase<ConnectionRequestViewState, ConnectionRequestViewModel>() {

    private val args by lazy { ConnectionRequestFragmentArgs.fromBundle(requireArguments()) }

    /**
     * These are held in Compose state, so assigning them in renderContent recomposes
     * ConnectionRequestView with the new values.
     */
    private var screenState: InviteButtonState by mutableStateOf(InviteButtonState.Hidden)
    private var message: ImmutableList<String> by mutableStateOf(persistentListOf())

    /**
     * At most one dialog is tracked at a time, and renderContent dismisses it before deciding
     * whether to show another.
     */
    private var loadingDialog: LoaderDialogFragment? = null

    @Inject
    lateinit var connectionRequestViewModelFactory: ConnectionRequestViewModel.ViewModelFactory

    override fun createViewModel(): ConnectionRequestViewModel {
        return ViewModelProvider(
            this,
            object : AbstractSavedStateViewModelFactory(this, arguments) {
                // The key, model class and SavedStateHandle are ignored, and the injected factory
                // builds the ViewModel from the person and personContext arguments, so
                // connectionRequestViewModelFactory must be injected before this runs.
                override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                    return connectionRequestViewModelFactory.create(args.person, args.personContext) as T
                }
            }
        ).get(ConnectionRequestViewModel::class.java)
    }

    private var binding by viewBinding<ContentComposeViewBinding>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = ContentComposeViewBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar title below is set only if the host activity implements ToolbarHost, with
        // userName filled into the string resource.
        super.onViewCreated(view, savedInstanceState)
        (activity as? ToolbarHost)?.setToolbarTitle(getString(R.string.connection_request_with_user_name).format(args.userName))
        binding.composeView.run {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not the
            // fragment itself, so a recreated view gets a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                contentInAppThemeWithManager(appColoringManager = appColoringManager) {
                    // The message is trimmed before sending, and remember(viewModel) keeps the
                    // same meeting callback across recompositions until the ViewModel instance
                    // changes.
                    ConnectionRequestView(
                        meetingInsteadButtonState = screenState,
                        messageSuggestion = message,
                        onConnectClicked = { message ->
                            viewModel.sendConnectionRequest(
                                userId = args.userId,
                                personContext = args.personContext,
                                message = message.trim(),
                            )
                        },
                        onMeetingClicked = remember(viewModel) { viewModel::emitMeetingRequest },
                    )
                }
            }
        }
        // Tied to viewLifecycleOwner, so events stop arriving once the view is destroyed and a
        // recreated view observes again.
        viewModel.events.observe(viewLifecycleOwner, ::handleEvents)
    }

    override fun renderContent(state: ConnectionRequestViewState) {
        // finish is requested but rendering carries on, so the dialog and Compose state below are
        // still updated for this state.
        if (state.requested) activity?.finish()
        // Each render drops the current dialog first, so with two loading states in a row the
        // first dialog is dismissed and a second one is shown.
        loadingDialog?.dismiss()
        loadingDialog = null
        if (state.isLoading) {
            loadingDialog = LoaderDialogFragment.newMinimalInstance().apply {
                show(this@ConnectionRequestFragment.childFragmentManager, null)
            }
        }
        screenState = state.meetingInsteadButtonState
        message = state.messageSuggestions
    }

    /**
     * Only RequestMeeting is handled: the request targets the slot's event with no exhibitor, one
     * participant and no message or description, and a successful request finishes the activity.
     */
    private fun handleEvents(event: ConnectionAction) = when (event) {
        is ConnectionAction.RequestMeeting -> {
            val firstAvailableSlot = event.firstAvailableSlot
            ConnectionRequestDirections.actionToSelectParticipants().run {
                findNavController().navigate(
                    actionId,
                    SelectParticipantsFragmentArgs(
                        requestParams = MeetingRequestParams(
                            slot = firstAvailableSlot,
                            message = null,
                            requestTarget = MeetingRequestTarget(
                                eventId = firstAvailableSlot.eventId,
                                exhibitorId = null,
                                people = listOf(event.meetingRequestTargetParticipant),
                            ),
                        ),
                        flagSuccessNavigation = MeetingRequestSuccessNavigation.FINISH_ACTIVITY,
                        meetingRequestType = MeetingRequestType.New,
                        meetingDescription = null,
                    ).toBundle(),
                )
            }
            Unit
        }
    }
}
