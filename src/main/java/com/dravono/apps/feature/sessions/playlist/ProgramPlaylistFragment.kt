/*
 * Shows a program playlist: a child details fragment for the current session sits above a bottom
 * sheet that holds the playlist. The view model loads the playlist and program in onCreate. Each
 * rendered state updates the loader, the sheet title, the details fragment, the list items and the
 * retry button. An empty state swaps this screen for ProgramListActivity, built from the same
 * arguments. The sheet's state turns on a back callback that collapses it while expanded, and sets
 * the rotation of the header toggle.
 */
package com.dravono.apps.feature.sessions.playlist

import app.advert.BannerAdvertSection
import app.advert.BannerNavigator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dravono.apps.core.ui.base.ToolbarHost
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.BottomSheetStateCallback
import com.dravono.apps.core.ui.utils.LambdaBackPressedCallback
import com.dravono.apps.core.ui.utils.dpToPx
import com.dravono.apps.feature.sessions.details.ProgramHost
import com.dravono.apps.feature.sessions.details.ProgramFragment
import com.dravono.apps.feature.sessions.details.ProgramInitData
import com.dravono.apps.feature.sessions.list.ProgramListActivity
import com.dravono.feature.sessions.R
import com.dravono.feature.sessions.databinding.FragmentProgramPlaylistBinding
import ui.date.format.DateFormatStyle
import javax.inject.Inject
import app.program.list.Program
import app.program.list.ProgramListAdapter
import app.program.list.ProgramListAdapter.ProgramListCallbacks
import app.theme.AppColoring

class ProgramPlaylistFragment : ProgramPlaylistBaseFragment<ProgramPlaylistViewState, ProgramPlaylistViewModel>(),
    ProgramListCallbacks,
    ProgramHost {

    /**
     * Lateinit, so handling an ad event before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var advertActionHandler: BannerNavigator

    /**
     * Lazy so arguments are read on first use; requireArguments throws if the fragment has none.
     */
    private val args: ProgramPlaylistFragmentArgs by lazy { ProgramPlaylistFragmentArgs.fromBundle(requireArguments()) }
    private val adapter: ProgramListAdapter = ProgramListAdapter(this, DateFormatStyle.DATE_FULL_YEAR)
    /**
     * The cleanup block detaches the list adapter and drops the sheet behavior, after which any
     * bottomSheet access fails.
     */
    private var binding: FragmentProgramPlaylistBinding by viewBinding { binding ->
        binding.sheet.list.adapter = null
        bottomSheetBehavior = null
    }
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * requireNotNull throws if used before onViewCreated sets the behavior or after the binding
     * cleanup clears it.
     */
    private val bottomSheet: BottomSheetBehavior<*>
        get() = requireNotNull(bottomSheetBehavior)

    private var lastSession: Program? = null
    private var detailsFragment: ProgramFragment? = null

    /**
     * Starts disabled; it is only enabled and registered while the sheet is expanded.
     */
    private val backCallback = LambdaBackPressedCallback(false) {
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun enableBackCallback() {
        // Registered against the view lifecycle, and removed again on collapse, so each expansion
        // adds it afresh.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        backCallback.isEnabled = true
    }

    override fun createViewModel(): ProgramPlaylistViewModel {
        return ViewModelProvider(this).get(ProgramPlaylistViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loading in onCreate runs once per fragment instance, not again when only the view is
        // recreated.
        viewModel.loadPlaylist(args.viewId, args.contentContext)
        viewModel.loadProgram(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
        FragmentProgramPlaylistBinding.inflate(inflater, container, false).run {
            binding = this
            root
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before the bottomSheet getter is used below and in list callbacks.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.sheet.root)

        (activity as? ToolbarHost)?.setToolbarTitle("")

        binding.sheet.list.adapter = adapter
        binding.sheet.list.layoutManager = LinearLayoutManager(context)
        binding.sheet.header.setOnClickListener { toggleBottomSheet() }
        binding.retryButton.setOnClickListener { viewModel.loadProgram(null) }
        bottomSheet.addBottomSheetCallback(bottomSheetCallback)

        // Posted so the view has been laid out and its width and height are no longer zero.
        view.post { updateMaxHeight(view) }
        viewModel.events.observe(viewLifecycleOwner, ::eventHandler)
    }

    override fun renderContent(state: ProgramPlaylistViewState) {
        binding.loader.isVisible = state.isLoading

        // Placeholder title until a session arrives.
        binding.sheet.title.text = state.session?.title ?: "..."
        showSession(state.session, state.ad)
        adapter.setItems(state.playlist)
        // Retry is offered only when no session loaded and an error is present.
        binding.retryButton.isVisible = state.session == null && state.errorMessage != null
        if (state.isLoading) {
            binding.shimmer.shimmerLayout.startShimmer()
        }
        // The host activity is finished, and the list activity is started with the same args; the
        // start is skipped when the fragment has no context.
        if (state.isEmpty) {
            activity?.finish()
            val context = context ?: return
            startActivity(
                ProgramListActivity.createIntent(
                    context,
                    args.viewId,
                    args.contentContext,
                    args.label,
                    args.color
                )
            )
        }
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        // Forwarded so list rows use the same coloring.
        adapter.coloring = coloring
    }

    override fun onRefresh() {
        viewModel.onBackClicked()
    }

    override fun onProgramClick(program: Program) {
        viewModel.onProgramClicked(program)
    }

    override fun onProgramVisible(program: Program, allProgram: List<Program>, index: Int) {
        // Collapses the sheet so the chosen program's details are visible, then loads that program
        // by id.
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        viewModel.loadProgram(program.id)
    }

    override fun onAdvertClicked(adId: String) {
        viewModel.onAdClicked(adId)
    }

    /**
     * Declared below onViewCreated but initialized at construction, so it exists when registered
     * there.
     */
    private val bottomSheetCallback = BottomSheetStateCallback { _, state ->
        updateBackCallback(state)
        // The toggle sits at 0 degrees only when collapsed; expanded, dragging or settling states
        // flip it to 180.
        binding.sheet.toggle.rotationX = getRotationAngle(state == BottomSheetBehavior.STATE_COLLAPSED)
    }

    private fun showSession(session: Program?, advertSection: BannerAdvertSection?) {
        detailsFragment?.view?.isInvisible = session == null
        // Equal sessions are skipped to avoid reloading the ad and details; lastSession is not
        // reset on null, so a reappearing session is also skipped.
        if (session == null || session == lastSession) return
        lastSession = session

        val initData = ProgramInitData(
            id = session.id,
            context = session.sessionContext,
            title = session.title,
            startsAt = session.beginsAt,
            endsAt = session.endsAt,
            format = session.format,
        )
        (activity as? ToolbarHost)?.setToolbarTitle(session.title)
        advertSection?.let { viewModel.loadAd(it.adId) }
        // An existing details fragment is updated in place rather than replaced.
        val currentFragment = detailsFragment
        if (currentFragment != null) {
            currentFragment.updateProgram(initData)
            currentFragment.setAdvertSection(advertSection)
            return
        }

        val fragment = createDetailsFragment(initData, advertSection)
        // commit is asynchronous, so detailsFragment's view can still be null on the next render,
        // and the visibility update above then does nothing.
        childFragmentManager.beginTransaction().replace(R.id.details_container, fragment).commit()
        detailsFragment = fragment
    }

    private fun createDetailsFragment(initData: ProgramInitData, advertSection: BannerAdvertSection?) =
        ProgramFragment.newInstance(initData).apply {
            setAdvertSection(advertSection)
        }

    private fun toggleBottomSheet() {
        // Any state other than expanded, including dragging or settling, goes to expanded.
        bottomSheet.state = when (bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED) {
            true -> BottomSheetBehavior.STATE_COLLAPSED
            false -> BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun disableBackCallback() {
        backCallback.isEnabled = false
        backCallback.remove()
    }

    private fun updateBackCallback(state: Int) {
        // Other states leave the back callback as it is.
        when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> enableBackCallback()
            BottomSheetBehavior.STATE_COLLAPSED -> disableBackCallback()
        }
    }

    private fun getRotationAngle(bottomSheetIsCollapsed: Boolean): Float {
        return if (bottomSheetIsCollapsed) 0f else ROTATION_ANGLE
    }

    // Keeps the sheet below a 16:9 area at the top of the parent.
    private fun updateMaxHeight(parent: View) {
        // Example: a 1080×2000 parent gives 1080*9/16 = 607 with integer division; if dpToPx
        // yields 22 for 8dp, maxHeight is 2000-607-22 = 1371.
        binding.sheet.root.maxHeight = parent.height - (parent.width * 9 / 16) - dpToPx(parent.context, ITEM_SPACING)
    }

    private companion object {
        /**
         * Gap in dp kept between the 16:9 area and the sheet.
         */
        private const val ITEM_SPACING = 8f
        private const val ROTATION_ANGLE = 180f
    }

    /**
     * The when is exhaustive over the sealed event class, so each new event type must get a branch
     * here.
     */
    private fun eventHandler(event: ProgramPlaylistEvent) = when (event) {
        is ProgramPlaylistEvent.AdOpenEvent -> {
            advertActionHandler.handleBannerEvent(this, event.bannerEvent)
        }
    }
}
