package com.dravono.apps.feature.bravano.details

import app.bravano.cards.ExhibitorDetailsAdapter
import ads.AdvertisementSection
import ads.DisplayAdvertisementContent
import ads.ExhibitorBanner
import ads.VideoAdvertisementContent
import android.net.Uri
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
import app.theme.AppColoring
import com.dravono.apps.core.data.model.BookmarkState
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.adapter.person.PeopleCard
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.base.autoCleared
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import com.dravono.apps.core.ui.base.screencontext.ScreenContextSubtitleGenerator
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictAccept
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictCallbacks
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictDecline
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictDismiss
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictEvent
import com.dravono.apps.core.ui.utils.MeetingRequestSuccessNavigation
import com.dravono.apps.core.ui.utils.MeetingRequestType
import com.dravono.apps.core.ui.utils.SnackbarHelper
import com.dravono.apps.core.ui.utils.applySwipeRefreshColors
import com.dravono.apps.core.ui.utils.dpToPx
import com.dravono.apps.core.ui.utils.fadeIn
import com.dravono.apps.core.ui.utils.fadeOut
import com.dravono.apps.core.ui.utils.launchAfterDelay
import com.dravono.apps.core.ui.utils.openExternalUrl
import com.dravono.apps.core.ui.utils.openUrl
import com.dravono.apps.core.ui.utils.padToWindowInsets
import com.dravono.apps.core.ui.utils.resolveColor
import com.dravono.apps.core.ui.utils.setUnderlineColor
import com.dravono.apps.core.ui.utils.withImageSpans
import com.dravono.apps.core.ui.web.web.WebViewActivity
import com.dravono.apps.core.ui.web.web.WebViewContext
import com.dravono.apps.feature.bravano.ExhibitorAdditionalInitParams
import com.dravono.apps.feature.bravano.ExhibitorCarouselContextMapper
import com.dravono.apps.feature.bravano.ExhibitorFragmentFactory
import com.dravono.apps.feature.bravano.ExhibitorFragmentFactoryBuilder
import com.dravono.apps.feature.bravano.ExhibitorFragmentNavigator
import com.dravono.apps.feature.bravano.ExhibitorLink
import com.dravono.apps.feature.bravano.ExhibitorRoute
import com.dravono.apps.feature.bravano.BravanoActivity
import com.dravono.apps.feature.bravano.R
import com.dravono.apps.feature.bravano.databinding.FragmentExhibitorBinding
import com.dravono.apps.feature.bravano.details.model.InfoSection
import com.dravono.apps.feature.bravano.details.model.NotesSection
import com.dravono.apps.feature.bravano.members.MembersArgs
import com.dravono.apps.feature.bravano.places.ExhibitorLocationInitData
import com.dravono.apps.feature.briledor.R as BrileDorR
import com.dravono.apps.feature.briledor.meet.MeetingRequestParams
import com.dravono.apps.feature.briledor.meet.MeetingRequestSuccess
import com.dravono.apps.feature.briledor.meet.MeetingRequestSuccessChannel
import com.dravono.apps.feature.briledor.meet.MeetingRequestTarget
import com.dravono.apps.feature.briledor.meet.slotpicker.SlotPickerArgs
import com.dravono.apps.feature.videos.base.PlayerView
import dagger.hilt.android.AndroidEntryPoint
import document.DocumentItem
import download.DownloadManager
import exhibitor.Exhibitor
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.launch
import map.MapDestinations
import map.MapParams
import map.MapTarget
import person.Person
import app.people.PersonMapper
import app.product.list.Product
import app.product.list.ProductKind
import product.ProductSection
import app.program.list.Program
import program.ProgramList
import app.program.list.ProgramSimilarity
import app.recycler.SpacingItemDecoration
import section.ContentSection
import share.ShareableContentNavigator
import videodialog.VideoDialog

@AndroidEntryPoint
class ExhibitorFragment :
    BaseFragment<ExhibitorState, ExhibitorViewModel>(),
    ExhibitorDetailsAdapter.Callbacks,
    TimeConflictCallbacks {

    private lateinit var args: ExhibitorArgs
    private var currentExhibitorId: String? = null

    @Inject
    lateinit var meetingRequestCommunicator: MeetingRequestSuccessChannel

    @Inject
    lateinit var navigator: ExhibitorFragmentNavigator

    @Inject
    lateinit var downloadManager: DownloadManager

    @Inject
    lateinit var shareableContentNavigator: ShareableContentNavigator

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
    private var isBookmarked: BookmarkState by Delegates.observable<BookmarkState>(BookmarkState.None) { _, old, new ->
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

    override val factory: ExhibitorViewModel
        get() = ViewModelProvider(this).get(ExhibitorViewModel::class.java)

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
                bottom = padding
            )
        )
        binding.refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
        binding.bookmarkHint.gotIt.setOnClickListener {
            viewModel.dismissHint()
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
                        viewModel.trackScroll(localExhibitorId)
                    }
                }
            }
        }

        observeContextSubtitle()
        viewModel.events.observe(viewLifecycleOwner, Observer(::handleExhibitorEvent))

        viewLifecycleOwner.lifecycleScope.launch {
            meetingRequestCommunicator.events()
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
        viewModel.trackView()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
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
                viewModel.toggleBookmark()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun render(state: ExhibitorState) {
        // Only the first InfoSection drives the menu's bookmark state. If there is none, the
        // previous state is kept.
        state.content.sections.filterIsInstance<InfoSection>().firstOrNull()?.let { section ->
            isBookmarked = section.bookmark
        }
        carouselHeader.setTitle(state.content.title ?: "")
        adapter.updateItems(state.content.sections)
        binding.refreshLayout.isRefreshing = state.isLoading
        // The exhibitor id used for scroll tracking comes from the NotesSection. Until one is
        // rendered, scroll tracking cannot fire.
        state.content.sections.filterIsInstance<NotesSection>().firstOrNull()?.let { section ->
            currentExhibitorId = section.data.exhibitorId
        }
        binding.bookmarkHint.root.isVisible = state.isHintVisible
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
            viewModel.trackInformation()
            // Only a player inside the item at position 0 is resumed or paused. If that item isn't
            // laid out, nothing happens.
            layoutManager.findViewByPosition(0)?.findViewById<PlayerView>(R.id.player)?.resume()
        } else {
            layoutManager.findViewByPosition(0)?.findViewById<PlayerView>(R.id.player)?.pause()
        }
    }

    override fun onPrimaryAction() {
        viewModel.emitPrimary()
    }

    override fun onSecondaryAction() {
        viewModel.emitSecondary()
    }

    override fun onTertiaryAction() {
        viewModel.emitTertiary()
    }

    override fun onQuaternaryAction() {
        viewModel.emitTertiary()
    }

    override fun onQuinaryAction() {
        viewModel.emitTertiary()
    }

    override fun onBookmarkClicked() {
        viewModel.toggleBookmark()
    }

    override fun onSectionDisplayed(section: ContentSection) {
    }

    override fun onExhibitorClick(exhibitor: Exhibitor, allBravano: List<Exhibitor>, index: Int) {
        val fragment = buildBravanoFragment(allBravano, index)
        navigateToBravano(fragment)
    }

    override fun onBookmarkToggled(exhibitor: Exhibitor, isBookmarked: Boolean) {
        viewModel.toggleExhibitorBookmarkFromItem(exhibitor)
    }

    override fun onProductClick(product: Product) {
        viewModel.toggleProductBookmark(product)
    }

    override fun onProductsDetail(product: Product, allProducts: List<Product>, index: Int, kind: ProductKind) {
        startActivity(navigator.productsIntent(requireContext(), allProducts, index))
    }

    override fun onProgramScheduled(program: Program, allProgram: List<Program>, index: Int, section: ProgramSimilarity?) {
        // Taps arriving after the fragment has detached are ignored instead of throwing.
        val c = context ?: return
        startActivity(navigator.programsIntent(c, allProgram, index))
    }

    override fun onPersonSelected(person: Person, people: List<Person>, index: Int) {
        val c = context ?: return
        startActivity(navigator.peopleIntent(c, people.map { PersonMapper.map(it) }, index))
    }

    override fun onSeeAllClicked(card: PeopleCard<Person>) {
        viewModel.seeAllPeople()
    }

    override fun onMeetingClicked(meetingId: String) {
        viewModel.openMeetingDetail(meetingId)
    }

    override fun onCallClicked(meetingId: String) {
        viewModel.joinMeetingCall(meetingId)
    }

    override fun onAcceptClicked(meetingId: String) {
        viewModel.acceptMeeting(meetingId)
    }

    override fun onDeclineClicked(meetingId: String) {
        viewModel.declineMeeting(meetingId)
    }

    override fun onTimeConflictClicked(meetingId: String, showActionButtons: Boolean) {
        viewModel.showExhibitorHint(meetingId, showActionButtons)
    }

    override fun onBookAnotherMeetingClicked() {
        viewModel.clearSlotSelection()
    }

    override fun onAdClicked(ad: AdvertisementSection) {
        viewModel.onAdClicked(ad.id)
        // The two checks are independent, so only the branch that matches the ad's runtime type
        // runs.
        if (ad is DisplayAdvertisementContent) {
            startActivity(
                navigator.displayAdIntent(requireContext(), ad.content.id, viewModel.exhibitorContext.toContentContext())
            )
        }
        if (ad is VideoAdvertisementContent) {
            urlNavigator.openUrl(this, ad.url)
        }
    }

    override fun onSeeAll(products: ProductSection) {
        findNavController().navigate(
            ExhibitorRoute.products(
                args.exhibitorId,
                products.categoryId,
                products.categoryName,
                viewModel.exhibitorContext.toContentContext()
            )
        )
    }

    override fun onProgramsSeeAll(item: ProgramList) {
        findNavController().navigate(
            ExhibitorRoute.programs(args.exhibitorId, viewModel.agendaId, item.listId)
        )
    }

    override fun onDocumentClicked(document: DocumentItem) {
        startActivity(
            WebViewActivity.createIntent(
                requireContext(),
                document.title,
                document.url,
                webViewContext = viewModel.exhibitorContext.toWebViewContext()
            )
        )
        // Reported after the web view intent has been started.
        viewModel.onDocumentOpened(document.id)
    }

    override fun onProgramClicked(program: Program) {
        viewModel.onProgramClicked(program)
    }

    override fun onShowAll() {
        viewModel.showAll()
    }

    override fun onShowLess() {
        viewModel.showLess()
    }

    override fun onSlotSelected(slotId: String) {
        viewModel.selectSlotById(slotId)
    }

    override fun onSeeAllSlots() {
        // Throws IllegalArgumentException if the view model has no event id yet.
        val eventId = requireNotNull(viewModel.eventId)
        findNavController().navigate(
            ExhibitorRoute.slots(
                eventId,
                args.exhibitorId,
                coloringProvider.coloring.primaryColor,
                args.name
            )
        )
    }

    override fun onOpenUrl(url: String) {
        urlNavigator.openUrl(this, url)
    }

    override fun onVideoUrl(url: String) {
        VideoDialog.newInstance(Uri.parse(url)).show(childFragmentManager, null)
    }

    override fun onDownload(url: String) {
        downloadManager.download(
            url,
            getString(BrileDorR.string.download_title),
            getString(R.string.bravano_download_description)
        )
    }

    // Time conflict callbacks
    override fun onTimeConflictAction(event: TimeConflictEvent) {
        when (event) {
            is TimeConflictAccept -> viewModel.confirmMeeting(event.meetingId)
            is TimeConflictDecline -> viewModel.declineMeeting(event.meetingId)
            // Dismissing the sheet reloads the content so any meeting shown reflects the server
            // state.
            TimeConflictDismiss -> viewModel.refresh()
        }
    }

    override fun onColoringChanged(coloring: AppColoring) {
        super.onColoringChanged(coloring)
        adapter.setColoring(coloring)
        binding.refreshLayout.applySwipeRefreshColors(coloring)
        binding.bookmarkHint.container.setBackgroundColor(coloring.secondaryColor)
        binding.bookmarkHint.message.setTextColor(coloring.secondaryColor)
        binding.bookmarkHint.gotIt.setUnderlineColor(coloring.secondaryColor)
    }

    /**
     * Each event type maps to exactly one handler. The when covers every ExhibitorEvents type.
     */
    private fun handleExhibitorEvent(event: ExhibitorEvents) {
        when (event) {
            is ExhibitorEvents.SlotPicker -> showSlotPicker(event)
            is ExhibitorEvents.ChatRoom -> openChatRoom(event)
            is ExhibitorEvents.BookmarkConfirmation -> showBookmarkConfirmation(event)
            is ExhibitorEvents.Products -> openProducts(event)
            is ExhibitorEvents.Bravano -> openBravano(event)
            is ExhibitorEvents.Location -> openLocation(event)
            is ExhibitorEvents.Document -> openDocument(event)
            is ExhibitorEvents.Video -> openVideo(event)
            is ExhibitorEvents.Share -> shareableContentNavigator.share(requireContext(), event.content)
            is ExhibitorEvents.Meeting -> openMeeting(event)
            is ExhibitorEvents.Link -> openLink(event.link)
            is ExhibitorEvents.Community -> openCommunity(event)
        }
    }

    private fun showSlotPicker(event: ExhibitorEvents.SlotPicker) {
        autoBookmarkPending = true
        // Navigates by action id with an explicit bundle, rather than passing the route object.
        val actionId = ExhibitorRoute.slotPicker().actionId
        val slotPickerArgs = SlotPickerArgs(
            MeetingRequestParams(
                event.eventId,
                event.exhibitorId,
                MeetingRequestTarget(
                    event.targetId,
                    event.targetName,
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

    private fun openChatRoom(event: ExhibitorEvents.ChatRoom) {
        startActivity(
            navigator.chatRoomIntent(
                requireContext(),
                event.eventId,
                event.chatRoomId,
                event.title
            )
        )
    }

    private fun openBravano(event: ExhibitorEvents.Bravano) {
        val initData = ExhibitorLocationInitData(
            event.exhibitorId,
            event.exhibitorName,
            event.planId,
            event.scope,
            event.booths
        )
        findNavController().navigate(ExhibitorRoute.location(initData))
    }

    private fun openProducts(event: ExhibitorEvents.Products) {
        val context = requireContext()
        val params = MapParams(
            MapTarget.Booth(event.boothId, event.boothName),
            event.planId,
            getString(R.string.bravano_map_title)
        )
        startActivity(
            navigator.mapIntent(
                context,
                MapDestinations.create(event.scope, params)
            )
        )
    }

    private fun openCommunity(event: ExhibitorEvents.Community) {
        val directions = ExhibitorRoute.members()

        val membersArgs = MembersArgs(
            event.exhibitorId,
            event.eventId,
            event.title
        )

        findNavController().navigate(directions.actionId, membersArgs.toBundle())
    }

    private fun openLocation(event: ExhibitorEvents.Location) {
        startActivity(
            navigator.meetingIntent(
                requireContext(),
                event.meetingId,
                event.eventId,
                null
            )
        )
    }

    private fun openDocument(event: ExhibitorEvents.Document) {
        TimeConflictBottomSheet.newInstance(
            event.meetingId,
            event.eventId,
            event.showActionButtons
        ).show(childFragmentManager, null)
    }

    private fun openVideo(event: ExhibitorEvents.Video) {
        TimeConflictBottomSheet.newInstance(
            event.meetingId,
            event.eventId
        ).show(childFragmentManager, null)
    }

    private fun openMeeting(event: ExhibitorEvents.Meeting) {
        autoBookmarkPending = true
        startActivity(
            navigator.meetingsIntent(
                requireContext(),
                event.eventId,
                event.exhibitorId
            )
        )
    }

    private fun openLink(link: ExhibitorLink) {
        when (link) {
            is ExhibitorLink.External -> openExternalUrl(requireContext(), link.url)
            is ExhibitorLink.Web -> startActivity(
                WebViewActivity.createIntent(
                    requireContext(),
                    link.title,
                    link.url
                )
            )
        }
    }

    private fun showBookmarkConfirmation(event: ExhibitorEvents.BookmarkConfirmation) {
        binding.bookmarkConfirmation.message.text = getString(R.string.bravano_bookmark_text, event.exhibitorName)
        binding.bookmarkConfirmation.root.fadeIn()
        binding.bookmarkConfirmation.button.setOnClickListener { hideBookmarkConfirmation() }
        // The confirmation fades out by itself after 2000 ms. The button can hide it sooner.
        launchAfterDelay(2000L) { binding.bookmarkConfirmation.root.fadeOut() }
    }

    private fun hideBookmarkConfirmation() {
        binding.bookmarkConfirmation.root.fadeOut()
    }

    private fun displayMeetingRequestSuccessSnackbar(status: MeetingRequestSuccess) {
        SnackbarHelper.showActionSnackbar(binding.root) {
            startActivity(navigator.meetingIntent(requireContext(), status.meetingId, status.eventId, null))
        }
    }

    private fun updateBookmarkMenuItem(menuItem: MenuItem, bookmark: BookmarkState) {
        // Loading is drawn as not bookmarked. None hides the item and returns before the title or
        // icon are touched.
        val bookmarked = when (bookmark) {
            BookmarkState.Available.Loading -> false
            is BookmarkState.Available.Loaded -> bookmark.isBookmarked
            BookmarkState.None -> {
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
            coloringProvider.coloring.secondaryColor
        } else {
            requireContext().resolveColor(R.attr.bravanoIconColor)
        }
        // SRC_ATOP tints the icon's opaque pixels and keeps its transparency. The icon is
        // null-checked because a menu item may have none.
        menuItem.icon?.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(iconColor, BlendModeCompat.SRC_ATOP)
    }

    private fun observeContextSubtitle() {
        // Uses args.carouselContext, so args must already be set in onCreate.
        ScreenContextSubtitleGenerator.observe(this, screenContext(args.carouselContext)) { contextSubtitle ->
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

    private fun buildBravanoFragment(allBravano: List<Exhibitor>, index: Int): ExhibitorFragmentFactory {
        // Every exhibitor in the list becomes a carousel page, prefilled with an InfoSection so it
        // can show a title before loading. Index picks the starting page.
        val bravano: List<ExhibitorItem> = allBravano.map { ex ->
            val info = InfoSection(
                ex.id,
                ex.name,
                ex.description,
                ex.logoUrl,
                ExhibitorBanner.from(ex.banner),
                ex.scope.bookmark
            )
            ExhibitorItem(
                ex.id,
                info,
                carouselContext = ExhibitorCarouselContextMapper.fromScope(ex.scope)
            )
        }
        return ExhibitorFragmentFactoryBuilder.create(bravano, index)
    }

    private fun navigateToBravano(fragment: ExhibitorFragmentFactory) {
        // Does nothing once the fragment has detached.
        val c = context ?: return
        startActivity(
            BravanoActivity.newIntent(
                c,
                BravanoActivity.argumentsFor(fragment),
                coloringProvider.coloring.primaryColor
            )
        )
    }

    private fun getItemViewType(position: Int) = adapter.getItemViewType(position)

    /**
     * Indicates whether the content is scrolled no further than the header title.
     */
    override fun isScrolledToTop(): Boolean {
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
        val headerTextView = headerView?.findViewById<TextView>(R.id.title)
        val headerTextViewY = headerTextView?.y?.toInt() ?: 0

        // For example, a title at y=40 with height 60 and no hint counts as at the top while
        // scrollY is 100 or less.
        return nestedScrollViewY <= headerTextViewY + (headerTextView?.height ?: 0) + bookmarkHintHeight
    }
}
