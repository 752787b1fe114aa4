/*
 * Shows the details of one program session as a list of sections in a RecyclerView nested in a
 * scroll view, and drives video picture-in-picture, the go hint, roundtable joining and navigation
 * from user actions. The ProgramViewModel is given the program from the fragment arguments and
 * initialized in onCreate; each new view state then passes through renderContent into
 * SessionDetailsAdapter. Adapter callbacks either call into the view model or navigate straight
 * away, and view model events come back through handleProgramEvents and onRoundtableState.
 * Picture-in-picture state is derived from two shared flows, videoPlaying and programFocused, that
 * are combined in onCreate.
 */
package com.dravono.apps.feature.sessions.details

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.os.BundleCompat
import androidx.core.util.Consumer
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.advert.BannerAdvertSection
import app.advert.BannerAdvertisement
import com.dravono.apps.core.common.isInBackground
import com.dravono.apps.core.common.requireResult
import com.dravono.apps.core.common.subscribeSafely
import com.dravono.apps.core.data.model.general.Discussion
import com.dravono.apps.core.data.model.video.UniversalVideoStream
import com.dravono.apps.core.ui.adapter.person.PeopleCard
import com.dravono.apps.core.ui.adapter.person.PeopleListItem
import com.dravono.apps.core.ui.adapter.person.PersonGroup
import com.dravono.apps.core.ui.adapter.program.ProgramFormat
import com.dravono.apps.core.ui.base.autoCleared
import com.dravono.apps.core.ui.base.screencontext.ScreenContextSubtitleGenerator
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheetCallbacks
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheetEvent
import com.dravono.apps.core.ui.utils.LambdaBackPressedCallback
import com.dravono.apps.core.ui.utils.LinkParams
import com.dravono.apps.core.ui.utils.applySwipeRefreshColors
import com.dravono.apps.core.ui.utils.dpToPx
import com.dravono.apps.core.ui.utils.isPictureInPictureSupportedAndEnabled
import com.dravono.apps.core.ui.utils.setUnderlineColor
import com.dravono.apps.core.ui.utils.toColorStateList
import com.dravono.apps.core.ui.utils.toScreenContext
import com.dravono.apps.core.ui.utils.withImageSpans
import com.dravono.apps.core.ui.web.web.WebViewActivity
import com.dravono.apps.feature.chat.video.VonageVideoActivity
import com.dravono.apps.feature.sessions.rate.RateSessionData
import com.dravono.apps.feature.sessions.rate.SessionRateFragmentArgs
import com.dravono.feature.sessions.R
import com.dravono.feature.sessions.SessionDirections
import com.dravono.feature.sessions.databinding.FragmentProgramBinding
import dagger.hilt.android.AndroidEntryPoint
import app.sessions.adapter.SessionDetailsAdapter
import app.sessions.adapter.VideoViewHolder
import app.ui.loader.LoaderDialogFragment
import documentlist.DocumentItem
import download.DownloadManager2
import app.tweets.state.ExportItemModel
import exhibitor.Exhibitor
import app.navigation.IntentFactory
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import links.LinkBottomSheet
import app.exhibitor.list.ExhibitorListSection
import app.maps.parameters.CommonParameters
import app.maps.parameters.MapFocus
import app.maps.parameters.MapParametersBuilder
import app.people.Person2
import app.people.PersonMapper
import app.program.list.Program
import app.program.list.ProgramCard
import app.program.list.ProgramSimilarity
import app.share.ShareIntentLauncher
import app.theme.AppColoring
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.call.vonage.StageType
import app.call.vonage.VonageVideoConfig

/**
 * Hosted in a carousel; it implements the adapter callbacks for every section type and the time
 * conflict sheet callbacks, which are the only way the list and the bottom sheet reach this
 * fragment.
 */
@AndroidEntryPoint
class ProgramFragment : HiltCarouselFragment<ProgramViewState, ProgramViewModel>(),
    SessionDetailsAdapter.Callbacks,
    TimeConflictBottomSheetCallbacks {

    @Inject
    lateinit var communicator: PressedStateHolder

    @Inject
    lateinit var navigator: IntentFactory

    @Inject
    lateinit var shareableContentNavigator: ShareIntentLauncher

    @Inject
    lateinit var downloadManager: DownloadManager2

    /**
     * The cleanup block given to autoCleared receives the outgoing binding, releases the current
     * player view, removes the child attach listener added in
     * addVideoSectionListenerToObserveForVideoPlayingState and detaches the adapter, so the
     * recycler no longer points at the adapter, which lives as long as the fragment.
     */
    private var binding: FragmentProgramBinding by autoCleared {
        videoViewHolder?.getPlayerView()?.release()
        it.recyclerView.clearOnChildAttachStateChangeListeners()
        it.recyclerView.adapter = null
    }

    /**
     * Created once per fragment instance, so it outlives each view and is reattached to the new
     * recycler in onViewCreated.
     */
    private val adapter = SessionDetailsAdapter(this)
    /**
     * Last rating found in a RatingSection in the most recent render; onSectionChanged passes it
     * as the prior rating when opening the rating screen.
     */
    private var rating: Float? = null
    private val disposables = CompositeDisposable()

    private val displayHint by lazy {
        // Read lazily and only once, so changing the argument after first access has no effect on
        // whether the go hint can show.
        requireArguments().getBoolean("key_display_hint")
    }

    /**
     * Collection of the currently tracked holder's playing flow; at most one is active because
     * each attach cancels the previous one.
     */
    private var videoStateJob: Job? = null
    private var videoViewHolder: VideoViewHolder? = null
    /**
     * Mirrors whether the tracked video holder is playing; reset to false when that holder
     * detaches.
     */
    private val videoPlaying = MutableStateFlow(false)

    /**
     * Set by onFocusChanged and forced true in onResume; both picture-in-picture checks and the
     * PiP mode listener require it.
     */
    private val programFocused = MutableStateFlow(false)

    /**
     * Kept as one instance so the same runnable is handed to UserLeaveHintObserver when system
     * auto-enter is not available.
     */
    private val enterPipRunnable = Runnable {
        enterPipIfPlaying()
    }

    /**
     * Starts disabled and is enabled only while canEnterPip holds, so while it is enabled a back
     * press enters picture-in-picture instead of the normal back navigation.
     */
    private val onBackPressedCallback = LambdaBackPressedCallback(false, ::enterPictureInPicture)

    private val pipModeChangedListener = Consumer<PictureInPictureModeChangedInfo> { pictureInPictureModeChangedInfo ->
        // Check if the fragment is focused first
        if (!programFocused.value) return@Consumer

        // Entering picture-in-picture starts playback on the tracked holder; leaving it stops
        // playback, and when PipSupport reports no support, PipNotifier is also called with the
        // context.
        videoViewHolder?.let { holder ->
            if (pictureInPictureModeChangedInfo.isInPictureInPictureMode) {
                holder.startPlayback()
            } else {
                holder.stopPlayback()

                if (!PipSupport.isSupported()) {
                    PipNotifier.notify(requireContext())
                }
            }
        }
    }

    private var roundtableDialog: LoaderDialogFragment? = null

    private val advertSection = mutableStateOf<BannerAdvertSection?>(null)

    /**
     * Read from the arguments on every access rather than cached, so a program written by
     * updateProgram is seen by all later reads; requireResult is given the parcelable lookup for
     * the key.
     */
    private val program: ProgramInitData
        get() {
            return requireArguments().requireResult("key_program") { key ->
                BundleCompat.getParcelable(this, key, ProgramInitData::class.java)
            }
        }

    override fun onSeeOnMapClicked() {
        viewModel.openMap()
    }

    override fun onDiscussionClicked(
        discussion: Discussion,
        videoStream: UniversalVideoStream?,
        imageUrl: String?
    ) {
        // The video stream is forwarded only when the view model reports the session as in the
        // future for it; otherwise null is passed to the discussion screen.
        findNavController().navigate(
            SessionDirections.toDiscussion(
                discussion,
                videoStream?.takeIf { viewModel.isSessionInFuture(it) },
                imageUrl
            )
        )
    }

    override fun onMainActionClicked() {
        viewModel.onMainActionClicked()
    }

    override fun onTimeConflictClicked() {
        viewModel.openMapOrSession()
    }

    override fun onInfoClicked() {
        viewModel.shareSession()
    }

    override fun onCallClicked() {
        viewModel.refreshRoundtable()
    }

    override fun onPlayStarted() {
        viewModel.startVideoTracking()
    }

    override fun onPlayEnded() {
        viewModel.stopVideoTracking()
    }

    override fun onPlayPaused() {
        communicator.setPressed(true)
    }

    override fun onExhibitorClick(exhibitor: Exhibitor, allBravano: List<Exhibitor>, index: Int) {
        val context = context ?: return
        // Enters picture-in-picture first when allowed, so a playing video stays visible while the
        // new document-mode activity opens on top.
        enterPipIfPlaying()
        val intent = navigator.createBravanoIntent(context, allBravano, index)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        startActivity(intent)
    }

    override fun onBookmarkToggled(exhibitor: Exhibitor, isBookmarked: Boolean) {
        viewModel.toggleBookmarkExhibitor(exhibitor)
    }

    override fun onPersonSelected(person: Person2, people: List<Person2>, index: Int) {
        val context = context ?: return
        enterPipIfPlaying()
        val intent = navigator.createUsersIntent(
            context,
            people.map { PersonMapper.toPersonItem(it) },
            index
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        startActivity(intent)
    }

    override fun onSeeAllClicked(card: PeopleCard<Person2>) {
        // Only the attendees and speakers groups navigate; any other group returns early without
        // calling navigate.
        val direction = when (card.identifier) {
            PersonGroup.ATTENDEES -> SessionDirections.toAttendees(program.id, program.context)
            PersonGroup.SPEAKERS -> {
                val speakers = card.members.filterIsInstance<PeopleListItem.PersonRow<Person2>>()
                // The title counts only PersonRow members: a card with exactly one speaker row
                // uses that person's display name, while zero or two rows fall back to the generic
                // speakers string.
                val title = if (speakers.size == 1) {
                    speakers.first().person.data.displayName()
                } else {
                    getString(R.string.speakers)
                }
                SessionDirections.toSpeakers(program.id, viewModel.eventIdOrNull, title)
            }
            else -> return
        }
        findNavController().navigate(direction)
    }

    fun onInfoSectionClicked(section: InfoSection) {
    }

    override fun onSectionChanged(section: RatingSection) {
        val eventId = viewModel.eventId3
        // A section without a rating is sent as 0f, alongside the comment and the rating
        // remembered from the last render.
        val data = RateSessionData(program.id, program.title, section.rating ?: 0f, section.comment, rating)
        val args = SessionRateFragmentArgs(data, eventId)
        findNavController().navigate(R.id.rateSessionFragment, args.toBundle())
    }

    override fun onSeeAllClicked(section: ExhibitorListSection) {
        findNavController().navigate(
            SessionDirections.toProgramItem(program.id, program.title, program.context)
        )
    }

    override fun onProgramScheduled(program: Program, allProgram: List<Program>, index: Int, section: ProgramSimilarity?) {
        viewModel.openSessionList(program.id, allProgram, index, section)
    }

    override fun onProgramClicked(program: Program) {
        viewModel.toggleBookmarkProgram(program)
    }

    override fun onTimeConflictEvent(event: TimeConflictBottomSheetEvent) {
    }

    override fun onImageClicked(url: String) {
        LinkBottomSheet.newInstance(Uri.parse(url)).show(childFragmentManager, null)
    }

    override fun onItemClicked(eventView: ExportItemModel) {
        viewModel.openView(eventView.id)
    }

    override fun onDocumentClicked(document: DocumentItem) {
        startActivity(WebViewActivity.createIntent(requireContext(), document.url, document.title))
        viewModel.addDocumentOpen(document.id)
    }

    override fun onDownload(url: String) {
        downloadManager.download(
            url,
            getString(R.string.download_title),
            getString(R.string.download_description)
        )
    }

    /**
     * Routes both download callbacks through the same download manager call with the same title
     * and description strings.
     */
    override fun onDownloadClicked(url: String) = onDownload(url)

    override fun onUrlClicked(url: String) {
        linkHandler.openUrlFromFragment(this, url)
    }

    override fun onSeeMoreClicked(item: ProgramCard) {
        val navController = findNavController()
        val id = program.id
        navController.navigate(SessionDirections.toSessionList(viewModel.eventIdOrNull, id))
    }

    override fun createViewModel(): ProgramViewModel =
        ViewModelProvider(this).get(ProgramViewModel::class.java)

    /**
     * Applies the theme's primary color to the refresh spinner, the adapter and the three parts of
     * the go layout, after the base class has applied its own coloring.
     */
    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        binding.refreshLayout.applySwipeRefreshColors(coloring)
        adapter.coloring = coloring
        binding.goLayout.goBackground.backgroundTintList = coloring.primaryColor.toColorStateList()
        binding.goLayout.goButton.setUnderlineColor(coloring.primaryColor)
        binding.goLayout.goText.setTextColor(coloring.primaryColor)
    }

    override fun renderContent(state: ProgramViewState) {
        adapter.setItems(state.sections)
        binding.refreshLayout.isRefreshing = state.isRefreshing
        screenContextHost?.setEventId(viewModel.eventIdOrNull)
        // Scrolling down one pixel and straight back leaves the net position unchanged, but it
        // runs the recycler through a scroll pass right after the new items are set.
        binding.recyclerView.scrollBy(0, 1)
        binding.recyclerView.scrollBy(0, -1)

        // Live status comes from the first SummarySection only; with no summary section it counts
        // as not live.
        val isLive = state.sections.filterIsInstance<SummarySection>().firstOrNull()?.isLive ?: false
        // The go hint needs all five conditions at once, for example a live program with the hint
        // argument true but isGoAllowed false keeps it hidden.
        val showGo = state.hintCardVisible &&
                displayHint &&
                isLive &&
                viewModel.isGoAvailable() &&
                viewModel.isGoAllowed()
        // Visibility is written only when it differs, so a render with no change in state does not
        // set it again.
        if (binding.goLayout.root.isVisible != showGo) {
            binding.goLayout.root.isVisible = showGo
        }

        rating = state.sections.filterIsInstance<RatingSection>().firstOrNull()?.rating
    }

    override fun contentHeight(): Int = binding.recyclerView.height

    /**
     * Treats the header as visible while the outer scroll offset has not passed the bottom of the
     * title in the first list item plus the go layout height and 16dp margin when that layout is
     * shown.
     */
    override fun isHeaderVisible(): Boolean {
        val scrollY = binding.scrollView.scrollY
        val goHeight = if (binding.goLayout.root.isVisible) {
            // Example: go layout 120px tall and 16dp equal to 48px gives 168; with the title at y
            // 40 and 60px tall the header counts as visible up to scrollY 268.
            binding.goLayout.root.height + (context?.dpToPx(16f) ?: 0)
        } else {
            0
        }
        // The title is looked up in the view at adapter position 0; if that view or its titleText
        // is missing, both title terms become 0 and only the go height remains.
        val titleView = binding.recyclerView.layoutManager
            ?.findViewByPosition(0)
            ?.findViewById<TextView>(R.id.titleText)
        val titleY = titleView?.y?.toInt() ?: 0
        return scrollY <= (titleView?.height ?: 0) + titleY + goHeight
    }

    override fun onFocusChanged(isFocused: Boolean) {
        super.onFocusChanged(isFocused)
        programFocused.value = isFocused
    }

    override fun scrollToTop() {
        // The recycler's own fling is stopped first, because the scroll position that matters is
        // that of the enclosing NestedScrollView.
        binding.recyclerView.stopScroll()
        binding.scrollView.smoothScrollTo(0, 0)
    }

    /**
     * Replaces the shown program on an existing fragment: the argument is overwritten so the
     * program getter returns the new data, then the view model is reset and pooled view holders
     * from the old program are discarded.
     */
    fun updateProgram(program: ProgramInitData) {
        requireArguments().putParcelable("key_program", program)
        viewModel.setProgram(program)
        viewModel.initialize()
        binding.recyclerView.recycledViewPool.clear()
    }

    override fun onPause() {
        super.onPause()
        // The view model is told about picture-in-picture from the background flag before any
        // pause; the video is paused here only when not in the background, while onStop pauses it
        // in every case.
        viewModel.onPictureInPictureChanged(isInBackground)
        if (!isInBackground) {
            pauseVideo()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resuming always marks the program as focused, which can re-enable the back callback and
        // auto-enter through the combined flow.
        programFocused.value = true
        viewModel.onResume()
        resumeVideo()
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        // Playback is paused and the view model is informed before the base class stops.
        pauseVideo()
        viewModel.onPause(isInBackground, programFocused.value)
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes every subscription added to the fragment-wide disposables, including the
        // roundtable subscription made in onViewCreated.
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops mirroring the old holder's playing state and removes the picture-in-picture
        // listener that onViewCreated registered on the activity.
        cancelVideoCollection()
        videoViewHolder = null
        requireActivity().removeOnPictureInPictureModeChangedListener(pipModeChangedListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The program must be given to the view model before initialize, and the combined
        // picture-in-picture flow is started here once per fragment in lifecycleScope rather than
        // per view.
        viewModel.setProgram(program)
        viewModel.initialize()
        screenContextHost?.setEventId(viewModel.eventIdOrNull)
        observeForVideoPlayerStateAndFocusChangesToSetPipMode()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProgramBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds the user-leave-hint observer only on devices where PipSupport reports no support,
        // which makes that observer the fallback path for picture-in-picture.
        registerPipLifecycleObserver()
        ScreenContextSubtitleGenerator.setFragmentContextSubtitle(this, program.context.toScreenContext()) { contextSubtitle ->
            setContextSubtitle(contextSubtitle)
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        binding.refreshLayout.setOnRefreshListener {
            // A pull to refresh both notifies the parent host, when there is one, and
            // re-initializes the view model.
            getParentHost()?.onRefresh()
            viewModel.initialize()
        }

        // On demand programs get the on_demand icon in the go label; every other format gets the
        // live icon.
        val drawableId = if (program.format == ProgramFormat.ON_DEMAND)
            R.drawable.on_demand else R.drawable.live

        binding.goLayout.goText.text = getString(R.string.go_label).withImageSpans(view.context, intArrayOf(drawableId))

        binding.goLayout.goButton.setOnClickListener { viewModel.dismissHint() }

        // Reports only the change in scroll offset, for example moving from 300 to 280 passes -20
        // to the scroll listener.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            scrollListener?.invoke(scrollY - oldScrollY)
        })

        viewModel.joinRoundtableEvents
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafely(::onRoundtableState)
            .addToDisposables()

        // Navigation events are tied to the view lifecycle, so events are not delivered while no
        // view exists.
        viewModel.navigationEvents.observe(viewLifecycleOwner, ::handleProgramEvents)

        setBannerContainerContentToObserve()

        requireActivity().addOnPictureInPictureModeChangedListener(pipModeChangedListener)
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
        addVideoSectionListenerToObserveForVideoPlayingState()
    }

    private fun registerPipLifecycleObserver() {
        if (!PipSupport.isSupported()) {
            viewLifecycleOwner.lifecycle.addObserver(
                UserLeaveHintObserver(requireActivity(), enterPipRunnable)
            )
        }
    }

    /**
     * Keeps the back-press PiP callback and auto-enter PiP in sync with the video playing state
     * and the program focus.
     */
    private fun observeForVideoPlayerStateAndFocusChangesToSetPipMode() {
        // Recomputed whenever either flow emits; the result drives both the back callback and
        // system auto-enter, so the two never disagree.
        combine(videoPlaying, programFocused) { isPlaying, isFocused ->
            canEnterPip(videoIsPlaying = isPlaying, programFocused = isFocused)
        }
            .onEach { canPip ->
                onBackPressedCallback.isEnabled = canPip
                // Auto-enter is only set where PipSupport reports support. Otherwise the
                // UserLeaveHintObserver registered in registerPipLifecycleObserver triggers
                // enterPipRunnable instead, so exactly one of the two paths is active.
                setAutoEnterPip(canPip)
            }
            .launchIn(lifecycleScope)
    }

    private fun canEnterPip(): Boolean {
        return canEnterPip(videoPlaying.value, programFocused.value)
    }

    /**
     * Also requires the activity to support and enable picture-in-picture; with a video playing in
     * a focused program this can still return false.
     */
    private fun canEnterPip(
        videoIsPlaying: Boolean,
        programFocused: Boolean
    ): Boolean {
        return videoIsPlaying
                && programFocused
                && requireActivity().isPictureInPictureSupportedAndEnabled
    }

    private fun addVideoSectionListenerToObserveForVideoPlayingState() {
        // The listener finds the video view holder as rows attach, so the fragment always knows
        // which holder supplies the playing state.
        binding.recyclerView
            .addOnChildAttachStateChangeListener(
                VideoViewHolderAttachListener(
                    recyclerView = binding.recyclerView,
                    // Tracks the attached video holder and mirrors its playing state into [videoPlaying].
                    onVideoViewHolderAttached = { videoViewHolder ->
                        this.videoViewHolder = videoViewHolder
                        cancelVideoCollection()
                        videoStateJob = videoViewHolder.observePlaying()
                            .onEach { isPlaying -> videoPlaying.value = isPlaying }
                            .launchIn(lifecycleScope)
                    },
                    // Forgets the tracked video holder once it leaves the recycler.
                    onVideoViewHolderDetached = { viewHolder ->
                        if (viewHolder == videoViewHolder) {
                            // Only the holder currently tracked clears the state; a different
                            // holder detaching leaves the tracked one and its flag alone.
                            cancelVideoCollection()
                            videoViewHolder = null
                            videoPlaying.value = false
                        }
                    }
                )
            )
    }

    private fun cancelVideoCollection() {
        videoStateJob?.cancel()
        videoStateJob = null
    }

    private fun handleProgramEvents(programEvent: SessionDetailsAction) =
        when (programEvent) {
            is SessionDetailsAction.OpenMap -> {
                // Opens the map activity focused on the event's place id, titled with the map
                // string and scoped to the event id.
                startActivity(
                    navigator.createMapIntent(
                        requireContext(),
                        MapParametersBuilder.build(
                            programEvent.mapData,
                            CommonParameters(
                                MapFocus.MapFocusedLocation(programEvent.placeId),
                                programEvent.placeName,
                                getString(R.string.map_title),
                                programEvent.eventId,
                            ),
                        ),
                    )
                )
            }

            is SessionDetailsAction.OpenRedirection ->
                showRedirection(programEvent)

            is SessionDetailsAction.OpenSessionConflictBottomSheet ->
                showTimeConflictSheet(programEvent)

            is SessionDetailsAction.OpenShareIntent -> {
                shareableContentNavigator.launchShare(requireContext(), programEvent.uri)
            }

            is SessionDetailsAction.OpenSession -> {
                // Picture-in-picture is entered before the carousel opens, so a playing video
                // carries on in the small window.
                enterPipIfPlaying()

                openProgramCarousel(programEvent.otherSessions, programEvent.index)
            }
        }

    private fun showRedirection(event: SessionDetailsAction.OpenRedirection) {
        enterPipIfPlaying()
        // The redirect opens as a new document with the event's web view context, after
        // picture-in-picture was entered if allowed.
        linkHandler.openUrlFromFragment(
            this,
            event.redirectUrl,
            LinkParams(title = null, webViewContext = event.webViewContext)
        ) { intent ->
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        }
    }

    private fun showTimeConflictSheet(programEvent: SessionDetailsAction.OpenSessionConflictBottomSheet) {
        TimeConflictBottomSheet
            .newInstance(
                eventId = programEvent.eventId,
                sessionId = programEvent.sessionId
            )
            .show(childFragmentManager, null)
    }

    private fun openProgramCarousel(allProgram: List<Program>, index: Int) {
        // New document and multiple task flags let each carousel open in its own task instead of
        // reusing an existing one.
        val intentCarousel = ProgramCarouselActivity
            .createIntentForPrograms(requireContext(), allProgram, index)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            .addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        startActivity(intentCarousel)
    }

    private fun onRoundtableState(roundtable: RoundtableJoinState) {
        // While joining is active, one loader dialog is reused and shown only when it is not
        // visible yet; once inactive it is dismissed and forgotten.
        if (roundtable.isActive) {
            roundtableDialog = (roundtableDialog ?: LoaderDialogFragment.newInstance(R.string.roundtable_joining)).also {
                if (!it.isVisible) {
                    it.show(childFragmentManager, null)
                }
            }
        } else {
            roundtableDialog?.dismiss()
            roundtableDialog = null
        }

        // The call activity starts whenever details are present, independent of isActive, and
        // nothing starts if the fragment has no context.
        val context = context ?: return
        val details = roundtable.details ?: return

        startActivity(
            VonageVideoActivity.createIntent(
                context = context,
                config = VonageVideoConfig(
                    apiKey = details.apiKey,
                    sessionId = details.sessionId,
                    vonageToken = details.token,
                    title = details.title,
                    type = if (details.isModerated) {
                        // Moderated roundtables open as ROUNDTABLE_AUDIO; all others as
                        // ROUNDTABLE, with the moderated flag also passed separately.
                        StageType.ROUNDTABLE_AUDIO
                    } else {
                        StageType.ROUNDTABLE
                    },
                    callRoomId = details.roomId,
                    backgroundImageUrl = details.backgroundImageUrl,
                    isModeratedStage = details.isModerated,
                ),
                eventId = viewModel.eventIdOrNull,
            )
        )
    }

    private fun setContextSubtitle(contextSubtitle: CharSequence) {
        carouselHeader.setSubtitle(contextSubtitle)
    }

    private fun resumeVideo() {
        // Resumes only the player view; playback itself is resumed by the holder or the PiP
        // listener.
        videoViewHolder
            ?.getPlayerView()
            ?.onResume()
    }

    private fun pauseVideo() {
        // Pauses both the holder's playback state and its player view.
        videoViewHolder?.let { holder ->
            holder.pausePlayback()
            holder.getPlayerView().pause()
        }
    }

    /**
     * Enters PiP only while a video is playing and the program is focused.
     */
    private fun enterPipIfPlaying() {
        if (!canEnterPip()) return

        enterPictureInPicture()
    }

    /**
     * Called directly by the back callback, which is enabled only while canEnterPip holds; without
     * a tracked holder nothing happens.
     */
    private fun enterPictureInPicture() {
        val holder = videoViewHolder ?: return
        val sourceRectHint = Rect()
        // The holder's on-screen bounds become the source rect hint only when some part of it is
        // visible; a fully clipped holder yields no hint.
        val isRectVisible = holder.itemView.getGlobalVisibleRect(sourceRectHint)
        val builder = PipSupport.paramsBuilder()
        if (isRectVisible) {
            builder.setSourceRectHint(sourceRectHint)
        }
        requireActivity().enterPictureInPictureMode(builder.build())
    }

    fun setAdvertSection(advertSection: BannerAdvertSection?) {
        this.advertSection.value = advertSection
    }

    private fun setAutoEnterPip(enabled: Boolean) {
        // Only where PipSupport reports support; elsewhere the user-leave-hint observer covers
        // auto-entry, so this call does nothing.
        if (PipSupport.isSupported()) {
            requireActivity().setPictureInPictureParams(
                PipSupport.paramsBuilder().setAutoEnterEnabled(enabled).build()
            )
        }
    }

    private fun setBannerContainerContentToObserve() {
        // Composition is released with the view lifecycle, so each new view builds a fresh banner.
        binding.composeBanner.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner.lifecycle)
        )
        binding.composeBanner.setContent {
            // The content reads the compose state, so setAdvertSection recomposes the banner, and
            // a null section renders nothing.
            advertSection.value?.let { advert ->
                BannerAdvertisement(
                    advertUrl = advert.advertUrl,
                    onClick = { getParentHost()?.onAdvertClicked(advert.adId) }
                )
            }
        }
    }

    /**
     * Null when the parent is not a ProgramHost, in which case refresh and advert click
     * notifications are skipped.
     */
    private fun getParentHost() = parentFragment as? ProgramHost

    companion object {
        /**
         * Create a new instance of [ProgramFragment].
         *
         * @param program The parcelable program data to pass to the fragment.
         * @param displayHint Whether the go hint may be shown.
         * @return A new instance of [ProgramFragment].
         */
        fun newInstance(
            program: ProgramInitData,
            displayHint: Boolean = false
        ): ProgramFragment {
            val fragment = ProgramFragment()
            val bundle = Bundle()
            // These keys must match the ones read by the properties program and displayHint.
            bundle.putParcelable("key_program", program)
            bundle.putBoolean("key_display_hint", displayHint)
            fragment.arguments = bundle
            return fragment
        }
    }
}
