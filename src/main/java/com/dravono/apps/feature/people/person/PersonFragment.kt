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
import com.dravono.apps.core.ui.adapter.vh.meeting.Meeting2
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingStatusSection
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import com.dravono.apps.core.ui.base.screencontext.ScreenContextSubtitleGenerator
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictAccepted
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictDeclined
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictDismissed
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictEvent
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictListener
import com.dravono.apps.core.ui.utils.MeetingRequestSuccessNavigation
import com.dravono.apps.core.ui.utils.MeetingRequestSuccessSnackbar
import com.dravono.apps.core.ui.utils.MeetingRequestType
import com.dravono.apps.core.ui.utils.UtilsNavigator
import com.dravono.apps.core.ui.utils.applyTint
import com.dravono.apps.core.ui.utils.handleUrl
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
import com.dravono.apps.feature.people.PeopleNavGraphDirections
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
import editsections.EditSection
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
import personmodel.PersonEntity
import app.people.PersonMapper
import personmodel.PersonPreview
import app.program.list.Program
import app.program.list.ProgramCard
import app.program.list.ProgramSimilarity
import app.meeting.MeetingRating
import sections.InfoSection
import app.share.ShareIntentLauncher
import app.ui.snackbar.InfoSnackBarView
import app.theme.AppColoring
import wz.l

class PersonFragment: PersonFragmentBase<PersonCardsState, PersonViewModel>(), PersonItemAdapter.PersonItemCallbacks, TimeConflictListener {

  /**
   * The prompt view sits in the activity's content root, not in this layout, so it is removed here
   * with the view. The adapter is a fragment field and outlives the view, so it is detached to let
   * the old RecyclerView be released.
   */
  private var binding: FragmentUserBinding by viewBinding {
    removeQualificationPrompt()
    it.recyclerView.adapter = null
  }
  /**
   * Arguments are read at most once, on first use; onCreate and loadContextSubtitle then share the
   * same PersonEntity instance.
   */
  private val personEntityLazy = lazy { loadPersonFromArguments() }

  private val adapter = PersonItemAdapter(this, this)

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

  private var qualificationPromptView: QualificationPromptComposeView? = null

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
    setHasOptionsMenu(true)

    // Fails at once when the fragment was created without arguments, before any argument is read.
    requireArguments()

    // The person is handed to the view model before execute() and before updateSubtitle(), which
    // reads the view model's basic info.
    val personEntity = getPersonEntity()
    viewModel.setPerson(personEntity)

    viewModel.execute()
    updateSubtitle()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentUserBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    loadContextSubtitle()

    val binding = binding

    binding.recyclerView.adapter = adapter
    binding.recyclerView.layoutManager = LinearLayoutManager(context)
    binding.recyclerView.addItemDecoration(SpacingItemDecoration(context = view.context, topPadding = 4f, bottomPadding = 4f))

    // Captured once when the view is created; the divider predicate keeps using this set for later
    // item changes.
    val positionsWithoutDivider = adapter.positionsWithoutDivider()
    val divider = DividerFactory().create(
      DividerSpec(ContextCompat.getColor(requireContext(), R.color.divider), resources.getDimension(R.dimen.divider_height))
    )
    binding.recyclerView.addItemDecoration(
      DividerItemDecoration(divider) { position -> position !in positionsWithoutDivider }
    )

    binding.recyclerView.setOnScrollChangeListener(::onScrollChanged)

    binding.refreshLayout.setOnRefreshListener(::onRefresh)

    subscribe(maskedPersonCommunicator.observeMask().l(::onMaskProfileError) { mask -> onMaskProfile(mask) })

    viewModel.events.observe(viewLifecycleOwner, ::handlePersonEvent)

    // Listen for overflow menu results
    OverflowMenuResults.listen(this, "overflowPrefix") { _: PersonOverflowMenuData, which: Int ->
      onOverflowItemSelected(which)
    }

    // Success events are collected only while the view is at least RESUMED, so the snackbar is
    // never shown on a stopped screen; collectLatest drops an unfinished handler when a newer
    // success arrives.
    viewLifecycleOwner.lifecycleScope.launch {
      meetingRequestCommunicator.observeSuccess()
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
        .collectLatest(::displayMeetingRequestSuccessSnackbar)
    }
  }

  override fun onStart() {
    super.onStart()
    // The flag is set before leaving for a screen after which the person may have changed; the
    // reload runs once per return because the flag is cleared on every start.
    if (onSlotSelected) {
      viewModel.execute()
    }
    onSlotSelected = false
  }

  override fun onFocusChanged(isFocused: Boolean) {
    super.onFocusChanged(isFocused)
    if (isFocused) {
      viewModel.onScreenFocused()
    }
  }

  private fun onRefresh() {
    // Reset so the next loaded state scrolls to the top again.
    hasScrolledToTarget = false
    viewModel.execute()
  }

  private fun onScrollChanged(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    // Passes the vertical delta, e.g. scrollY 120 after 100 gives 20; horizontal values are
    // ignored.
    onScrollChangedListener?.invoke(scrollY - oldScrollY)
  }

  private fun updateSubtitle() {
    actionBarHelper().setTitle(viewModel.requireBasicInfo().person.displayName)
  }

  private fun loadContextSubtitle() {
    val screenContext = buildScreenContext(
      personEntity = getPersonEntity(),
      eventId = viewModel.eventId
    )

    if (screenContext != null) {
      ScreenContextSubtitleGenerator.loadSubtitle(this, screenContext) {
        onContextSubtitle(it)
      }
    }
  }

  /**
   * A detailed entity carries its own community or event context. Other entities fall back to the
   * view model's eventId, and null means no subtitle is loaded.
   */
  private fun buildScreenContext(personEntity: PersonEntity, eventId: String?): ScreenContext? {
    return when (personEntity) {
      is PersonEntity.PersonWithDetailsEntity -> {
        when (val context = personEntity.personContext) {
          is PersonContext.Community -> ScreenContext.Community(id = context.communityId)
          is PersonContext.Event -> ScreenContext.Event(id = context.eventId)
        }
      }
      is PersonEntity.PersonSourceRemoteEntity,
      is PersonEntity.PersonSourceNoneEntity -> {
        when {
          eventId != null -> ScreenContext.Event(id = eventId)
          else -> null
        }
      }
    }
  }

  private fun onContextSubtitle(contextSubtitle: CharSequence) {
    actionBarHelper().setSubtitle(contextSubtitle)
  }

  // endregion

  // region Update UI

  override fun onStateChanged(state: PersonCardsState) {
    // The blocked layout is visible only for Empty, so switching back to Loaded hides it again.
    binding.blockedProfileLayout.blockedProfileContainer.isVisible = state is PersonCardsState.Empty
    updateSubtitle()
    when (state) {
      is PersonCardsState.Empty -> showBlockedProfile()
      is PersonCardsState.Loaded -> showContent(state)
    }
  }

  private fun showContent(state: PersonCardsState.Loaded) {
    setOptionsMenuVisible(state.isOptionsMenuVisible)

    binding.refreshLayout.isRefreshing = state.isRefreshing

    val itemList = buildItems(state)

    adapter.setItems(itemList)

    val targetTop = itemList.firstOrNull { it is GeneralSection || it is QualifiersHintSection }

    // Scrolls to the top only once per load and only if a general or qualifiers-hint section
    // exists; onRefresh clears the flag.
    if (hasScrolledToTarget.not() && targetTop != null) {
      hasScrolledToTarget = true
      scrollToTop()
    }

    if (state.isLoading) {
      // One dialog is created lazily and shown only when not already visible; `!= true` also
      // covers a null dialog. Repeated loading states therefore don't stack dialogs.
      if (loadingDialog == null) loadingDialog = LoaderDialogFragment.newInstance()
      if (loadingDialog?.isVisible != true) loadingDialog?.show(childFragmentManager, null)
    } else {
      // Dropped after dismissing, so the next loading state creates a fresh instance.
      loadingDialog?.dismiss()
      loadingDialog = null
    }

    // The rest of the state is still applied after finishScreen(), including the toast.
    if (state.shouldFinish) finishScreen()

    state.toastMessage?.let { context?.showToast(it, Toast.LENGTH_SHORT) }

    updateQualificationPrompt(state.qualificationPrompt)
  }

  private fun setOptionsMenuVisible(visible: Boolean) {
    // Skips invalidating when nothing changed, so the menu is not rebuilt on every state.
    if (optionsMenuVisible == visible) return
    optionsMenuVisible = visible
    activity?.invalidateOptionsMenu()
  }

  private fun updateQualificationPrompt(qualificationPromptState: QualificationSelection?) {
    when {
      qualificationPromptState == null -> {
        removeQualificationPrompt()
      }

      else -> {
        // A single prompt view is created on the first non-null state and reused; later states
        // only update its value.
        if (qualificationPromptView == null) addQualificationPromptView()
        qualificationPromptView?.qualificationPromptState?.value = qualificationPromptState
      }
    }
  }

  private fun addQualificationPromptView() {
    // Attached to the activity's content root so it overlays the whole screen; it must be removed
    // explicitly, which removeQualificationPrompt and the binding cleanup do.
    val rootView: ViewGroup = requireActivity().findViewById(android.R.id.content)
    val composeView = QualificationPromptComposeView(rootView.context).apply {
      setCallbacks(qualificationPromptCallbacks)
    }
  
    qualificationPromptView = composeView
    rootView.addView(composeView)
  }
  
  private fun removeQualificationPrompt() {
    qualificationPromptView?.removeFromParent()
    qualificationPromptView = null
  }

  // endregion

  // region Getters

  private fun getPersonEntity() = personEntityLazy.value

  /**
   * The key "user" must match the one written by createWithUser.
   */
  private fun loadPersonFromArguments(): PersonEntity =
    requireArguments().requireResult("user") { key -> BundleCompat.getParcelable(this, key, PersonEntity::class.java) }

  // endregion

  // region Build Items

  private fun buildItems(state: PersonCardsState.Loaded): List<Identifiable> {
    val items = mutableListOf<Identifiable>()

    val meetingVisibility = state.meetingVisibility
    // When present, the meeting section always comes before the state's own items.
    if (meetingVisibility is MeetingVisibility.Visible) {
      items += GeneralSection(state = meetingVisibility)
    }

    items += state.items

    return items.toList()
  }

  // endregion

  // region App Bar

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    // The menu appears only while optionsMenuVisible is set; setOptionsMenuVisible invalidates the
    // menu so this runs again.
    if (optionsMenuVisible) {
      inflater.inflate(R.menu.person, menu)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.more -> {
        // The prefix must match the one passed to OverflowMenuResults.listen in onViewCreated, or
        // the selection never reaches onOverflowItemSelected.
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
    when (which) {
      R.id.block_user -> viewModel.onBlockUserSelected()
      R.id.report_user -> viewModel.onReportUserSelected()
    }
  }

  // endregion

  // region View Blocked Profile

  private fun showBlockedProfile() {
    setOptionsMenuVisible(false)
    adapter.setItems(emptyList())
    binding.blockedProfileLayout.unblockButton.setOnClickListener { viewModel.unblockUser() }
  }

  // endregion

  // region Person Events

  private fun handlePersonEvent(personEvent: PersonEvents) {
    when (personEvent) {
      is PersonEvents.OpenWebUrl -> openWebUrl(personEvent.url)
      is PersonEvents.LaunchDownload -> launchPersonDownload(personEvent)
      is PersonEvents.ShareContent -> shareableContentNavigator.share(requireContext(), personEvent.content)
      is PersonEvents.OpenMap -> openMap(personEvent)
      is PersonEvents.ShowTimeConflictDialog -> showTimeConflictDialog(personEvent)
      is PersonEvents.ShowTimeConflictSheet -> showTimeConflictSheet(personEvent)
      is PersonEvents.OpenEventDetail -> openEventDetail(personEvent)
      is PersonEvents.OpenUrl -> openUrl(personEvent.url)
      is PersonEvents.OpenChatRoom -> openChatRoom(personEvent)
      is PersonEvents.ProfileEdit -> openProfileEdit(personEvent)
      is PersonEvents.PersonNavigation -> navigateToPerson(personEvent)
      is PersonEvents.MeetingRequest -> openMeetingRequest(personEvent)
    }
  }

  private fun openMeetingRequest(event: PersonEvents.MeetingRequest) {
    // Set before navigating so that onStart reloads the person on return.
    onSlotSelected = true

    val action = PeopleNavGraphDirections.actionToSelectParticipants()

    val requestParams = MeetingRequestParams(
      ownerId = event.ownerId,
      eventId = event.eventId,
      target = MeetingRequestTarget(
        meetingId = event.meetingId,
        slot = null,
        participants = listOf(event.person.toMeetingParticipant())
      )
    )

    val args = SelectParticipantsFragmentArgs(
      requestParams,
      MeetingRequestSuccessNavigation.POP_BACK_UNTIL_SELECT_PARTICIPANTS_INCLUSIVE,
      MeetingRequestType.New,
      null
    )

    findNavController().navigate(action.actionId, args.toBundle())
  }

  private fun Person.toMeetingParticipant() =
    MeetingRequestTargetParticipant(personId, firstName, lastName, imageUrl)

  private fun navigateToPerson(event: PersonEvents.PersonNavigation) {
    // Without a profile mask nothing happens, and the reload flag is left untouched.
    val mask = profileMask ?: return

    onSlotSelected = true

    val target = event.person

    val navDirection = PeopleNavGraphDirections.actionToMaskedPerson(
      person = target,
      mask = mask
    )

    findNavController().navigate(directions = navDirection)
  }

  private fun openProfileEdit(personEvent: PersonEvents.ProfileEdit) {
    onSlotSelected = true

    val intent = peopleNavigator.profileEditIntent(
      context = requireContext(),
      profileId = personEvent.profileId,
      eventId = personEvent.eventId,
      profileMask = personEvent.profileMask,
      slug = personEvent.slug
    )

    startActivity(intent)
  }

  private fun openChatRoom(personEvent: PersonEvents.OpenChatRoom) {
    val intent = peopleNavigator.chatIntent(
      requireContext(),
      personEvent.myProfileId,
      personEvent.otherProfileId,
      null,
      false
    )

    startActivity(intent)
  }

  private fun openEventDetail(personEvent: PersonEvents.OpenEventDetail) {
    onSlotSelected = true

    val intent = peopleNavigator.eventDetailIntent(
      context = requireContext(),
      eventId = personEvent.eventId,
      slug = personEvent.slug,
      myProfileId = null
    )

    startActivity(intent)
  }

  private fun displayMeetingRequestSuccessSnackbar(success: MeetingRequestSuccess) {
    MeetingRequestSuccessSnackbar.show(binding.root) {
      startActivity(
        peopleNavigator.eventDetailIntent(
          context = requireContext(),
          eventId = success.eventId,
          slug = success.slug,
          myProfileId = null
        )
      )
    }
  }

  private fun showTimeConflictSheet(personEvent: PersonEvents.ShowTimeConflictSheet) {
    onSlotSelected = true

    TimeConflictBottomSheet.newInstance(
      opponent = personEvent.opponent,
      slot = personEvent.slot,
      status = personEvent.status
    ).show(childFragmentManager, null)
  }

  private fun showTimeConflictDialog(personEvent: PersonEvents.ShowTimeConflictDialog) {
    TimeConflictBottomSheet.newConflictInstance(
      opponentId = personEvent.opponentId,
      startTime = personEvent.startTime
    ).show(childFragmentManager, null)
  }

  private fun openMap(personEvent: PersonEvents.OpenMap) {
    val intent = peopleNavigator.mapIntent(
      context = requireContext(),
      eventId = personEvent.eventId,
      mapId = personEvent.mapId,
      placeId = personEvent.placeId
    )

    startActivity(intent)
  }

  private fun launchPersonDownload(event: PersonEvents.LaunchDownload) {
    val intent = peopleNavigator.downloadIntent(
      context = requireContext(),
      link = event.link,
      eventId = event.eventId
    )

    // Goes through resultLauncher, so a RESULT_OK return shows the success snackbar and reloads,
    // as handled by onEditResult.
    resultLauncher.launch(intent)
  }

  private fun openWebUrl(url: String) {
    startActivity(
      WebViewActivity.newIntent(
        requireContext(),
        url,
        null
      )
    )
  }

  // endregion

  override fun onAccept(item: PersonRowItem) = when (item.connection) {
    // With no existing connection, accepting sends a connect request instead.
    null -> onConnect()
    else -> viewModel.acceptConnection(item)
  }

  override fun onConnect() = viewModel.connect()

  override fun reloadPerson() = viewModel.retryConnection()

  private fun onSeeAllClick() {
    viewModel.onQualificationPromptDismissed()
  }

  private fun onEventClick(eventId: String) {
    viewModel.onQualificationEventSelected(eventId)
  }

  private fun onExhibitorClick(exhibitorId: String) {
    viewModel.onQualificationExhibitorSelected(exhibitorId)
  }

  override fun showBookmarkedSessions() = viewModel.showBookmarkedSessions()

  // region Exhibitor Callbacks

  override fun onExhibitorClick(exhibitor: Exhibitor, allBravano: List<Exhibitor>, index: Int) {
    // Does nothing once the fragment is detached from its context.
    val context = context ?: return

    startActivity(
      peopleNavigator.exhibitorCarouselIntent(
        context,
        exhibitor.id,
        ArrayList(allBravano.map { it.name }),
        index,
        appSession().current.eventId
      )
    )
  }

  override fun onBookmarkToggled(exhibitor: Exhibitor, isBookmarked: Boolean) =
    viewModel.toggleExhibitorBookmark(exhibitor)

  override fun onSeeMoreClicked(item: ProgramCard) = Unit

  override fun onProgramScheduled(
    program: Program,
    allProgram: List<Program>,
    index: Int,
    section: ProgramSimilarity
  ) {
    val context = context ?: return

    startActivity(
      peopleNavigator.programCarouselIntent(
        context,
        allProgram,
        index
      )
    )
  }

  // endregion

  override fun onVCardRequested(vCardUrl: String) = viewModel.downloadVCard(vCardUrl)

  override fun onShowAgenda() = viewModel.openAgenda()

  override fun onInfoSectionClick(section: InfoSection) = Unit

  // region Overrides

  override fun onMoreClick() = viewModel.showMore()

  override fun onLoadMore() = viewModel.loadMore()

  override fun onSlotSelected(slotId: String) = viewModel.selectSlot(slotId)

  override fun emitMeetingSlots() = viewModel.retryConnection()

  override fun onRequestMeeting() {
    onSlotSelected = true
    viewModel.requestMeeting()
  }

  override fun onUrlOpen(url: String) = ImageDialogFragment.newInstance(Uri.parse(url)).show(
    manager = childFragmentManager,
    tag = null
  )

  override fun scrollToTop() {
    binding.recyclerView.z1(0)
  }

  override fun onUrlClicked(url: String) = ImageDialogFragment.newInstance(Uri.parse(url)).show(
    manager = childFragmentManager,
    tag = null
  )

  private fun onEditResult(result: ActivityResult) {
    when {
      result.resultCode == Activity.RESULT_OK -> {
        InfoSnackBarView.make(
          getString(R.string.person_action_success),
          binding.root
        ).show()
        viewModel.execute()
      }
    }
  }

  /**
   * registerForActivityResult must run before the fragment is created; a property initializer
   * satisfies that.
   */
  private val resultLauncher =
    registerForActivityResult(StartActivityForResult()) { onEditResult(it) }

  private fun openEditProfile(page: Int) {
    val context = context ?: return
    // Returns without opening anything when the view model has no editable profile; the reload
    // flag is only set once the intent exists.
    val editableProfile = viewModel.getProfileEditState() ?: return

    val intent = EditProfileActivity.newIntent(
      context = context,
      profile = editableProfile,
      page = page
    )
    // Set after the early returns, so an aborted edit does not trigger a reload.
    onSlotSelected = true

    startActivity(intent)
  }

  override fun onEditProfileClick() {
    openEditProfile(page = 0)
  }

  override fun onEditSectionClick(section: EditSection) {
    val context = context ?: return
    val editableProfile = viewModel.getProfileEditState() ?: return

    val intent = EditProfileActivity.newSectionIntent(
      context = context,
      profile = editableProfile,
      tabIndex = section.type.tabIndex
    )
    onSlotSelected = true
    startActivity(intent)
  }

  override fun onEditContactClick() {
    openEditProfile(page = 1)
  }

  override fun onEditSocialClick() {
    openEditProfile(page = 2)
  }

  override fun onEditInfoClick() {
    openEditProfile(page = 3)
  }

  override fun onShareLink(url: String) {
    deepLinkHandler().handleUrl(this, url)
  }

  override fun onDeleteRequested() = viewModel.deleteConnection()

  override fun onReloadRequested() = reloadPerson()

  override fun isListAtEnd(): Boolean {
    val itemPosition = (binding.recyclerView.layoutManager as LinearLayoutManager).m2()
    val firstHeaderPosition = adapter.items.indexOfFirst { it is ListItem }

    // True when the adapter holds no ListItem, or when the layout manager position is at or before
    // the first ListItem. Example: with the first ListItem at 3, position 2 gives true and 5 gives
    // false.
    return firstHeaderPosition < 0 || itemPosition <= firstHeaderPosition
  }

  override fun getCarouselHeight(): Int = binding.recyclerView.height

  override fun clearMeetingDialog() = viewModel.onMeetingDialogDismissed()

  // region Meetings

  override fun onMeetingsRefresh() = viewModel.refreshMeetings()

  override fun onMeetingAccept(meetingId: String) {
    viewModel.acceptMeeting(meetingId = meetingId)
  }

  override fun onMeetingDecline(meetingId: String) {
    viewModel.rateMeeting(meetingId = meetingId, rating = MeetingRating.NOT_GREAT)
  }

  override fun onMeetingCancel(meetingId: String) {
    viewModel.cancelMeeting(meetingId = meetingId)
  }

  override fun onMeetingEdit(meetingId: String) {
    viewModel.declineMeeting(meetingId = meetingId)
  }

  override fun onMeetingReschedule(meetingId: String) = viewModel.rescheduleMeeting(meetingId)

  override fun onMeetingAcceptSlot(meetingId: String) {
    viewModel.rateMeeting(meetingId = meetingId, rating = MeetingRating.GREAT)
  }

  override fun onMeetingClicked(meetingId: String) {
    viewModel.markNotHeld(meetingId)
  }

  override fun onItemAction(item: PersonRowItem) {
    viewModel.onItemAction(item)
  }

  override fun onMeetingStatusClick(meetingId: String, statusSection: MeetingStatusSection) {
    viewModel.onMeetingStatusClick(meetingId = meetingId, statusSection = statusSection)
  }

  override fun onAddFeedback(meeting: Meeting2) {
    viewModel.rateMeeting(meetingId = meeting.id, rating = MeetingRating.NOT_GREAT)
  }

  override fun onEditFeedback(meeting: Meeting2) {
    viewModel.editFeedback(meeting = meeting)
  }

  override fun onMarkNotHeld(meeting: Meeting2) {
    viewModel.markNotHeld(meetingId = meeting.id)
  }

  override fun onViewMeeting(meeting: Meeting2) {
    viewModel.rateMeeting(meetingId = meeting.id, rating = MeetingRating.GREAT)
  }

  override fun onVisitNotesClick(url: String) {
    downloadManager.download(
      url,
      getString(BrileDorR.string.visit_notes),
      getString(R.string.downloading)
    )
  }

  override fun onTimeConflictResult(event: TimeConflictEvent) {
    // Accepting or declining clears the flag first, so onStart does not reload on top of the view
    // model's own action.
    when (event) {
      is TimeConflictAccepted -> {
        onSlotSelected = false
        viewModel.confirmMeeting(meetingId = event.meetingId)
      }

      is TimeConflictDeclined -> {
        onSlotSelected = false
        viewModel.declineMeeting(meetingId = event.meetingId)
      }
      // A dismissal reloads only when a sheet opened through showTimeConflictSheet set the flag;
      // the conflict dialog alone does not set it.
      TimeConflictDismissed -> {
        if (onSlotSelected) {
          viewModel.execute()
        }
        onSlotSelected = false
      }
    }
  }

  // endregion

  override fun onPersonSelected(person: PersonPreview, people: List<PersonPreview>, index: Int) {
    val context = context ?: return

    startActivity(
      PeopleCarouselActivity.newIntent(
        context = context,
        people = people.mapTo(ArrayList()) { person ->
          PersonMapper.toCarouselItem(person)
        },
        index = index
      )
    )
  }

  override fun onProgramClicked(program: Program) = viewModel.onProgramClick(program)

  override fun onOpenChatClick() {
    val context = context ?: return
    // Chat opens only once the view model knows the person's id.
    val personId = viewModel.personId ?: return
    startActivity(
      peopleNavigator.chatIntent(
        context,
        personId,
        viewModel.eventId,
        viewModel.requireBasicInfo().person.displayName,
        true
      )
    )
  }

  override fun onCardClicked(card: PeopleCard<PersonPreview>) {
    // Ignores the clicked card and always opens the connections of the displayed person, if the id
    // is known.
    val personId = viewModel.personId ?: return
    findNavController()
      .navigate(
        PeopleNavGraphDirections.actionToConnections(personId)
      )
  }

  override fun onRefreshAgenda() = viewModel.refreshMeetings()

  override fun onSlotsLoaded() = viewModel.onSlotsLoaded()

  // endregion

  // region Appearance ProfileMask

  private fun onMaskProfile(mask: Mask) {
    when (mask) {
      is ProfileMask -> {
        // Storing the mask enables navigateToPerson, which returns early without one; NoMask
        // clears it again.
        profileMask = mask
        viewModel.loadUser()
      }

      is NoMask -> {
        profileMask = null
      }
    }
  }

  private fun onMaskProfileError(throwable: Throwable) =
    o60.a_2.a.b("Error getting mask profile!", throwable)

  // endregion

  // region Coloring

  override fun applyColoring(coloring: AppColoring) {
    super.applyColoring(coloring)
    adapter.setColoring(coloring)
    binding.refreshLayout.applyTint(coloring)
  }

  // endregion

  companion object {

    /**
     * Writes the key "user" that loadPersonFromArguments requires.
     */
    fun createWithUser(user: PersonEntity) = PersonFragment().apply {
      arguments = Bundle().apply {
        putParcelable("user", user)
      }
    }
  }
}
