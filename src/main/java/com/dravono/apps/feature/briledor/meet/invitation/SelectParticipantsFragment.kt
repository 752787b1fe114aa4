/*
 * Hosts a Compose participant picker inside a view-binding layout and turns the view model's
 * events into navigation toward slot selection. The view model comes from a saved-state factory
 * that passes the fragment's navigation arguments to an injected factory. When the view exists,
 * the fragment sets the toolbar title, observes events, calls onInit, and binds the Compose screen
 * to stateLiveData with callbacks routed to view model methods. Both event variants navigate with
 * the same action and take the meeting type and description from this fragment's arguments.
 */
package com.dravono.apps.feature.briledor.meet.invitation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.base.ToolbarHost
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.feature.briledor.BrileDorStyleIds
import com.dravono.apps.feature.briledor.databinding.FragmentInvitablePeoplePickerBinding
import com.dravono.apps.feature.briledor.meet.MeetingRequestParams
import com.dravono.apps.feature.briledor.meet.MeetingRequestTarget
import com.dravono.apps.feature.briledor.meet.MeetingRequestTargetParticipant
import components.contentInAppThemeWithManager
import app.invitation.ui.SelectParticipantsScreen
import app.invitation.ui.SelectParticipantsScreenCallbacks
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SelectParticipantsFragment :
    SelectParticipantsHiltBase<SelectParticipantsViewState, SelectParticipantsViewModel>(
    ) {

    /**
     * Hilt injects this field, and the saved-state factory reads it when the view model is first
     * requested, so it must be set before createViewModel runs.
     */
    @Inject
    lateinit var participantsViewModelFactory: SelectParticipantsViewModel.Factory

    /**
     * This is parsed lazily on first access, and requireArguments throws if the fragment was
     * created without an arguments bundle.
     */
    private val args: SelectParticipantsFragmentArgs by lazy {
        SelectParticipantsFragmentArgs.fromBundle(requireArguments())
    }

    private var binding: FragmentInvitablePeoplePickerBinding by viewBinding()

    /**
     * The factory ignores the requested class and always builds through
     * participantsViewModelFactory, so the class passed to get must stay
     * SelectParticipantsViewModel for the unchecked cast to hold.
     */
    override fun createViewModel() =
        ViewModelProvider(
            this,
            SavedStateViewModelFactory(this, arguments, this)
        ).get(SelectParticipantsViewModel::class.java)

    /**
     * This stays empty because the state is drawn by the Compose content set in onViewCreated.
     */
    override fun renderContent(state: SelectParticipantsViewState) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentInvitablePeoplePickerBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ToolbarHost)?.setToolbarTitle(getString(BrileDorStyleIds.selectParticipantsTitle))
        // The observer and onInit are both tied to view creation, so they run again whenever the
        // view is recreated, and observation stops when the view is destroyed.
        viewModel.events.observe(viewLifecycleOwner, ::handleEvents)
        viewModel.onInit()
        binding.composeView.setContent {
            contentInAppThemeWithManager(
                appColoringManager = appColoringManager,
            ) {
                val state =
                    viewModel.stateLiveData.observeAsState().value ?: return@contentInAppThemeWithManager
                val callbacks = SelectParticipantsScreenCallbacks(
                    onQueryChange = viewModel::onSearchQueryChanged,
                    onSelectedPeopleRemove = viewModel::onParticipantRemoved,
                    onPersonSelected = viewModel::onParticipantSelected,
                    onLoadMore = viewModel::onTypeChanged,
                    onRetryClick = viewModel::onReset,
                    onNextClick = viewModel::onSubmit,
                )

                SelectParticipantsScreen(
                    state = state,
                    callbacks = callbacks,
                )
            }
        }
    }

    private fun handleEvents(event: SelectParticipantEvent) {
        when (event) {
            is SelectParticipantEvent.OpenSelectSlot -> navigateToMeetingRequest(event)
            is SelectParticipantEvent.OpenSelectSlotWithStartArgs -> navigateToNextStep(event)
        }
    }

    /**
     * The request params are built from the event: the first available slot, a null second value,
     * and a target that lists the event's participants. The success-navigation flag comes from
     * this fragment's arguments, unlike in navigateToNextStep.
     */
    private fun navigateToMeetingRequest(event: SelectParticipantEvent.OpenSelectSlot) {
        findNavController().navigate(
            SelectParticipantsDirections.actionSelectSlot(
                requestParams = MeetingRequestParams(
                    event.firstAvailableSlot,
                    null,
                    MeetingRequestTarget(
                        eventId = event.eventId,
                        exhibitorId = event.exhibitorId,
                        people = event.participants.map {
                            MeetingRequestTargetParticipant(
                                it.id,
                                it.firstName,
                                it.lastName,
                                it.imageUrl
                            )
                        }
                    ),
                ),
                flagSuccessNavigation = args.flagSuccessNavigation,
                meetingRequestType = args.meetingRequestType,
                meetingDescription = args.meetingDescription
            )
        )
    }

    /**
     * This forwards request params that the event already carries, and it takes the
     * success-navigation flag from the event rather than from the arguments.
     */
    private fun navigateToNextStep(event: SelectParticipantEvent.OpenSelectSlotWithStartArgs) {
        findNavController().navigate(
            SelectParticipantsDirections.actionSelectSlot(
                requestParams = event.requestParams,
                flagSuccessNavigation = event.flagSuccessNavigation,
                meetingRequestType = args.meetingRequestType,
                meetingDescription = args.meetingDescription
            )
        )
    }

    companion object

    /**
     * The fragment serves as both the saved-state owner and the source of args and the injected
     * factory. The SavedStateHandle goes unused, so the view model receives only requestParams and
     * flagSuccessNavigation.
     */
    class SavedStateViewModelFactory(
        owner: Fragment,
        defaultArgs: Bundle?,
        private val fragment: SelectParticipantsFragment
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ) = fragment.participantsViewModelFactory.create(
            meetingRequestParams = fragment.args.requestParams,
            flagSuccessNavigation = fragment.args.flagSuccessNavigation
        ) as T
    }
}
