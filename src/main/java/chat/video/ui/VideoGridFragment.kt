/*
 * Hosts participant tiles in a three-column RecyclerView grid backed by a ParticipantAdapter. Each
 * VonageViewState received through VideoStateListener has its streams list pushed straight into
 * the adapter. The adapter is created with the fragment rather than the view, so onStateChanged
 * does not depend on the view existing.
 */
package chat.video.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.dravono.apps.feature.chat.video.VonageViewState
import databinding.VideoGridBinding
import app.chat.core.FormLayouts
import chat.video.ui.MultiSelectQualifyingQuestion as InvitableLists

class VideoGridFragment : InvitableLists(), VideoStateListener {
    private val gridAdapter = ParticipantAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(FormLayouts.videoGrid, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is kept only locally here; only the adapter, which the fragment owns, is
        // held beyond this method.
        val binding = VideoGridBinding.bind(view)
        with(binding.recyclerView) {
            layoutManager = GridLayoutManager(
                view.context,
                DEFAULT_GRID_SIZE
            )
            adapter = gridAdapter
        }
        // Options-menu participation is turned on in onAttach, but the fragment's menu is hidden
        // here once the view exists.
        setMenuVisibility(false)
    }

    override fun onStateChanged(state: VonageViewState) {
        // Hands the whole streams list to the adapter on each state change, with no filtering
        // here.
        gridAdapter.setItems(state.streams)
    }

    companion object {
        fun newInstance(): VideoGridFragment = VideoGridFragment()

        private const val DEFAULT_GRID_SIZE = 3
    }
}
