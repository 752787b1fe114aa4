/*
 * Shows banner adverts in a RecyclerView, with each row a ComposeView, and reports an advert as
 * visible only while the hosting lifecycle is resumed. When a holder attaches, it and its position
 * are recorded, and the ad is reported at once if the host is already resumed. Otherwise the
 * resume observer later reports every attached holder's current position. The observer is
 * registered on the view-tree lifecycle owner when the adapter joins a RecyclerView and removed
 * when it leaves, and clicks are passed up as the advert id.
 */
package app.advert

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class BannerAdvertRecyclerAdapter(
    private val onClick: (String) -> Unit,
    private val onAdVisible: (String) -> Unit
) : ListAdapter<BannerAdvertSection, BannerAdvertRecyclerAdapter.BannerAdvertViewHolder>(
    BannerAdvertDiffCallback()
) {
    /**
     * While null, isResumed returns false and attach-time reports are skipped.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    private val visiblePositions = mutableSetOf<Int>()
    /**
     * Holders attached to the window; their current positions refresh [visiblePositions] on resume.
     */
    private val attachedHolders = mutableSetOf<BannerAdvertViewHolder>()
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)

            // Now that we are resumed, report the attached adverts as visible
            visiblePositions.clear()
            // Positions are read at resume time rather than at attach, so a holder that moved
            // since attaching is reported at its current index.
            attachedHolders.mapTo(visiblePositions) { it.bindingAdapterPosition }
            visiblePositions.forEach { dispatchAdVisible(it) }
        }
    }

    private fun isResumed() = lifecycleOwner?.lifecycle?.currentState
        ?.isAtLeast(Lifecycle.State.RESUMED) == true

    /**
     * Reports the advert at [position] as visible if the lifecycle is resumed.
     */
    private fun notifyAdVisible(position: Int) {
        if (isResumed()) {
            dispatchAdVisible(position)
        }
    }

    private fun dispatchAdVisible(position: Int) {
        // A position past the end of currentList, or NO_POSITION (-1), gives null and nothing is
        // reported.
        val item = currentList.getOrNull(position) ?: return
        onAdVisible(item.adId)
    }

    override fun onViewDetachedFromWindow(holder: BannerAdvertViewHolder) {
        super.onViewDetachedFromWindow(holder)
        attachedHolders.remove(holder)
        // Detached holders leave both sets, so a later resume does not report adverts that are off
        // screen.
        visiblePositions.remove(holder.bindingAdapterPosition)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val newLifecycleOwner = recyclerView.findViewTreeLifecycleOwner()
        newLifecycleOwner?.lifecycle?.addObserver(lifecycleObserver)
        lifecycleOwner = newLifecycleOwner
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
    }

    override fun onBindViewHolder(holder: BannerAdvertViewHolder, position: Int) =
        holder.bind(getItem(position), onClick)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BannerAdvertViewHolder(ComposeView(parent.context))

    override fun onViewAttachedToWindow(holder: BannerAdvertViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.bindingAdapterPosition
        attachedHolders.add(holder)
        visiblePositions.add(position)
        // This runs on every attach, so an advert scrolled away and back while resumed is reported
        // again.
        notifyAdVisible(position)
    }

    class BannerAdvertViewHolder(
        private val binding: ComposeView
    ) : RecyclerView.ViewHolder(binding.rootView) {

        fun bind(item: BannerAdvertSection, onClick: (String) -> Unit) {
            // setContent replaces the composition on each bind, so a recycled holder shows the new
            // item's url and sends the new id on click.
            binding.setContent {
                BannerAdvertisement(
                    advertUrl = item.advertUrl,
                    onClick = { onClick(item.adId) }
                )
            }
        }
    }
}
