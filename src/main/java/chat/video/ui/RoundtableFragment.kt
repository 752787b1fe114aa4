/*
 * Lays out a video roundtable. Live streams go to a VideoGridController attached to the flexbox
 * container, and participants go to a centered chip list. onStateChanged pushes each
 * VonageViewState's streams and participants into both. It writes through binding and the grid, so
 * it expects the view set up in onViewCreated. Coloring is forwarded to the grid and the chip
 * adapter, and tapping any chip opens the participant sheet.
 */
package chat.video.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.dravono.apps.core.common.DeviceUtils
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.feature.chat.video.VideoFragment as ParticipantListSheet
import com.dravono.apps.feature.chat.video.VideoParticipant
import com.dravono.apps.feature.chat.video.VonageViewState
import databinding.FragmentVideoRoundtableRendererBinding
import app.theme.AppColoring

class RoundtableFragment : MultiSelectQualifyingQuestion(), VideoStateListener,
    ChipHolder.ChipClickListener {

    private var binding: FragmentVideoRoundtableRendererBinding by viewBinding()
    private val participantLayout = VideoGridController()

    private val participantAdapter = ChipAdapter(this)

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        participantLayout.setColoring(coloring)
        participantAdapter.coloring = coloring
    }

    override fun onChipClick(item: VideoParticipant) {
        // The clicked item is not used. Every chip shows a new sheet in the child fragment
        // manager, with no tag.
        ParticipantListSheet.newInstance().show(childFragmentManager, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVideoRoundtableRendererBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // The clear is posted to the flexbox's message queue, so it runs after this callback
        // returns rather than inside it.
        binding.flexbox.post { participantLayout.clear() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        participantLayout.attach(binding.flexbox)

        val recyclerView = binding.participantsRecyclerView
        // Chips wrap onto rows and are centered on both axes.
        val layoutManager = FlexboxLayoutManager(view.context).apply {
            justifyContent = JustifyContent.CENTER
            alignItems = AlignItems.CENTER
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = participantAdapter

        // Disposal is tied to the view lifecycle, so the composition is released when the view is
        // destroyed even while the fragment itself lives on.
        binding.multiPersonIconView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(
                viewLifecycleOwner.lifecycle
            )
        )
    }

    override fun onStateChanged(state: VonageViewState) {
        // The calling placeholder appears only on phones while no stream exists. For example, a
        // phone with zero streams and three participants shows the group with three image URLs. A
        // tablet never shows it.
        val initializing = state.streams.isEmpty() && !DeviceUtils.isTablet(this)
        binding.callingGroup.isVisible = initializing
        if (initializing) {
            binding.multiPersonIconView.setImageUrls(state.participants.map { it.imageUrl })
        }
        participantLayout.setItems(state.streams)
        participantAdapter.setItems(state.participants)
        // The chip list is hidden on tablets and shown on phones, and this is reapplied on every
        // state.
        binding.participantsRecyclerView.isGone = DeviceUtils.isTablet(this)
    }

    companion object {

        fun newInstance(): RoundtableFragment {
            return RoundtableFragment()
        }
    }
}
