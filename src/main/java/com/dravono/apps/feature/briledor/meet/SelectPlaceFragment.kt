/*
 * Screen where the user picks a place for a meeting slot already chosen. Navigation arguments
 * carry the target, the slot, the request type and the description. The header shows the slot time
 * and the participant counts, and the list shows the slot's places grouped under headers. Tapping
 * a place forwards all the arguments plus that place to the booking destination, while the header
 * buttons pop back to earlier steps of the flow to change the slot or, for new requests only, the
 * participants.
 */
package com.dravono.apps.feature.briledor.meet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import app.briledor.places.PlaceListAdapter
import app.recycler.SpacingItemDecoration
import app.theme.AppColoring

import com.dravono.apps.core.data.model.timezone.GetCurrentTimezoneSettingUseCase
import com.dravono.apps.core.ui.base.ToolbarHost
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.MeetingRequestType
import com.dravono.apps.core.ui.utils.NullSafeStringComparator
import com.dravono.apps.core.ui.utils.setPaddingValues

import com.dravono.apps.feature.briledor.BrileDorDimenIds
import com.dravono.apps.feature.briledor.BrileDorStyleIds
import com.dravono.apps.feature.briledor.BrileDorViewIds
import com.dravono.apps.feature.briledor.databinding.FragmentSelectPlaceBinding

import ui.date.format.AdjustingDateFormatterFactory
import ui.date.format.DateFormatStyle
import javax.inject.Inject
import kotlinx.coroutines.launch

class SelectPlaceFragment : SelectPlaceBaseFragment() {

    /**
     * Parsed on first use, so it must not be read before the fragment has arguments;
     * requireArguments throws otherwise.
     */
    private val args: SelectPlaceFragmentArgs by lazy { SelectPlaceFragmentArgs.fromBundle(requireArguments()) }

    @Inject
    lateinit var dateFormatterFactory: AdjustingDateFormatterFactory

    @Inject
    lateinit var countGenerator: MeetingCountLabelFormatter

    @Inject
    lateinit var timezoneSettingUseCase: GetCurrentTimezoneSettingUseCase

    /**
     * Place taps call bookMeeting; the adapter is created with the fragment, not with its view.
     */
    private val placeAdapter = PlaceListAdapter(::bookMeeting)

    private var binding by viewBinding<FragmentSelectPlaceBinding>()

    private fun bookMeeting(place: Place) {
        findNavController().navigate(
            BookMeetingNavDirections.create(
                meetingRequestTarget = args.meetingRequestTarget,
                flagSuccessNavigation = args.flagSuccessNavigation,
                meetingRequestType = args.meetingRequestType,
                selectedSlot = args.selectedSlot,
                selectedPlace = place,
                meetingDescription = args.meetingDescription,
            )
        )
    }

    /**
     * Runs in the view lifecycle scope, so the coroutine stops when the view is destroyed and
     * never touches a stale binding.
     */
    private fun bindSummary() = viewLifecycleOwner.lifecycleScope.launch {
        // The slot's times read in the event's time zone (the device's when the event is switched
        // to it), as the slot list showed them.
        val zone = timezoneSettingUseCase.execute(args.selectedSlot.eventId).zoneId
        with(binding) {
            val dateFormatter = dateFormatterFactory.forEvent(args.selectedSlot.eventId)
            val beginsAt = args.selectedSlot.beginsAt.withZoneSameInstant(zone)
            val endsAt = args.selectedSlot.endsAt.withZoneSameInstant(zone)
            // The summary is one string resource filled with the start date, the start time and
            // the end time, in that order.
            timeView.setMainText(
                getString(
                    BrileDorStyleIds.meetingTimeSummary,
                    dateFormatter.formatWithStyle(beginsAt, DateFormatStyle.DATE_SHORT),
                    dateFormatter.formatWithStyle(beginsAt, DateFormatStyle.TIME_ONLY),
                    dateFormatter.formatWithStyle(endsAt, DateFormatStyle.TIME_ONLY)
                )
            )
            // People and bravano are counted separately. The exhibitor count is always 0 or 1.
            participantsView.setMainText(
                countGenerator.formatCounts(
                    args.meetingRequestTarget.people.size,
                    args.meetingRequestTarget.exhibitorCount
                )
            )
        }
    }

    /**
     * Groups places by their group name and sorts the groups with the null-safe comparator. Each
     * named group is preceded by a header, while places with no group are listed without one. For
     * places A in Hall 2, B in Hall 1 and C in Hall 2, with Hall 1 sorted first, the list is
     * header Hall 1, B, header Hall 2, A, C; within a group the slot's order is kept.
     */
    private fun buildGroupedItems(): List<MeetingBase> {
        return args.selectedSlot.places
            .asSequence()
            .map { it.wrapPlace() }
            .groupBy { it.place.group }
            .toSortedMap(NullSafeStringComparator())
            .flatMap { (group, places) ->
                mutableListOf<MeetingBase>().apply {
                    if (group != null) {
                        add(GroupHeader(group))
                    }
                    addAll(places)
                }
            }
    }

    private fun Place.wrapPlace(): PlaceItem {
        return PlaceItem(this)
    }

    /**
     * Pops back to participant selection and keeps that screen, so the user can change who is
     * invited.
     */
    private fun navigateToNewPlace(view: View) {
        findNavController().popBackStack(BrileDorViewIds.selectParticipantsDestination, false)
    }

    /**
     * Pops back to slot selection and keeps that screen, so another time can be picked.
     */
    private fun navigateToReschedule(view: View) {
        findNavController().popBackStack(BrileDorViewIds.selectSlotDestination, false)
    }

    /**
     * The adapter gets the same coloring, so the list rows match the rest of the screen.
     */
    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        placeAdapter.coloring = coloring
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSelectPlaceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? ToolbarHost)?.setToolbarTitle(getString(BrileDorStyleIds.selectPlaceTitle))

        // Launched before the list is filled; the summary text is set only after the time zone has
        // been resolved.
        bindSummary()

        placeAdapter.setItems(buildGroupedItems())

        with(binding) {
            val spacingDefault = resources.getDimensionPixelSize(BrileDorDimenIds.spacingDefault)
            val spacingSmall = resources.getDimensionPixelSize(BrileDorDimenIds.spacingSmall)
            val spacingTiny = resources.getDimensionPixelSize(BrileDorDimenIds.spacingTiny)
            val spacingMicro = resources.getDimensionPixelSize(BrileDorDimenIds.spacingMicro)
            recyclerView.setPaddingValues(spacingDefault, spacingSmall, spacingTiny, spacingMicro)
            recyclerView.adapter = placeAdapter
            recyclerView.addItemDecoration(
                SpacingItemDecoration(context = requireContext(), topInDp = 2f, bottomInDp = 2f)
            )
            recyclerView.layoutManager = LinearLayoutManager(requireContext())

            // Only new requests may change participants; a reschedule keeps them and hides the
            // button.
            when (args.meetingRequestType) {
                MeetingRequestType.New -> {
                    participantsView.setActionButtonVisible(true)
                    participantsView.setOnButtonClickListener {
                        navigateToNewPlace(it)
                    }
                }
                is MeetingRequestType.Reschedule -> {
                    participantsView.setActionButtonVisible(false)
                }
            }

            // Changing the time is offered for both request types.
            timeView.setOnButtonClickListener {
                navigateToReschedule(it)
            }
        }
    }

    private companion object
}
