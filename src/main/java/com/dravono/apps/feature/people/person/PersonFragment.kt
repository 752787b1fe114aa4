/*
 * Shows one person's profile as a list of cards, driven by a PersonViewModel set up from the
 * Parcelable person stored under the "user" argument. Each state from the view model reaches
 * renderContent, which either shows the blocked-profile layout or builds the section list and
 * drives the loading dialog, the options menu and a qualification prompt attached to the
 * activity's content view. One-off PersonEvents go through handlePersonEvent to activities,
 * navigation and bottom sheets, while card callbacks from the adapter mostly forward to the view
 * model. The onSlotSelected flag is set before leaving for another screen or sheet, and it makes
 * onStart or a dismissed time-conflict sheet reload the person once on return. A mask relay and
 * the meeting-request success channel feed events in from outside the screen.
 */
package com.dravono.apps.feature.people.person

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravono.apps.core.common.requireResult
import com.dravono.apps.core.data.model.person.Person
import com.dravono.apps.core.ui.adapter.person.PeopleCard
import com.dravono.apps.core.ui.adapter.vh.meeting.PastMeeting
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingStatus as MeetingStatusSection
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import com.dravono.apps.core.ui.base.screencontext.ScreenContextSubtitleGenerator
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.AcceptMeeting as TimeConflictAccepted
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.DeclineMeeting as TimeConflictDeclined
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.Dismissed as TimeConflictDismissed
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheetEvent as TimeConflictEvent
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheetCallbacks as TimeConflictListener
import com.dravono.apps.core.ui.utils.MeetingRequestSuccessNavigation
import com.dravono.apps.core.ui.utils.MeetingRequestType
import com.dravono.apps.core.ui.utils.UtilsNavigator
import com.dravono.apps.core.ui.utils.removeFromParent
import com.dravono.apps.core.ui.utils.showToast
import com.dravono.apps.core.ui.web.web.WebViewActivity
import com.dravono.apps.data.model.PersonContext
import com.dravono.apps.feature.briledor.R as BrileDorR
import com.dravono.apps.feature.briledor.meet.MeetingRequestParams
import com.dravono.apps.feature.briledor.meet.MeetingRequestSuccess
import com.dravono.apps.feature.briledor.meet.MeetingRequestSuccessChannel
import com.dravono.apps.feature.briledor.meet.MeetingRequestTarget
import com.dravono.apps.feature.briledor.meet.MeetingRequestTargetParticipant
import com.dravono.apps.feature.briledor.meet.invitation.SelectParticipantsFragmentArgs
import com.dravono.apps.feature.people.PeopleCarouselActivity
import com.dravono.apps.feature.people.PeopleNavigator
import com.dravono.apps.feature.people.R
import com.dravono.apps.feature.people.databinding.FragmentUserBinding
import com.dravono.apps.feature.people.edit.EditProfileActivity
import com.dravono.apps.feature.people.mask.Mask
import com.dravono.apps.feature.people.mask.NoMask
import com.dravono.apps.feature.people.mask.ProfileMask
import divider.DividerFactory
import divider.DividerItemDecoration
import divider.DividerSpec
import download.DownloadManager2
import exhibitor.Exhibitor
import app.imageviewer.ImageDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.recycler.SpacingItemDecoration
import app.ui.loader.LoaderDialogFragment
import overflow.OverflowMenuConfig
import overflow.OverflowMenuDialog
import overflow.OverflowMenuResults
import app.people.recycler.PersonItemAdapter
import app.people.User as PersonEntity
import app.people.PersonMapper
import app.program.list.Program
import app.program.list.ProgramCard
import app.program.list.ProgramSimilarity
import app.meeting.MeetingRating
import app.share.ShareIntentLauncher
import app.people.PersonModel
import app.people.recycler.AboutMeSectionViewHolder
import app.exhibitor.list.ExhibitorListSection
import app.recycler.ColoringSource
import app.ui.snackbar.InfoSnackBarView
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.SnackbarHelper
import com.dravono.apps.core.ui.base.UiAction
import com.dravono.apps.core.ui.adapter.vh.meeting.ActionStatus
import com.dravono.apps.core.ui.adapter.vh.meeting.StatusMessage
import com.dravono.apps.core.ui.model.meetings.ActionSection
import com.dravono.apps.feature.people.PeopleNavDirections
import com.dravono.apps.core.ui.adapter.person.PersonRowEvent
import timber.log.Timber

/**
 * Passed as both arguments of the adapter and used as the time-conflict sheet listener, so card
 * interactions and sheet results arrive here as overrides.
 */
class PersonFragment: PersonFragmentBase<PersonCardsState, PersonViewModel>(), PersonItemAdapter.PersonItemCallbacks, TimeConflictListener {

  /**
   * The block given to the delegate takes the binding, removes the qualification prompt and clears
   * the RecyclerView's adapter. After it runs, neither the activity content view nor the
   * long-lived adapter keeps a link to this view hierarchy.
   */
  private var binding: FragmentUserBinding by viewBinding {
    removeQualificationPrompt()
    it.recyclerView.adapter = null
  }
  /**
   * Arguments are parsed on first access and then cached, so setUp and the screen-context lookup
   * share one instance.
   */
  private val personEntityLazy = lazy { loadPersonFromArguments() }

  /**
   * Created with the fragment rather than the view, so the same adapter is reattached each time
   * the view is recreated.
   */
  private val adapter = PersonItemAdapter(this, this)

  /**
   * Prompt actions are routed to the same handlers the fragment uses. Going back from the prompt
   * dismisses the qualification selector through onSeeAllClick.
   */
  private val qualificationPromptCallbacks = QualificationPromptCallbacks(
    onEventSelected = ::onEventClick,
    onExhibitorSelected = ::onExhibitorClick,
    onBackPressed = ::onSeeAllClick
  )

  @Inject
  lateinit var meetingRequestCommunicator: MeetingRequestSuccessChannel

  @Inject
  lateinit var peopleNavigator: PeopleNavigator

  @Inject
  lateinit var utilsNavigator: UtilsNavigator

  @Inject
  lateinit var shareableContentNavigator: ShareIntentLauncher

  @Inject
  lateinit var maskedPersonCommunicator: MaskRelay

  @Inject
  lateinit var downloadManager: DownloadManager2

  /**
   * Lives in the activity's content view rather than this fragment's layout, so it must be removed
   * explicitly. Null means no prompt is attached.
   */
  private var qualificationPromptView: QualificationPromptComposeView? = null

  /**
   * Scoping the provider to this fragment gives each person page its own view model.
   */
  override fun createViewModel(): PersonViewModel = ViewModelProvider(this).get(PersonViewModel::class.java)

  // region Loading Dialog
  private var loadingDialog: LoaderDialogFragment? = null
  // endregion

  // region Flags
  private var hasScrolledToTarget = false
  // Set before leaving for a screen or sheet after which the person has to be reloaded
  private var onSlotSelected = false
  // endregion

  // region Mask
  private var profileMask: ProfileMask? = null
  // endregion

  // region Options Menu

  private var optionsMenuVisible = false

  // endregion

  // region Setup

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without this call onCreateOptionsMenu is never invoked. Even then, the menu is only inflated
    // while optionsMenuVisible is true.
    setHasOptionsMenu(true)

    // Fails fast with an exception when the fragment was created without arguments, before the
    // lazy person lookup runs.
    requireArguments()

    val personEntity = getPersonEntity()
    // setUp has to come before refresh and updateSubtitle, because both depend on the view model
    // knowing which person to load and display.
    viewModel.setUp(personEntity)

    viewModel.refresh()
    // Sets the header title from basicInfo as soon as setUp has filled it, before any state has
    // been rendered.
    updateSubtitle()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentUserBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Runs on every view creation. The subtitle is only set when a screen context can be built.
    loadContextSubtitle()

    val binding = binding

    // Wiring the adapter before the decorations lets the divider predicate below use the adapter's
    // own list of exempt positions.
    binding.recyclerView.adapter = adapter
    binding.recyclerView.layoutManager = LinearLayoutManager(context)
    binding.recyclerView.addItemDecoration(SpacingItemDecoration(view.context, topInDp = 4f, bottomInDp = 4f))

    // Queried once here. The divider is then drawn for every position not in this collection.
    val positionsWithoutDivider = adapter.positionsWithoutDivider()
    val divider = DividerFactory().create(
      DividerSpec(ContextCompat.getColor(requireContext(), R.color.divider), resources.getDimension(R.dimen.divider_height))
    )
    binding.recyclerView.addItemDecoration(
      DividerItemDecoration(divider) { position -> position !in positionsWithoutDivider }
    )

    // Forwards vertical scroll deltas to scrollListener so the enclosing screen can react to
    // scrolling.
    binding.recyclerView.setOnScrollChangeListener(::onScrollChanged)

    binding.refreshLayout.setOnRefreshListener(::onRefresh)

    // Each emitted mask goes to onMaskProfile. Errors are only logged, and the subscription joins
    // the base class's disposables.
    maskedPersonCommunicator.observeMask().subscribe({ mask -> onMaskProfile(mask) }, ::onMaskProfileError).addToDisposables()

    // Observed with the view's lifecycle owner, so events stop being delivered once the view is
    // destroyed.
    viewModel.viewEvents.observe(viewLifecycleOwner, ::handlePersonEvent)

    // Listen for overflow menu results
    OverflowMenuResults.listen(this, "overflowPrefix") { _: PersonOverflowMenuData, which: Int ->
      onOverflowItemSelected(which)
    }

    // flowWithLifecycle collects only while the view is at least RESUMED, so the success snackbar
    // is shown only on a visible screen.
    viewLifecycleOwner.lifecycleScope.launch {
      meetingRequestCommunicator.events
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
        .collectLatest(::displayMeetingRequestSuccessSnackbar)
    }
  }

  override fun onStart() {
    super.onStart()
    // Reloads once after returning from a screen that may have changed the person, then clears the
    // flag so a plain restart doesn't reload.
    if (onSlotSelected) {
      viewModel.refresh()
    }
    onSlotSelected = false
  }

  override fun onFocusChanged(isFocused: Boolean) {
    super.onFocusChanged(isFocused)
    // Tracking fires each time the page gains focus, for example when it is swiped back into view
    // in the carousel.
    if (isFocused) {
      viewModel.trackEntityOpened()
    }
  }

  private fun onRefresh() {
    // Resetting the flag lets the next loaded state scroll back to the top after a
    // pull-to-refresh.
    hasScrolledToTarget = false
    viewModel.refresh()
  }

  private fun onScrollChanged(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    // The listener gets the change, not the position. For example, moving from scrollY 120 to 300
    // passes 180, and scrolling back up passes a negative value.
    scrollListener?.invoke(scrollY - oldScrollY)
  }

  private fun updateSubtitle() {
    // The title is taken from the view model's basicInfo, so it follows whatever person data the
    // latest state has loaded.
    carouselHeader.setTitle(viewModel.basicInfo.data.displayName())
  }

  private fun loadContextSubtitle() {
    val screenContext = buildScreenContext(
      personEntity = getPersonEntity(),
      eventId = viewModel.eventIdOrNull
    )

    // When no context can be derived, no subtitle is set and the header keeps its previous
    // subtitle.
    if (screenContext != null) {
      ScreenContextSubtitleGenerator.setFragmentContextSubtitle(this, screenContext) {
        onContextSubtitle(it)
      }
    }
  }

  /**
   * A person with details always uses its own context and ignores eventId. A remote or sourceless
   * person gets an Event context only when the view model knows an event id. For example, a
   * PersonSourceRemote with eventId "e1" gives ScreenContext.Event("e1"), and with null it gives
   * no context.
   */
  private fun buildScreenContext(personEntity: PersonEntity, eventId: String?): ScreenContext? {
    return when (personEntity) {
      is PersonEntity.PersonItemWithDetails -> {
        when (val context = personEntity.personContext) {
          is PersonContext.Community -> ScreenContext.Community(communityId = context.communityId)
          is PersonContext.Event -> ScreenContext.Event(eventId = context.eventId)
        }
      }
      is PersonEntity.PersonSourceRemote,
      is PersonEntity.PersonSourceNone -> {
        when {
          eventId != null -> ScreenContext.Event(eventId = eventId)
          else -> null
        }
      }
    }
  }

  private fun onContextSubtitle(contextSubtitle: CharSequence) {
    carouselHeader.setSubtitle(contextSubtitle)
  }

  // endregion

  // region Update UI

  override fun renderContent(state: PersonCardsState) {
    // The visibility is set before branching, so moving from Empty to Loaded hides the blocked
    // layout again.
    binding.blockedProfileLayout.blockedProfileContainer.isVisible = state is PersonCardsState.Empty
    updateSubtitle()
    when (state) {
      is PersonCardsState.Empty -> showBlockedProfile()
      is PersonCardsState.Loaded -> showContent(state)
    }
  }

  /**
   * Items are set before the scroll check, so scrolling to position 0 acts on the new list.
   */
  private fun showContent(state: PersonCardsState.Loaded) {
    setOptionsMenuVisible(state.showBlockMenu)

    binding.refreshLayout.isRefreshing = state.isRefreshing

    val itemList = buildItems(state)

    adapter.setItems(itemList)

    // Only whether such a section exists matters. The scroll itself always goes to position 0, not
    // to the found section.
    val targetTop = itemList.firstOrNull { it is GeneralSection || it is QualifiersHintSection }

    // Scrolls at most once per load. Only onRefresh clears the flag, so later states on the same
    // load don't jump the list back to the top.
    if (hasScrolledToTarget.not() && targetTop != null) {
      hasScrolledToTarget = true
      scrollToTop()
    }

    if (state.isLoading) {
      // One dialog is created lazily and shown only when not already added; `!= true` also
      // covers a null dialog. Repeated loading states therefore don't stack dialogs.
      if (loadingDialog == null) loadingDialog = LoaderDialogFragment.newInstance(R.string.downloading)
      if (loadingDialog?.isAdded != true) loadingDialog?.showNow(childFragmentManager, null)
    } else {
      loadingDialog?.dismiss()
      loadingDialog = null
    }

    // The activity finishes after a deletion, yet the remaining steps still run for this state.
    if (state.isDeleted) activity?.finish()

    // The toast shows every time a state carrying a message is rendered, so a repeated state shows
    // it again.
    state.message?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }

    updateQualificationPrompt(state.qualificationPrompt)
  }

  private fun setOptionsMenuVisible(visible: Boolean) {
    // Skipping unchanged values avoids invalidating the menu on every state. invalidateOptionsMenu
    // leads to onCreateOptionsMenu reading the new flag.
    if (optionsMenuVisible == visible) return
    optionsMenuVisible = visible
    activity?.invalidateOptionsMenu()
  }

  /**
   * A null state removes the prompt. Any other state attaches the view once, then pushes the new
   * state into it.
   */
  private fun updateQualificationPrompt(qualificationPromptState: QualificationSelection?) {
    when {
      qualificationPromptState == null -> {
        removeQualificationPrompt()
      }

      else -> {
        if (qualificationPromptView == null) addQualificationPromptView()
        qualificationPromptView?.qualificationPromptState?.value = qualificationPromptState
      }
    }
  }

  private fun addQualificationPromptView() {
    // requireViewById throws if the activity has no content view. Adding the prompt there places
    // it over this fragment's own layout.
    val rootView: ViewGroup = requireActivity().requireViewById<ViewGroup>(android.R.id.content)
    val composeView = QualificationPromptComposeView(rootView.context).apply {
      callbacks = qualificationPromptCallbacks
    }
  
    qualificationPromptView = composeView
    rootView.addView(composeView)
  }
  
  /**
   * This can be called repeatedly, because a missing prompt makes the safe call do nothing.
   */
  private fun removeQualificationPrompt() {
    qualificationPromptView?.removeFromParent()
    qualificationPromptView = null
  }

  // endregion

  // region Getters

  private fun getPersonEntity() = personEntityLazy.value

  /**
   * The "user" key is the same one written by createWithUser.
   */
  private fun loadPersonFromArguments(): PersonEntity =
    requireArguments().requireResult("user") { key -> BundleCompat.getParcelable(this, key, PersonEntity::class.java) }

  // endregion

  // region Build Items

  private fun buildItems(state: PersonCardsState.Loaded): List<PersonSection> {
    // The feedback hint, when visible, always comes before the view model's cards.
    val items = mutableListOf<PersonSection>()

    val meetingVisibility = state.displayMeetingFeedback
    if (meetingVisibility is MeetingVisibility.Visible) {
      items += MeetingFeedbackHintSection(state = meetingVisibility)
    }

    items += state.cards

    // Returns a read-only copy, so the adapter doesn't share the mutable list.
    return items.toList()
  }

  // endregion

  // region App Bar

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    if (optionsMenuVisible) {
      inflater.inflate(R.menu.person, menu)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.more -> {
        // Shown on the child fragment manager. The selection comes back through the listener
        // registered in onViewCreated, not as a return value.
        OverflowMenuDialog.newInstance(
          menuRes = R.menu.person_overflow,
          data = PersonOverflowMenuData(),
          prefix = "overflowPrefix",
          config = OverflowMenuConfig(true)
        ).show(childFragmentManager, "overflowMenuDialogTag")
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  // endregion

  // region Overflow Menu

  private fun onOverflowItemSelected(which: Int) {
    // Any other item id is ignored.
    when (which) {
      R.id.block_user -> viewModel.onBlockUserSelected()
      R.id.report_user -> viewModel.onReportUserSelected()
    }
  }

  // endregion

  // region View Blocked Profile

  private fun showBlockedProfile() {
    // Hides the menu and clears the list, so no cards from a loaded state stay visible behind the
    // blocked layout.
    setOptionsMenuVisible(false)
    adapter.setItems(emptyList())
    // The click listener is re-set on each Empty render, replacing the previous one.
    binding.blockedProfileLayout.unblockButton.setOnClickListener { viewModel.onUnblockUserSelected() }
  }

  // endregion

  // region Person Events

  private fun handlePersonEvent(personEvent: PersonEvent) {
    // Only an Action carrying OpenAppSupportUrl is handled. Any other UiAction is dropped.
    when (personEvent) {
      is PersonEvent.Action -> (personEvent.action as? UiAction.OpenAppSupportUrl)?.let { openWebUrl(it.url) }
      is PersonEvent.ErrorMessage -> showError(personEvent.message)
      is PersonEvent.FutureMeetingAction -> showTimeConflictSheet(personEvent)
      is PersonEvent.OpenAvailability -> openAvailability(personEvent)
      is PersonEvent.OpenChat -> openChatRoom(personEvent)
      is PersonEvent.OpenMeeting -> openMeeting(personEvent)
      is PersonEvent.OpenNotes -> openNotes(personEvent)
      // Posted only when the bookmarked session overlaps the user's agenda.
      is PersonEvent.OpenSession ->
        TimeConflictBottomSheet.newInstance(personEvent.eventId, personEvent.sessionId).show(childFragmentManager, null)
      is PersonEvent.QualifyLead -> {
        // The page reloads on return, so it shows the answers, note and rating just saved.
        onSlotSelected = true
        startActivity(peopleNavigator.createConnectionIntent(requireContext(), personEvent.source, personEvent.connectionId))
      }
      is PersonEvent.Share -> shareableContentNavigator.launchShare(requireContext(), personEvent.url)
      is PersonEvent.ShowProfileMask -> navigateToPerson(personEvent)
      is PersonEvent.Slots -> openMeetingRequest(personEvent)
    }
  }

  private fun openMeetingRequest(event: PersonEvent.Slots) {
    // The chosen slot, else the first free one; with neither there is nothing to book.
    val slot = event.selectedSlot ?: event.nextSlot ?: return
    // Set only after a slot was found, so an event with no slot leaves the reload flag unchanged.
    onSlotSelected = true

    val requestParams = MeetingRequestParams(
      slot = slot,
      message = null,
      requestTarget = MeetingRequestTarget(
        eventId = event.eventId,
        exhibitorId = null,
        people = listOf(event.person.toMeetingParticipant())
      )
    )

    // The request is marked as new, and a successful request pops back through the participant
    // selection screen.
    val args = SelectParticipantsFragmentArgs(
      requestParams,
      MeetingRequestSuccessNavigation.POP_BACK_UNTIL_SELECT_PARTICIPANTS_INCLUSIVE,
      MeetingRequestType.New,
      null
    )

    findNavController().navigate(R.id.action_to_select_participants, args.toBundle())
  }

  /**
   * Missing first or last names become empty strings, while photoUrl is passed as it is.
   */
  private fun Person.toMeetingParticipant() =
    MeetingRequestTargetParticipant(id, firstName.orEmpty(), lastName.orEmpty(), photoUrl)

  private fun navigateToPerson(event: PersonEvent.ShowProfileMask) {
    // Without a mask received from the relay, the event is ignored and the flag stays unchanged.
    val mask = profileMask ?: return

    onSlotSelected = true

    // The event's mask becomes the user profile, and the stored relay mask becomes the event
    // profile.
    val navDirection = PeopleNavDirections.actionMaskedProfile(
      userProfile = event.mask,
      eventProfile = mask
    )

    findNavController().navigate(directions = navDirection)
  }

  private fun openChatRoom(personEvent: PersonEvent.OpenChat) {
    val intent = peopleNavigator.createVideoCallIntent(
      requireContext(),
      personEvent.userId,
      (personEvent.context as? PersonContext.Event)?.eventId,
      personEvent.firstName,
      personEvent.initVideo
    )

    startActivity(intent)
  }

  private fun openAvailability(personEvent: PersonEvent.OpenAvailability) {
    // With no event id nothing opens and the flag isn't set.
    val eventId = personEvent.eventId ?: return
    onSlotSelected = true
    startActivity(
      peopleNavigator.createEventPersonIntent(requireContext(), eventId, viewModel.basicInfo.id, personEvent.userId)
    )
  }

  private fun openMeeting(personEvent: PersonEvent.OpenMeeting) {
    onSlotSelected = true
    // The navigator may return no intent, in which case nothing starts, although the reload flag
    // has already been set.
    peopleNavigator.createManageMeetingIntent(requireContext(), personEvent.eventId, personEvent.meetingId, null)
      ?.let(::startActivity)
  }

  /** The visit's notes and rating are kept with the lead's qualification. */
  private fun openNotes(personEvent: PersonEvent.OpenNotes) {
    onSlotSelected = true
    startActivity(
      peopleNavigator.createConnectionIntent(requireContext(), PersonRowEvent.SingleEvent(personEvent.eventId), personEvent.userId)
    )
  }

  private fun displayMeetingRequestSuccessSnackbar(success: MeetingRequestSuccess) {
    // The snackbar's action opens the meeting that was just requested.
    SnackbarHelper.showActionSnackbar(binding.root) {
      // The meeting's intent is built when the action is tapped, not when the snackbar appears. A
      // null intent makes the tap do nothing.
      peopleNavigator.createManageMeetingIntent(requireContext(), success.eventId, success.meetingId, null)
        ?.let(::startActivity)
    }
  }

  private fun showTimeConflictSheet(personEvent: PersonEvent.FutureMeetingAction) {
    // The flag is set so that dismissing the sheet without a choice triggers a reload in
    // onTimeConflictEvent.
    onSlotSelected = true

    TimeConflictBottomSheet.newInstance(
      personEvent.showActionButton,
      personEvent.eventId,
      personEvent.meetingId
    ).show(childFragmentManager, null)
  }

  private fun openWebUrl(url: String) {
    // The intent is built by the base class's coreUINavigator.
    startActivity(coreUINavigator.createWebViewIntent(requireContext(), url, null, true, null, null))
  }

  // endregion

  private fun onSeeAllClick() {
    // Also reached as the prompt's back action through qualificationPromptCallbacks.
    viewModel.onQualificationSelectorDismissed()
  }

  private fun onEventClick(eventId: String) {
    viewModel.onQualifyEventChanged(eventId)
  }

  private fun onExhibitorClick(exhibitorId: String) {
    viewModel.onQualifyExhibitorChanged(exhibitorId)
  }

  // region Card Callbacks

  // The header card.
  override fun onEmailClicked(url: String) = linkHandler.openUrlFromContext(requireContext(), url).let { }

  /**
   * The details card scrolls the list to position 0 rather than opening a new screen.
   */
  override fun onDetailsClick() = scrollToTop()

  /**
   * Page 0 is passed as a literal, while the social media and contact editors use
   * EditProfileActivity's named pages.
   */
  override fun onEditClick() = openEditProfile(page = 0)

  override fun onCardClick() = Unit

  override fun onRemoveClick() = viewModel.deleteConnection()

  override fun onShareClick() = viewModel.onShareSelected()

  override fun onMessageClick() = viewModel.onChatRequested()

  override fun onVideoCallClick() = viewModel.onChatRequested(initVideo = true)

  override fun onConnect() {
    // Each early return leaves the reload flag unchanged.
    val context = context ?: return
    val userId = viewModel.userId ?: return
    val personContext = viewModel.basicInfo.getPersonContext() ?: return
    onSlotSelected = true
    startActivity(
      peopleNavigator.createPersonIntent(context, userId, viewModel.basicInfo.data.displayName(), personContext, null)
    )
  }

  // The meeting slots card.
  override fun onSlotSelected(slotId: String) {
    // Inside this override the name refers to the Boolean property, so this line sets the reload
    // flag before the view model handles the slot.
    onSlotSelected = true
    viewModel.onSlotSelected(slotId)
  }

  override fun onSeeMore() = viewModel.onAvailabilitySelected()

  // A connection request card.
  override fun onAccept(item: PersonInvitation) = viewModel.acceptConnectionRequest(item)

  override fun onDecline(item: PersonInvitation) = viewModel.declineConnectionRequest(item)

  // The common connections card.
  override fun onPersonSelected(person: PersonModel, people: List<PersonModel>, index: Int) {
    val context = context ?: return

    startActivity(
      PeopleCarouselActivity.createIntentForUsers(
        context,
        people.map { PersonEntity.PersonSourceRemote(it.id, null, it.data, it.status) },
        index
      )
    )
  }

  override fun onSeeAllClicked(card: PeopleCard<PersonModel>) {
    // Opens the connections of the displayed person, if the id is known.
    val personId = viewModel.userId ?: return
    findNavController().navigate(PeopleNavDirections.actionCommonConnections(personId))
  }

  // The connection's info card.
  override fun onShareVCard(vCardUrl: String?) {
    vCardUrl?.let(viewModel::onVCardExportSelected)
  }

  override fun onDeleteRequested() = viewModel.deleteConnection()

  // The details card.
  override fun onLinkClicked(url: String) = ImageDialogFragment.newInstance(Uri.parse(url)).show(childFragmentManager, null)

  override fun onEditSocialMedia() = openEditProfile(page = EditProfileActivity.PAGE_SOCIAL_MEDIA)

  override fun onEditContact() = openEditProfile(page = EditProfileActivity.PAGE_CONTACT_DETAILS)

  // The programs card.
  override fun onSeeMoreClicked(item: ProgramCard) = Unit

  override fun onProgramScheduled(
    program: Program,
    allProgram: List<Program>,
    index: Int,
    section: ProgramSimilarity?
  ) = viewModel.toggleProgramBookmark(program)

  override fun onProgramClicked(program: Program) {
    val context = context ?: return
    // A one-item list with index 0 opens just the tapped program.
    startActivity(peopleNavigator.createProgramIntent(context, listOf(program), 0))
  }

  // The exhibitors card.
  override fun onExhibitorClick(exhibitor: Exhibitor, allBravano: List<Exhibitor>, index: Int) {
    val context = context ?: return

    startActivity(
      peopleNavigator.createBravanoIntent(
        context,
        exhibitor.context,
        allBravano.map { it.id },
        index,
        coloring.secondaryColor
      )
    )
  }

  override fun onBookmarkToggled(exhibitor: Exhibitor, isBookmarked: Boolean) =
    viewModel.toggleExhibitorBookmark(exhibitor)

  override fun onSeeAllClicked(section: ExhibitorListSection) = Unit

  // The past meetings card.
  override fun onViewMeeting(meeting: PastMeeting) = viewModel.onMeetingSelected(meeting.id)

  override fun onAddFeedback(meeting: PastMeeting) = viewModel.onEditMeetingFeedback(meeting)

  override fun onMarkNotHeld(meeting: PastMeeting) = viewModel.sendMeetingNotHeld(meeting.id)

  override fun onEditFeedback(meeting: PastMeeting) = viewModel.onEditMeetingFeedback(meeting)

  // The qualification hint and card.
  override fun onQualifyPressed() = viewModel.onQualifyLeadSelected()

  override fun onQualifyClick() = viewModel.onQualifyLeadSelected()

  override fun onChangeQualifyEventClick() = viewModel.onQualifyEventSelectorClicked()

  override fun onChangeExhibitorClick() = viewModel.onQualifyExhibitorSelectorClicked()

  // The meeting feedback prompt.
  override fun onRecommended(meetingId: String) = viewModel.sendMeetingFeedback(meetingId, MeetingRating.GREAT)

  override fun onIncluded(meetingId: String) = viewModel.sendMeetingFeedback(meetingId, MeetingRating.NOT_GREAT)

  override fun onDeclined(meetingId: String) = viewModel.sendMeetingNotHeld(meetingId)

  override fun onCallClick() = viewModel.onMeetingFeedbackDismissed()

  // The about-me card.
  override fun onEditAboutMeSection() = openEditProfile(page = 1)

  override fun onImageClicked(url: String) = ImageDialogFragment.newInstance(Uri.parse(url)).show(childFragmentManager, null)

  override fun onDownloadClicked(url: String) {
    // The file name is the text after the last '/'. For example, "files/report.pdf" gives
    // "report.pdf". With no '/' the whole url is used, and a query string stays in the name.
    downloadManager.download(url, url.substringAfterLast('/'), getString(R.string.downloading))
  }

  override fun onUrlClicked(url: String) = linkHandler.openUrlFromContext(requireContext(), url).let { }

  // The upcoming meetings card.
  override fun onMeetingClick() = Unit

  override fun onAllMeetingsClick() = viewModel.onAvailabilitySelected()

  override fun onCardClicked(meetingId: String) = viewModel.onMeetingCardSelected(meetingId)

  override fun onCallClicked(meetingId: String) = viewModel.onMeetingSelected(meetingId)

  override fun onAcceptClicked(meetingId: String) = viewModel.onMeetingActionSelected(meetingId)

  override fun onDeclineClicked(meetingId: String) = viewModel.declineMeeting(meetingId)

  /**
   * With action buttons the status is an ActionStatus for a conflict. Otherwise the status message
   * is hidden.
   */
  override fun onTimeConflictClicked(meetingId: String, showActionButtons: Boolean) =
    viewModel.onMeetingStatusSelected(meetingId, if (showActionButtons) ActionStatus(ActionSection.Conflict) else StatusMessage.Hidden)

  override fun onSeeAllClicked() = viewModel.onAvailabilitySelected()

  override fun onBookAnotherMeetingClicked() = viewModel.onBookMeetingSelected()

  override fun scrollToTop() {
    binding.recyclerView.scrollToPosition(0)
  }

  // endregion

  private fun onEditResult(result: ActivityResult) {
    when {
      // Results other than RESULT_OK are ignored, so a cancelled edit shows nothing.
      result.resultCode == Activity.RESULT_OK -> {
        InfoSnackBarView.make(
          getString(R.string.person_action_success),
          binding.root
        ).show()
        // Reloads directly here, in addition to the reload flag set by openEditProfile.
        viewModel.refresh()
      }
    }
  }

  /**
   * Registered in a property initializer, so it happens during construction, before the fragment
   * is created, as registerForActivityResult requires.
   */
  private val resultLauncher =
    registerForActivityResult(StartActivityForResult()) { onEditResult(it) }

  private fun openEditProfile(page: Int) {
    val context = context ?: return
    // Without an editable profile from the view model, the editor isn't opened.
    val editableProfile = viewModel.profileEditState ?: return

    val intent = EditProfileActivity.newIntent(
      context = context,
      profile = editableProfile,
      page = page
    )
    // The flag is set only once the intent is ready, right before launching.
    onSlotSelected = true

    resultLauncher.launch(intent)
  }

  // region Meetings

  override fun onTimeConflictEvent(event: TimeConflictEvent) {
    when (event) {
      is TimeConflictAccepted -> {
        // Accepting or declining clears the flag, so the view model's own action updates the page
        // and no extra reload happens.
        onSlotSelected = false
        viewModel.acceptMeeting(meetingId = event.meetingId)
      }

      is TimeConflictDeclined -> {
        onSlotSelected = false
        viewModel.declineMeeting(meetingId = event.meetingId)
      }
      TimeConflictDismissed -> {
        // Only a dismissal that follows a flagged navigation reloads. The flag is then cleared
        // either way.
        if (onSlotSelected) {
          viewModel.refresh()
        }
        onSlotSelected = false
      }
    }
  }

  // endregion

  // region Appearance ProfileMask

  private fun onMaskProfile(mask: Mask) {
    when (mask) {
      is ProfileMask -> {
        // Stores the mask for navigateToPerson, then asks the view model to load the user again.
        profileMask = mask
        viewModel.getUser()
      }

      is NoMask -> {
        // Clearing the mask makes later ShowProfileMask events do nothing.
        profileMask = null
      }
    }
  }

  private fun onMaskProfileError(throwable: Throwable) =
    Timber.e(throwable, "Error getting mask profile!")

  // endregion

  // region Coloring

  override fun applyColoring(coloring: AppColoring) {
    super.applyColoring(coloring)
    // The adapter keeps the coloring for the cards, and onExhibitorClick reads the secondary color
    // from the base class.
    adapter.coloring = coloring
    binding.refreshLayout.setColorSchemeColors(coloring.secondaryColor)
  }

  // endregion

  companion object {

    /**
     * Writes the person under "user", the key loadPersonFromArguments reads.
     */
    fun createWithUser(user: PersonEntity) = PersonFragment().apply {
      arguments = Bundle().apply {
        putParcelable("user", user)
      }
    }
  }
}
