/*
 * Shows a titled rating bar for one RatingSection and reports each user change back through
 * RatingCallbacks as a whole RatingSection. bind stores the item and registers this holder as the
 * bar's click listener, so onRatingChanged can copy the stored section with the new rating, while
 * a tap on the row reports the item unchanged.
 */
package app.sessions.adapter

import android.view.ViewGroup
import app.recycler.BaseViewHolder
import app.sessions.R
import app.sessions.databinding.RatingBinding
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.tintRatingBar
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.core.ui.widget.SwapRatingBar
import com.dravono.apps.feature.sessions.details.RatingSection

internal class RatingViewHolder(
    binding: RatingBinding,
    private val callbacks: RatingCallbacks
) : BaseViewHolder<RatingSection>(binding.root), SwapRatingBar.OnRatingBarClickedListener {

    private val titleView = binding.title
    private val ratingBar = binding.rating

    /**
     * Assigned in bind before the listener is attached, which is what lets onRatingChanged read
     * it.
     */
    private lateinit var ratingSection: RatingSection

    override fun onRatingChanged(rating: Float) {
        callbacks.onSectionChanged(ratingSection.copy(rating = rating))
    }

    override fun bind(item: RatingSection, coloring: AppColoring) {
        super.bind(item, coloring)
        ratingSection = item
        // A section with no rating yet shows an empty bar (0f).
        ratingBar.rating = item.rating ?: 0f
        ratingBar.setOnRatingBarClickedListener(this)
        itemView.setOnClickListener { callbacks.onSectionChanged(item) }

        titleView.setTextColor(coloring.secondaryColor)
        ratingBar.tintRatingBar(coloring)
    }

    interface RatingCallbacks {
        fun onSectionChanged(section: RatingSection)
    }

    companion object RatingViewHolderFactory {
        fun create(parent: ViewGroup, callbacks: RatingCallbacks) =
            RatingViewHolder(RatingBinding.bind(ViewUtils.inflate(parent, R.layout.view_session_details_rating_item)), callbacks)
    }
}
