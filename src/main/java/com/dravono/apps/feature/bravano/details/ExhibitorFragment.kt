package com.dravono.apps.feature.bravano.details

import ads.AdvertisementContent
import ads.DisplayAdvertisementContent
import ads.VideoAdvertisementContent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.bravano.cards.ExhibitorDetailsAdapter
import app.maps.parameters.CommonParameters
import app.maps.parameters.MapFocus
import app.people.Person2
import app.people.PersonMapper
import app.presentation.ColorIds
import app.product.list.Product
import app.product.list.ProductKind
import app.program.list.Program
import app.program.list.ProgramCard
import app.program.list.ProgramSimilarity
import app.recycler.SpacingItemDecoration
import app.share.ShareIntentLauncher
import app.theme.AppColoring
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.adapter.person.PeopleCard
import com.dravono.apps.core.ui.base.autoCleared
import com.dravono.apps.core.ui.base.carousel.CarouselBaseFragment
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import com.dravono.apps.core.ui.base.screencontext.ScreenContextSubtitleGenerator
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.AcceptMeeting
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.DeclineMeeting
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.Dismissed
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheetCallbacks
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheetEvent
import com.dravono.apps.core.ui.utils.MeetingRequestSuccessNavigation
import com.dravono.apps.core.ui.utils.MeetingRequestType
import com.dravono.apps.core.ui.utils.SnackbarHelper
import com.dravono.apps.core.ui.utils.applySwipeRefreshColors
import com.dravono.apps.core.ui.utils.dpToPx
import com.dravono.apps.core.ui.utils.fadeIn
import com.dravono.apps.core.ui.utils.fadeOut
import com.dravono.apps.core.ui.utils.launchAfterDelay
import com.dravono.apps.core.ui.utils.openInBrowser
import com.dravono.apps.core.ui.utils.padToWindowInsets
import com.dravono.apps.core.ui.utils.setUnderlineColor
import com.dravono.apps.core.ui.utils.withImageSpans
import com.dravono.apps.core.ui.web.web.WebViewActivity
import com.dravono.apps.core.ui.web.web.WebViewContext
import com.dravono.apps.feature.bravano.BravanoActivity
import com.dravono.apps.feature.bravano.ExhibitorAdditionalInitParams
import com.dravono.apps.feature.bravano.ExhibitorFragmentNavigator
import com.dravono.apps.feature.bravano.ExhibitorLink
import com.dravono.apps.feature.bravano.ExhibitorRoute
import com.dravono.apps.feature.bravano.R
import com.dravono.apps.feature.bravano.databinding.FragmentExhibitorBinding
import com.dravono.apps.feature.bravano.details.model.InfoSection
import com.dravono.apps.feature.bravano.members.MembersArgs
import com.dravono.apps.feature.bravano.places.ExhibitorLocationInitData
import com.dravono.apps.feature.briledor.R as BrileDorR
import com.dravono.apps.feature.briledor.meet.MeetingRequestParams
import com.dravono.apps.feature.briledor.meet.MeetingRequestSuccess
import com.dravono.apps.feature.briledor.meet.MeetingRequestSuccessChannel
import com.dravono.apps.feature.briledor.meet.MeetingRequestTarget
import com.dravono.apps.feature.briledor.meet.slotpicker.SlotPickerArgs
import com.dravono.apps.feature.videos.base.PlayerView
import documentlist.DocumentItem
import download.DownloadManager2
import exhibitor.Exhibitor
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.launch
import product.ProductSection

class ExhibitorFragment :
    CarouselBaseFragment<ExhibitorViewState, ExhibitorViewModel>(),
    ExhibitorDetailsAdapter.Callbacks,
    TimeConflictBottomSheetCallbacks {

    private lateinit var args: ExhibitorArgs
    private var currentExhibitorId: String? = null

    @Inject
    lateinit var meetingRequestCommunicator: MeetingRequestSuccessChannel

    @Inject
    lateinit var navigator: ExhibitorFragmentNavigator

    @Inject
    lateinit var downloadManager: DownloadManager2

    @Inject
    lateinit var shareableContentNavigator: ShareIntentLauncher

    private val adapter = ExhibitorDetailsAdapter(this, this)
    private var autoBookmarkPending = false
    private var hasScrolled = false // this will ensure that tracking for content list is fired only once
    /**
     * Changing this only triggers invalidateOptionsMenu when the value actually changes, so scroll
     * events don't rebuild the menu on every pixel. requireActivity throws if it is set while
     * detached.
     */
    private var isOptionsMenuVisible by Delegates.observable(false) { _, old, new ->
        if (old != new) requireActivity().invalidateOptionsMenu()
    }
    /**
     * onPrepareOptionsMenu reads this to draw the bookmark item. Setting the same state again does
     * not rebuild the menu.
     */
    private var isBookmarked: Bookmark by Delegates.observable<Bookmark>(Bookmark.Unavailable) { _, old, new ->
        if (old != new) requireActivity().invalidateOptionsMenu()
    }

    companion object {
        fun newInstance(
            exhibitorId: String,
            name: String?,
            info: InfoSection?,
            additionalInitParams: ExhibitorAdditionalInitParams,
            exhibitorCarouselContext: ExhibitorCarouselContext
        ): ExhibitorFragment {
            val args = ExhibitorArgs(
                exhibitorId,
                info,
                name ?: "",
                additionalInitParams,
                exhibitorCarouselContext
            )
            return ExhibitorFragment().apply {
                // Storing the args in the arguments bundle lets a fragment recreated by the system
                // rebuild them in onCreate.
                arguments = args.toBundle()
            }
        }
    }

    override fun createViewModel(): ExhibitorViewModel =
        ViewModelProvider(this).get(ExhibitorViewModel::class.java)

    /**
     * The adapter is a fragment field and outlives the view. Clearing it on view teardown detaches
     * the old RecyclerView from it.
     */
    private var binding: FragmentExhibitorBinding by autoCleared {
        it.exhibitorList.adapter = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be read here, before onViewCreated, because observeContextSubtitle and several
        // navigation callbacks use args.
        args = ExhibitorArgs.fromBundle(requireArguments())
        carouselHeader.setTitle(args.name)
        viewModel.initialize(
            ExhibitorInitData(
                args.exhibitorId,
                args.name,
                args.carouselContext,
                args.info,
                args.additionalInitParams
            )
        )
        // This runs in onCreate rather than onViewCreated, so recreating only the view does not
        // reload the content.
        viewModel.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentExhibitorBinding.inflate(inflater, container, false)
        // Without this call the fragment's menu callbacks are never invoked, and the bookmark
        // action would not appear.
        setHasOptionsMenu(true)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val padding = view.context.dpToPx(8f)
        binding.exhibitorList.adapter = adapter
        binding.exhibitorList.layoutManager = LinearLayoutManager(context)
        (binding.exhibitorList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.exhibitorList.addItemDecoration(
            SpacingItemDecoration(
                bottomInPx = padding
            )
        )
        binding.refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
        binding.bookmarkHint.gotIt.setOnClickListener {
            viewModel.onHintDismissed()
        }
        binding.bookmarkHint.message.text = resources.getString(R.string.bravano_bookmark_confirmation_hint)
            .withImageSpans(view.context, intArrayOf(R.drawable.ic_flag_filled))

        binding.nestedScroll.padToWindowInsets()
        // This listener is set on the outer NestedScrollView. Scrolling happens there, not in the
        // list.
        binding.nestedScroll.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            scrollListener?.invoke(scrollY - oldScrollY)
            // The bookmark action only shows once the header title has scrolled out of view. The
            // observable delegate invalidates the menu only when this value changes.
            isOptionsMenuVisible = !isScrolledToTop()
            // After the scroll has been tracked, this handler only keeps reporting deltas and
            // updating menu visibility.
            if (hasScrolled) return@setOnScrollChangeListener

            val layoutManager = binding.exhibitorList.layoutManager as LinearLayoutManager
            // A local copy lets the null check and the trackScroll call see the same value, since
            // the property can change between them.
            val localExhibitorId = currentExhibitorId
            // 13 is the view type of the last content item that triggers scroll tracking
            if (localExhibitorId != null && getItemViewType(layoutManager.findLastVisibleItemPosition()) == 13) {
                val lastItemView = layoutManager.getChildAt(layoutManager.childCount - 1)
                if (lastItemView != null) {
                    val displayMetrics = DisplayMetrics()
                    // getMetrics fills displayMetrics in place. If the window manager is null,
                    // heightPixels stays 0.
                    requireActivity().windowManager?.defaultDisplay?.getMetrics(displayMetrics)

                    val height = displayMetrics.heightPixels
                    // Fires once the last child's vertical midpoint, shifted by the scroll offset,
                    // is above the bottom of the display, meaning it is at least half visible. For
                    // example, y=2400, height=200 and scrollY=800 give 2400+100-800=1700, which is
                    // below a 1920 px display, so tracking fires. The half height uses integer
                    // division.
                    if (lastItemView.y + lastItemView.height / 2 - scrollY < height) {
                        hasScrolled = true
                        viewModel.trackInformationView(localExhibitorId)
                    }
                }
            }
        }

        observeContextSubtitle()
        viewModel.events.observe(viewLifecycleOwner, Observer(::handleExhibitorEvent))

        viewLifecycleOwner.lifecycleScope.launch {
            meetingRequestCommunicator.events
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collect { status ->
                    displayMeetingRequestSuccessSnackbar(status)
                }
        }
    }

    override fun onStart() {
        super.onStart()
        // Set by showSlotPicker and openMeeting before leaving the screen. Content is refreshed
        // once on return, because a meeting request may have changed it.
        if (autoBookmarkPending) {
            viewModel.refresh()
        }
        // Reset on every start, so later starts do not refresh again.
        autoBookmarkPending = false
    }

    override fun onResume() {
        super.onResume()
        viewModel.startWatchingExhibitor()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopWatchingExhibitor()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_exhibitor_details, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        updateBookmarkMenuItem(menu.findItem(R.id.action_bookmark), isBookmarked)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_bookmark -> {
                viewModel.onBookmarkClick()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun renderContent(state: ExhibitorViewState) {
        // Only the first InfoSection drives the menu's bookmark state. If there is none, the
        // previous state is kept.
        state.data.sections.filterIsInstance<InfoSection>().firstOrNull()?.let { section ->
            isBookmarked = section.bookmark
            // The exhibitor id used for scroll tracking comes from the head card. Until one is
            // rendered, scroll tracking cannot fire.
            currentExhibitorId = section.id
        }
        carouselHeader.setTitle(state.data.name ?: "")
        adapter.setItems(state.data.sections)
        binding.refreshLayout.isRefreshing = state.isLoading
        binding.bookmarkHint.root.isVisible = state.showHint
    }

    override fun contentHeight(): Int = binding.exhibitorList.height

    override fun scrollToTop() {
        binding.exhibitorList.stopScroll()
        binding.nestedScroll.smoothScrollTo(0, 0)
    }

    override fun onScrollStateChanged(isScrolling: Boolean) {
        // While the carousel is scrolling, the list is told not to let parents intercept touches,
        // so the two scroll gestures don't fight.
        binding.exhibitorList.requestDisallowInterceptTouchEvent(isScrolling)
    }

    override fun onFocusChanged(isFocused: Boolean) {
        super.onFocusChanged(isFocused)

        val layoutManager = binding.exhibitorList.layoutManager as LinearLayoutManager

        if (isFocused) {
            viewModel.trackRedirection()
            // Only a player inside the item at position 0 is resumed or paused. If that item isn't
            // laid out, nothing happens.
            layoutManager.findViewByPosition(0)?.findViewById<PlayerView>(R.id.playerView)?.play()
        } else {
            layoutManager.findViewByPosition(0)?.findViewById<PlayerView>(R.id.playerView)?.pause()
        }
    }

    override fun onChat() {
        viewModel.emitExhibitorAction()
    }

    override fun onMeetingRequest() {
        viewModel.clearSlotSelection()
    }

    override fun onShare() {
        viewModel.shareExhibitor()
    }

    override fun onBookmarkAction() {
        viewModel.onBookmarkClick()
    }

    override fun onLocationsMap() {
        viewModel.openExhibitorLocation()
    }

    override fun onLocationsOnline() {
        viewModel.emitExhibitorDetails()
    }

    override fun onExhibitorClick(exhibitor: Exhibitor, allBravano: List<Exhibitor>, index: Int) {
        // Taps arriving after the fragment has detached are ignored instead of throwing.
        val c = context ?: return
        startActivity(BravanoActivity.intentForBravano(c, allBravano, index))
    }

    override fun onBookmarkToggled(exhibitor: Exhibitor, isBookmarked: Boolean) {
        viewModel.onBookmarkExhibitorClick(exhibitor)
    }

    override fun onBookmarkClick(product: Product) {
        viewModel.toggleProductBookmark(product)
    }

    override fun openProductDetail(product: Product, allProducts: List<Product>, index: Int, type: ProductKind) {
        startActivity(navigator.createProductsIntent(requireContext(), allProducts, index))
    }

    override fun onProgramScheduled(program: Program, allProgram: List<Program>, index: Int, section: ProgramSimilarity?) {
        // Taps arriving after the fragment has detached are ignored instead of throwing.
        val c = context ?: return
        startActivity(navigator.createProgramIntent(c, allProgram, index))
    }

    override fun onPersonSelected(person: Person2, people: List<Person2>, index: Int) {
        val c = context ?: return
        startActivity(navigator.createUsersIntent(c, people.map { PersonMapper.toPersonItem(it) }, index))
    }

    override fun onSeeAllClicked(card: PeopleCard<Person2>) {
        viewModel.emitExhibitorNavigation()
    }

    override fun onCardClicked(meetingId: String) {
        viewModel.openMeetingDetail(meetingId)
    }

    override fun onCallClicked(meetingId: String) {
        viewModel.displayMeetingDetail(meetingId)
    }

    override fun onAcceptClicked(meetingId: String) {
        viewModel.acceptMeeting(meetingId)
    }

    override fun onDeclineClicked(meetingId: String) {
        viewModel.declineMeeting(meetingId)
    }

    override fun onTimeConflictClicked(meetingId: String, showActionButtons: Boolean) {
        viewModel.emitMeetingActions(meetingId, showActionButtons)
    }

    override fun onSeeAllClicked() {
        viewModel.emitSecondaryAction()
    }

    override fun onBookAnotherMeetingClicked() {
        viewModel.clearSlotSelection()
    }

    override fun onAdClicked(ad: AdvertisementContent) {
        // The two checks are independent, so only the branch that matches the ad's runtime type
        // runs.
        if (ad is DisplayAdvertisementContent) {
            startActivity(
                navigator.openProductCarousel(requireContext(), ad.productItem.id, viewModel.exhibitorCarouselContext.toContentContext())
            )
        }
        if (ad is VideoAdvertisementContent) {
            linkHandler.openUrlFromContext(requireContext(), ad.videoUrl)
        }
    }

    override fun onSeeAll(products: ProductSection) {
        findNavController().navigate(
            ExhibitorRoute.products(
                args.exhibitorId,
                products.categoryId,
                products.header,
                viewModel.exhibitorCarouselContext.toContentContext()
            )
        )
    }

    override fun onSeeMoreClicked(item: ProgramCard) {
        val eventId = (args.carouselContext as? ExhibitorCarouselContext.Event)?.eventId ?: return
        findNavController().navigate(
            ExhibitorRoute.programs(args.exhibitorId, eventId, item.programFormat)
        )
    }

    override fun onDocumentClicked(document: DocumentItem) {
        startActivity(
            WebViewActivity.createIntent(
                requireContext(),
                document.url,
                document.title,
                webViewContext = viewModel.exhibitorCarouselContext.toWebViewContext()
            )
        )
        // Reported after the web view intent has been started.
        viewModel.trackDocumentOpen(document.id)
    }

    override fun onProgramClicked(program: Program) {
        viewModel.onProgramBookmarkClick(program)
    }

    override fun onSlotSelected(slotId: String) {
        viewModel.selectSlotById(slotId)
    }

    override fun onSeeMore() {
        // The linked exhibitors' card: their whole list. Does nothing outside an event.
        val eventId = (args.carouselContext as? ExhibitorCarouselContext.Event)?.eventId ?: return
        findNavController().navigate(
            ExhibitorRoute.slots(
                eventId,
                args.exhibitorId,
                coloring.primaryColor,
                args.name
            )
        )
    }

    override fun onUrlClicked(url: String) {
        linkHandler.openUrlFromContext(requireContext(), url)
    }

    override fun onImageClicked(url: String) {
        linkHandler.openUrlFromContext(requireContext(), url)
    }

    override fun onDownloadClicked(url: String) = onDownload(url)

    override fun onDownload(url: String) {
        downloadManager.download(
            url,
            getString(BrileDorR.string.download_title),
            getString(R.string.bravano_download_description)
        )
    }

    // Time conflict callbacks
    override fun onTimeConflictEvent(event: TimeConflictBottomSheetEvent) {
        when (event) {
            is AcceptMeeting -> viewModel.acceptMeeting(event.meetingId)
            is DeclineMeeting -> viewModel.declineMeeting(event.meetingId)
            // Dismissing the sheet reloads the content so any meeting shown reflects the server
            // state.
            Dismissed -> viewModel.refresh()
        }
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        adapter.notifyDataSetChanged()
        binding.refreshLayout.applySwipeRefreshColors(coloring)
        binding.bookmarkHint.container.setBackgroundColor(coloring.secondaryColor)
        binding.bookmarkHint.message.setTextColor(coloring.secondaryColor)
        binding.bookmarkHint.gotIt.setUnderlineColor(coloring.secondaryColor)
    }

    /**
     * Each event type maps to exactly one handler. The when covers every ExhibitorEvent type.
     */
    private fun handleExhibitorEvent(event: ExhibitorEvent) {
        when (event) {
            is ExhibitorEvent.SlotSelection -> showSlotPicker(event)
            is ExhibitorEvent.Action -> openChatRoom(event)
            is ExhibitorEvent.Bookmark -> showBookmarkConfirmation(event)
            is ExhibitorEvent.Plan -> openProducts(event)
            is ExhibitorEvent.Details -> openBravano(event)
            is ExhibitorEvent.MeetingDetail -> openLocation(event)
            is ExhibitorEvent.MeetingActions -> openDocument(event)
            is ExhibitorEvent.TimeConflict -> openVideo(event)
            is ExhibitorEvent.Share -> shareableContentNavigator.launchShare(requireContext(), event.url)
            is ExhibitorEvent.Secondary -> openMeeting(event)
            is ExhibitorEvent.Link -> openLink(event.link)
            is ExhibitorEvent.Navigation -> openCommunity(event)
        }
    }

    private fun showSlotPicker(event: ExhibitorEvent.SlotSelection) {
        autoBookmarkPending = true
        // Navigates by action id with an explicit bundle, rather than passing the route object.
        val actionId = ExhibitorRoute.slotPicker().actionId
        val slotPickerArgs = SlotPickerArgs(
            MeetingRequestParams(
                event.selectedSlot ?: event.defaultSlot,
                null,
                MeetingRequestTarget(
                    event.eventId,
                    event.targetId,
                    emptyList()
                )
            ),
            MeetingRequestSuccessNavigation.POP_BACK_UNTIL_SELECT_PARTICIPANTS_INCLUSIVE,
            MeetingRequestType.New,
            null,
        )
        // POP_BACK_UNTIL_SELECT_PARTICIPANTS_INCLUSIVE is passed as the navigation to use after a
        // successful request.
        findNavController().navigate(actionId, slotPickerArgs.toBundle())
    }

    private fun openChatRoom(event: ExhibitorEvent.Action) {
        startActivity(
            navigator.createChatIntent(
                requireContext(),
                event.chatRoomId,
                event.eventId,
                event.title
            )
        )
    }

    private fun openBravano(event: ExhibitorEvent.Details) {
        val initData = ExhibitorLocationInitData(
            event.exhibitorId,
            event.exhibitorName,
            event.planId,
            event.scope,
            event.booths
        )
        findNavController().navigate(ExhibitorRoute.location(initData))
    }

    private fun openProducts(event: ExhibitorEvent.Plan) {
        val context = requireContext()
        val params = CommonParameters(
            MapFocus.MapFocusedLocation(event.boothId),
            event.boothName,
            getString(R.string.bravano_map_title),
            event.scope,
        )
        startActivity(
            navigator.createMapIntent(
                context,
                event.planId,
                params
            )
        )
    }

    private fun openCommunity(event: ExhibitorEvent.Navigation) {
        val directions = ExhibitorRoute.members()

        val membersArgs = MembersArgs(
            event.exhibitorId,
            event.eventId,
            args.name
        )

        findNavController().navigate(directions.actionId, membersArgs.toBundle())
    }

    private fun openLocation(event: ExhibitorEvent.MeetingDetail) {
        startActivity(
            navigator.createManageMeetingIntent(
                requireContext(),
                event.eventId,
                event.meetingId,
                null
            )
        )
    }

    private fun openDocument(event: ExhibitorEvent.MeetingActions) {
        TimeConflictBottomSheet.newInstance(
            event.showActionButtons,
            event.eventId,
            event.meetingId
        ).show(childFragmentManager, null)
    }

    private fun openVideo(event: ExhibitorEvent.TimeConflict) {
        TimeConflictBottomSheet.newInstance(
            event.eventId,
            event.meetingId
        ).show(childFragmentManager, null)
    }

    private fun openMeeting(event: ExhibitorEvent.Secondary) {
        autoBookmarkPending = true
        startActivity(
            navigator.openUpcomingMeetings(
                requireContext(),
                event.eventId,
                event.exhibitorId
            )
        )
    }

    private fun openLink(link: ExhibitorLink) {
        when (link) {
            is ExhibitorLink.External -> requireContext().openInBrowser(link.url)
            is ExhibitorLink.Web -> startActivity(
                WebViewActivity.createIntent(
                    requireContext(),
                    link.url,
                    link.title
                )
            )
        }
    }

    private fun showBookmarkConfirmation(event: ExhibitorEvent.Bookmark) {
        binding.bookmarkConfirmation.message.text = getString(R.string.bravano_bookmark_text, event.exhibitorName)
        binding.bookmarkConfirmation.root.fadeIn()
        binding.bookmarkConfirmation.button.setOnClickListener { hideBookmarkConfirmation() }
        // The confirmation fades out by itself after 2000 ms. The button can hide it sooner.
        viewLifecycleOwner.lifecycleScope.launchAfterDelay(2000L) { binding.bookmarkConfirmation.root.fadeOut() }
    }

    private fun hideBookmarkConfirmation() {
        binding.bookmarkConfirmation.root.fadeOut()
    }

    private fun displayMeetingRequestSuccessSnackbar(status: MeetingRequestSuccess) {
        SnackbarHelper.showActionSnackbar(binding.root) {
            startActivity(navigator.createManageMeetingIntent(requireContext(), status.eventId, status.meetingId, null))
        }
    }

    private fun updateBookmarkMenuItem(menuItem: MenuItem, bookmark: Bookmark) {
        // Not known yet is drawn as not bookmarked. Unavailable hides the item and returns before
        // the title or icon are touched.
        val bookmarked = when (bookmark) {
            Bookmark.BookmarkState.NotBookmarked -> false
            is Bookmark.BookmarkState.Bookmarked -> bookmark.isBookmarked
            Bookmark.Unavailable -> {
                menuItem.isVisible = false
                return
            }
        }
        menuItem.setTitle(if (bookmarked) R.string.bravano_bookmark_remove else R.string.bravano_bookmark_add)
        menuItem.setIcon(if (bookmarked) R.drawable.ic_flag_selected else R.drawable.ic_flag_filled)
        // Even with a bookmark state, the item stays hidden while the header title is still on
        // screen.
        menuItem.isVisible = isOptionsMenuVisible
        val iconColor = if (bookmarked) {
            coloring.secondaryColor
        } else {
            requireContext().getColor(ColorIds.iconDefault)
        }
        // SRC_ATOP tints the icon's opaque pixels and keeps its transparency. The icon is
        // null-checked because a menu item may have none.
        menuItem.icon?.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(iconColor, BlendModeCompat.SRC_ATOP)
    }

    private fun observeContextSubtitle() {
        // Uses args.carouselContext, so args must already be set in onCreate.
        ScreenContextSubtitleGenerator.setFragmentContextSubtitle(this, screenContext(args.carouselContext)) { contextSubtitle ->
            carouselHeader.setSubtitle(contextSubtitle)
        }
    }

    private fun screenContext(carouselContext: ExhibitorCarouselContext): ScreenContext = when (carouselContext) {
        is ExhibitorCarouselContext.Community -> ScreenContext.Community(carouselContext.communityId)
        is ExhibitorCarouselContext.Event -> ScreenContext.Event(carouselContext.eventId)
    }

    private fun ExhibitorCarouselContext.toContentContext(): ContentContext = when (this) {
        is ExhibitorCarouselContext.Community -> ContentContext.Community(this.communityId)
        is ExhibitorCarouselContext.Event -> ContentContext.Event(this.eventId)
    }

    private fun ExhibitorCarouselContext.toWebViewContext(): WebViewContext = when (this) {
        is ExhibitorCarouselContext.Community -> WebViewContext.Community(this.communityId)
        is ExhibitorCarouselContext.Event -> WebViewContext.Event(this.eventId)
    }

    private fun getItemViewType(position: Int) = adapter.getItemViewType(position)

    /**
     * Indicates whether the content is scrolled no further than the header title.
     */
    override fun isHeaderVisible(): Boolean = isScrolledToTop()

    private fun isScrolledToTop(): Boolean {
        val nestedScrollViewY = binding.nestedScroll.scrollY
        val bookmarkHint = binding.bookmarkHint.root
        // For example, a visible 120 px hint at density 2 adds 120 + 32 = 152 px to the threshold.
        // A hidden hint adds nothing.
        val bookmarkHintHeight = when (bookmarkHint.isVisible) {
            // Consider the hint's margin top and bottom as well
            true -> bookmarkHint.height + requireContext().dpToPx(16f)
            else -> 0
        }

        val layoutManager = binding.exhibitorList.layoutManager
        // Child 0 is the first attached child. If it is missing, or has no title view, the
        // threshold falls back to the hint height alone.
        val headerView = layoutManager?.getChildAt(0)
        val headerTextView = headerView?.findViewById<TextView>(R.id.name)
        val headerTextViewY = headerTextView?.y?.toInt() ?: 0

        // For example, a title at y=40 with height 60 and no hint counts as at the top while
        // scrollY is 100 or less.
        return nestedScrollViewY <= headerTextViewY + (headerTextView?.height ?: 0) + bookmarkHintHeight
    }
}
