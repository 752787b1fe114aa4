/*
 * Shows a full-screen dialog carousel: a ViewPager2 of images, a TabLayout of thumbnails kept in
 * step with it, a title and a close button. newInstance packs the Uris, start position and title
 * into the arguments. onAttach then fills the adapter, onCreateContentView stores the binding,
 * onViewCreated wires the pager, tabs and close button, and onStart sizes and colours the dialog
 * window. The adapter lives as long as the fragment and outlives each view, so the binding's
 * release step detaches it from the pager.
 */
package app.imageviewer

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import app.presentation.ColorIds
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.getColorCompat
import com.dravono.apps.core.ui.utils.setupWithViewPager2
import ep.ParticipantRow
import app.theme.AppColoring

class ImageCarouselFragment : ThemedFragment() {
    private val adapter = ImageCarouselAdapter()

    /**
     * On release the pager's adapter is cleared so the destroyed pager no longer holds the
     * fragment-owned adapter.
     */
    private var binding: ParticipantRow by viewBinding {
        it.viewPager.adapter = null
    }

    companion object {
        /**
         * bundleOf only accepts the list if its runtime class is Serializable (an ArrayList is;
         * otherwise it throws IllegalArgumentException), and onAttach reads it back with
         * getSerializable.
         */
        fun newInstance(uris: List<Uri>, initialPosition: Int, title: String) = ImageCarouselFragment().apply {
            arguments = bundleOf(
                "uris" to uris,
                "initial_position" to initialPosition,
                "title" to title
            )
        }
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)

        binding.tabLayout.setSelectedTabIndicatorColor(coloring.secondaryColor)
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ParticipantRow.inflate(inflater, container, false).also {
            binding = it
        }.root

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Filled here, before the view exists, so the pager already has items when onViewCreated
        // sets the adapter and jumps to the start position; the cast is unchecked.
        adapter.setItems(
            requireArguments().getSerializable("uris") as List<Uri>
        )
    }

    override fun onStart() {
        super.onStart()

        // With no context attached, none of the window setup below runs.
        val context = context ?: return

        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                context.getColorCompat(ColorIds.carouselBackground)
            )
        )
        // Clearing FLAG_FULLSCREEN keeps the status bar visible over the carousel.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.title.text = arguments?.getString("title")
        binding.viewPager.adapter = adapter
        // Keeps two pages on each side of the current one alive; at page 3, pages 1 to 5 stay
        // built.
        binding.viewPager.offscreenPageLimit = 2
        // Runs after the adapter is set so the target exists; false jumps there without a scroll
        // animation.
        binding.viewPager.setCurrentItem(
            requireArguments().getInt("initial_position"),
            false
        )

        // Each tab shows a thumbnail of the image at its position
        binding.tabLayout.setupWithViewPager2(binding.viewPager) { tab, position ->
            tab.setCustomView(
                adapter.createItemView(
                    tab.view,
                    position
                )
            )
        }

        // If the fragment is not shown as a dialog, dialog is null and the button does nothing.
        binding.closeButton.setOnClickListener { dialog?.dismiss() }
    }
}
