/*
 * Shows the confirmation step of a booking: the chosen slot, place and participant counts, plus a
 * box for a description and a topic. The view model is built from the fragment's navigation args
 * through ViewModelFactory. onViewCreated renders a Compose view and loads the event's time zone
 * in the background, and the view recomposes once slotZone is filled. renderContent turns each
 * view state into the loading dialog, success navigation and message suggestions. submitBooking
 * passes the user's text to the view model.
 */
package com.dravono.apps.feature.briledor.meet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.core.data.model.timezone.GetCurrentTimezoneSettingUseCase
import com.dravono.apps.core.ui.base.ToolbarHost
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.databinding.ContentComposeViewBinding
import com.dravono.apps.core.ui.utils.MeetingRequestSuccessNavigation
import com.dravono.apps.core.ui.utils.MeetingRequestType
import com.dravono.apps.feature.briledor.R
import components.contentInAppThemeWithManager
import ui.date.format.AdjustingDateFormatterFactory
import ui.date.format.DateFormatStyle
import app.ui.loader.LoaderDialogFragment
import datetime.DateLabelFormatter
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

class BookMeetingFragment : BookMeetingBaseFragment<BookMeetingViewState, BookMeetingViewModel>() {

    /**
     * It ignores key, modelClass and the saved-state handle and always builds the view model
     * through the injected factory from the fragment's args. The unchecked cast holds only because
     * createViewModel asks for BookMeetingViewModel.
     */
    class ViewModelFactory(owner: Fragment, defaultArgs: Bundle?, private val fragment: BookMeetingFragment) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            fragment.run {
                bookMeetingViewModel.create(
                    args.meetingRequestTarget,
                    args.selectedSlot,
                    args.selectedPlace,
                    args.meetingRequestType
                ) as T
            }
    }

    /**
     * requireArguments throws when the fragment has no arguments, so args must not be touched
     * before they are set.
     */
    private val args by lazy {
        BookMeetingFragmentArgs.fromBundle(requireArguments())
    }

    /**
     * A single dialog instance is reused for the whole fragment, which lets renderContent decide
     * between show and dismiss by checking isAdded.
     */
    private val loadingDialog: LoaderDialogFragment by lazy {
        LoaderDialogFragment.newInstance(
            message = R.string.meetings_booking_loading,
            title = R.string.loading
        )
    }

    private var binding by viewBinding<ContentComposeViewBinding>()
    /**
     * renderContent fills this from state.messageSuggestions, and the write recomposes
     * BookMeetingView. It stays empty until the first state arrives.
     */
    private val descriptionState = mutableStateOf<ImmutableList<String>>(persistentListOf())

    /** The zone the slot's times read in: the event's (the device's when the event is switched to it). */
    private val slotZone = mutableStateOf<ZoneId?>(null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ContentComposeViewBinding.inflate(inflater, container, false).also { binding = it }.root

    @Inject
    lateinit var dateFormatterFactory: AdjustingDateFormatterFactory

    @Inject
    lateinit var countGenerator: MeetingCountLabelFormatter

    @Inject
    lateinit var timezoneSettingUseCase: GetCurrentTimezoneSettingUseCase

    @Inject
    lateinit var bookMeetingViewModel: BookMeetingViewModel.Factory

    override fun createViewModel(): BookMeetingViewModel =
        ViewModelProvider(this, ViewModelFactory(this, arguments, this))[BookMeetingViewModel::class.java]

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? ToolbarHost)?.setToolbarTitle(getString(R.string.meetings_bar_title))

        val dateFormatter = dateFormatterFactory.forEvent(args.selectedSlot.eventId)
        val start = args.selectedSlot.beginsAt
        val end = args.selectedSlot.endsAt
        // The zone lookup runs in the view's lifecycle scope and is cancelled with the view. Until
        // it completes, the content uses the zone carried by start.
        viewLifecycleOwner.lifecycleScope.launch {
            slotZone.value = timezoneSettingUseCase.execute(args.selectedSlot.eventId).zoneId
        }

        // Only a new request gets an edit-participants callback. A reschedule passes null.
        val editParticipantCallback = when (args.meetingRequestType) {
            MeetingRequestType.New -> ::onEditParticipantCallBack
            is MeetingRequestType.Reschedule -> null
        }

        binding.composeView.apply {
            // The composition is disposed together with the view lifecycle, which matches the
            // lifetime of binding rather than that of the fragment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                contentInAppThemeWithManager(appColoringManager = appColoringManager) {
                    // Reading slotZone.value here makes the content recompose when the launch sets
                    // it. For example, a 09:00 start at UTC+0 shown in a UTC+2 zone formats as
                    // 11:00, and the end time is shifted the same way.
                    val zone = slotZone.value ?: start.zone
                    val title = getString(
                        R.string.meetings_booking_data_title,
                        dateFormatter.formatWithStyle(start.withZoneSameInstant(zone), DateFormatStyle.DATE_SHORT),
                        dateFormatter.formatWithStyle(start.withZoneSameInstant(zone), DateFormatStyle.TIME_ONLY),
                        dateFormatter.formatWithStyle(end.withZoneSameInstant(zone), DateFormatStyle.TIME_ONLY)
                    )
                    val amount = countGenerator.formatCounts(
                        args.meetingRequestTarget.people.size,
                        args.meetingRequestTarget.exhibitorCount
                    )
                    // This joins the place's group and name into one label for the place row.
                    val place = DateLabelFormatter().joinWithBullet(
                        args.selectedPlace.group,
                        args.selectedPlace.name
                    )
                    val description = args.meetingDescription
                    BookMeetingView(
                        participants = amount,
                        dateTime = title,
                        place = place,
                        meetingDescription = description,
                        messageSuggestions = descriptionState.value,
                        onEditDataTimeClick = { findNavController().popBackStack(R.id.selectSlotFragment, false) },
                        onEditParticipantsClick = editParticipantCallback,
                        onEditPlaceClick = { findNavController().popBackStack(R.id.selectPlaceFragment, false) }
                    ) { meetingDescription, meetingTopic ->
                        submitBooking(meetingDescription, meetingTopic)
                    }
                }
            }
        }
    }

    override fun renderContent(state: BookMeetingViewState) {
        // The isAdded checks keep repeated loading states from showing the same dialog fragment
        // twice and keep it from being dismissed when it is not shown.
        if (state.isLoading) {
            if (!loadingDialog.isAdded) loadingDialog.show(childFragmentManager, null)
        } else {
            if (loadingDialog.isAdded) loadingDialog.dismiss()
        }
        if (state.isSuccess) {
            // FINISH_ACTIVITY comes from BookMeetingActivity.createIntent and closes the host. The
            // other value pops the back stack up to and including selectParticipantsFragment.
            when (args.flagSuccessNavigation) {
                MeetingRequestSuccessNavigation.FINISH_ACTIVITY -> activity?.finish()
                MeetingRequestSuccessNavigation.POP_BACK_UNTIL_SELECT_PARTICIPANTS_INCLUSIVE -> navigateBack(true)
            }
        }
        // The suggestions are pushed on every render, so the Compose view always shows the latest
        // list.
        descriptionState.value = state.messageSuggestions
    }

    /**
     * Both texts are trimmed before nullIfBlank is applied, so surrounding whitespace never
     * reaches the view model.
     */
    private fun submitBooking(description: String, bookingMessage: String) {
        viewModel.bookMeeting(
            description.trim().nullIfBlank(),
            bookingMessage.trim().nullIfBlank()
        )
    }

    /**
     * With the default false, selectParticipantsFragment stays on the stack and becomes the
     * visible screen. With true, it is popped as well.
     */
    private fun navigateBack(inclusive: Boolean = false) {
        findNavController().popBackStack(R.id.selectParticipantsFragment, inclusive)
    }

    private fun onEditParticipantCallBack() {
        navigateBack()
    }
}
