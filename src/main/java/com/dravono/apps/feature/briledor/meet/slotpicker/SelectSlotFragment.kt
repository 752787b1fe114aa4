/*
 * Shows the slot step as Compose content inside an inflated view binding, driven by a view model
 * built from the arguments the fragment was opened with. State flows one way: each state handed to
 * renderContent lands in a Compose state holder and redraws the calendar and slot list. Taps on
 * months, days and slots go back to the view model as calls. Its events return through eventsFlow,
 * and one carrying a Slot sends the user on to the place step.
 */
package com.dravono.apps.feature.briledor.meet.slotpicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.dravono.apps.core.ui.base.ToolbarHost
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.databinding.ContentComposeViewBinding
import com.dravono.apps.feature.briledor.R
import com.dravono.apps.feature.briledor.meet.Slot
import com.dravono.apps.feature.briledor.meet.invitation.SelectParticipantsFragmentArgs
import components.contentInAppThemeWithManager
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import javax.inject.Inject
import theme.Spacing
import theme.ThemeProvider

/**
 * The booking's slot step: a month of days (those with free slots can be picked), then the picked
 * day's slots a page at a time; a slot leads on to the place step.
 */
class SelectSlotFragment : SelectSlotHiltBase<SelectSlotViewState, SelectSlotViewModel>() {

    /**
     * Set by injection and read inside the provider's factory, so it must be filled before the
     * view model is first asked for, or the lateinit read throws.
     */
    @Inject
    lateinit var viewModelFactory: SelectSlotViewModel.Factory

    // The step's arguments are the booking's first-step ones, carried on from the participants.
    private val args by lazy { SelectParticipantsFragmentArgs.fromBundle(requireArguments()) }

    private var binding by viewBinding<ContentComposeViewBinding>()

    /**
     * Starts null, so nothing is drawn until the first state arrives; setContent reads it, so each
     * new value recomposes the screen.
     */
    private val viewState = mutableStateOf<SelectSlotViewState?>(null)

    /**
     * ViewModelProvider keeps one SelectSlotViewModel per fragment store, so the factory, and with
     * it initData, runs only when none exists yet; a view model kept across a configuration change
     * keeps its first arguments.
     */
    override fun createViewModel(): SelectSlotViewModel =
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelFactory.create(initData()) as T
        })[SelectSlotViewModel::class.java]

    // The proposed slot's day opens the calendar, and the slot shows as chosen.
    private fun initData(): SelectSlotArgs {
        // Every field comes from the start arguments; the event id comes from the same request
        // target that is later passed on to the place step.
        val params = args.requestParams
        return SelectSlotArgs(
            eventId = params.requestTarget.eventId,
            startDateTime = params.slot.beginsAt,
            selectedDateTime = params.slot.beginsAt,
            participants = params.requestTarget,
            requestType = args.meetingRequestType,
            preselectedSlotId = params.slot.id,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ContentComposeViewBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ToolbarHost)?.setToolbarTitle(getString(R.string.select_slot_title))
        // Observed with the view's lifecycle, so events stop once the view is destroyed and the
        // next view observes again. Only an event whose content is a Slot acts here; any other
        // content is ignored.
        viewModel.eventsFlow.observe(viewLifecycleOwner) { event ->
            val slot = (event as? StringResourceProvider.Event<*>)?.content
            if (slot is Slot) openPlaceStep(slot)
        }
        binding.composeView.apply {
            // Disposes the composition with the fragment's view rather than on detach, so it never
            // outlives the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                contentInAppThemeWithManager(appColoringManager = appColoringManager) {
                    viewState.value?.let { SelectSlotContent(it) }
                }
            }
        }
        // Runs on every view creation, so coming back to this step with a new view asks the view
        // model to load again; the observer and content are already in place when it runs.
        viewModel.load()
    }

    override fun renderContent(state: SelectSlotViewState) {
        viewState.value = state
    }

    private fun openPlaceStep(slot: Slot) {
        // The keys must match the place step's argument names; everything but the slot comes from
        // this step's own start arguments.
        findNavController().navigate(
            R.id.action_select_slot_to_select_place,
            bundleOf(
                "meetingRequestTarget" to args.requestParams.requestTarget,
                "selectedSlot" to slot,
                "flagSuccessNavigation" to args.flagSuccessNavigation,
                "meetingRequestType" to args.meetingRequestType,
                "meetingDescription" to args.meetingDescription,
            ),
        )
    }

    @Composable
    private fun SelectSlotContent(state: SelectSlotViewState) {
        val header = state.headerData
        Column(modifier = Modifier.fillMaxSize().background(ThemeProvider.colors.background).padding(Spacing.m)) {
            Text(text = header.participantsTitle, color = ThemeProvider.colors.onSurface)
            // Back is enabled only after startMonth: one month after it the button goes back, at
            // startMonth it is disabled; forward has no limit.
            MonthHeader(header.selectedMonth, canGoBack = header.selectedMonth > header.startMonth)
            MonthDays(header)
            header.timeZoneInfo?.let { Text(text = it, color = ThemeProvider.colors.onSurfaceVariant) }
            Text(text = header.dayTitle, color = ThemeProvider.colors.onSurface, modifier = Modifier.padding(vertical = Spacing.s))
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // The effect is keyed on the list size, so with 10 rows the row at index 9 asks
                // once, and after a page takes the list to 20 the row at index 19 asks again.
                // Scrolling the last row away and back relaunches it, and a lone placeholder row,
                // being last, asks too.
                itemsIndexed(state.slots) { index, item ->
                    // The last row asks for the day's next page.
                    if (index == state.slots.lastIndex) LaunchedEffect(state.slots.size) { viewModel.releasePager() }
                    SlotRow(item)
                }
            }
        }
    }

    @Composable
    private fun MonthHeader(month: YearMonth, canGoBack: Boolean) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { viewModel.selectMonth(month.minusMonths(1)) }, enabled = canGoBack) { Text("‹") }
            Text(
                text = month.month.getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + month.year,
                modifier = Modifier.weight(1f),
                color = ThemeProvider.colors.onSurface,
            )
            TextButton(onClick = { viewModel.selectMonth(month.plusMonths(1)) }) { Text("›") }
        }
    }

    @Composable
    private fun MonthDays(header: SlotHeaderData) {
        val month = header.selectedMonth
        // Days are tappable only in a Loaded state, so while loading or after an error every day
        // is greyed and none can be picked; the spinner shows above a grid that is still drawn.
        val withSlots = (header.slotAvailabilityState as? AvailabilityState.Loaded)?.days.orEmpty()
        if (header.slotAvailabilityState is AvailabilityState.Loading) {
            CircularProgressIndicator(color = ThemeProvider.colors.primary)
        }
        // Blank cells before the 1st, so each day stands under its weekday.
        val leading = (month.atDay(1).dayOfWeek.value - header.firstDayOfWeek.value + 7) % 7
        // DayOfWeek runs from Monday 1 to Sunday 7, and adding 7 keeps the difference
        // non-negative: a month starting on Wednesday with Monday first gets (3 - 1 + 7) % 7 = 2
        // blanks; one starting on Monday with Sunday first gets (1 - 7 + 7) % 7 = 1.
        val cells = List(leading) { null } + (1..month.lengthOfMonth()).map { month.atDay(it) }
        cells.chunked(7).forEach { week ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                // The last week is padded to seven so its cells keep the width of full weeks: 2
                // blanks plus 31 days make 33 cells, five weeks, the last holding 5 days and 2
                // padding cells.
                week.plus(List(7 - week.size) { null }).forEach { day ->
                    Box(modifier = Modifier.weight(1f).aspectRatio(1f), contentAlignment = Alignment.Center) {
                        if (day != null) {
                            // If header.date lies in another month, no cell is highlighted; a
                            // selected day is highlighted even without slots but stays untappable.
                            val selected = day == header.date
                            Box(
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .background(if (selected) ThemeProvider.colors.primary else Color.Transparent)
                                    .clickable(enabled = day in withSlots) { viewModel.selectDay(day) }
                                    .padding(Spacing.s),
                            ) {
                                Text(
                                    text = day.dayOfMonth.toString(),
                                    color = when {
                                        selected -> ThemeProvider.colors.onPrimary
                                        day in withSlots -> ThemeProvider.colors.onSurface
                                        else -> ThemeProvider.colors.onSurfaceVariant
                                    },
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun SlotRow(item: SlotItem) {
        val modifier = Modifier.fillMaxWidth().padding(vertical = Spacing.s)
        // A slot tap sends only its id; the move to the place step waits for eventsFlow to deliver
        // a Slot.
        when (item) {
            is SlotContent -> Text(
                text = item.slot.time + " · " + item.slot.duration,
                color = ThemeProvider.colors.onSurface,
                modifier = modifier.clickable { viewModel.onSlotSelected(item.slot.id) },
            )
            LoadingSlotPlaceholder -> CircularProgressIndicator(color = ThemeProvider.colors.primary)
            ErrorSlotPlaceholder -> Text(stringResource(R.string.select_slot_error), modifier, color = ThemeProvider.colors.onSurface)
            EmptySlotPlaceholder -> Text(stringResource(R.string.select_slot_empty), modifier, color = ThemeProvider.colors.onSurface)
        }
    }
}
