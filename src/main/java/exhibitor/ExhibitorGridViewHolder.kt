/*
 * Binds one exhibitor card in a grid, constrained or default layout, and reports taps and bookmark
 * toggles by adapter position. The factory methods inflate a layout and give the holder its card
 * renderer and bookmark button. bind then fills the card, styles the bookmark button from the
 * item's bookmark state and installs a listener on it. Positions are read when an event fires, not
 * at bind time, so they follow the row if it moves.
 */
package exhibitor

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.people.card.CardBinder
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.Bookmark.BookmarkState
import com.dravono.apps.core.ui.utils.SparkButton
import com.dravono.apps.core.ui.utils.ViewUtils
import databinding.ItemExhibitorConstraintBinding
import databinding.ItemExhibitorDefaultBinding
import databinding.ItemExhibitorGridBinding
import sparkbutton.SparkButtonListener

class ExhibitorGridViewHolder(
    view: View,
    private val exhibitorDataRenderer: CardBinder,
    private val bookmarkButton: SparkButton,
    private val callbacks: Callbacks,
    private val alwaysHideType: Boolean = false,
) : BaseViewHolder<Exhibitor>(view) {
    /**
     * clipToOutline makes the card's children clip to the view's outline shape; a click anywhere
     * on the card goes to onItemClick.
     */
    init {
        itemView.clipToOutline = true
        view.setOnClickListener(this::onItemClick)
    }

    private fun onItemClick(view: View) {
        // Negative positions, such as RecyclerView.NO_POSITION while the row is being removed, are
        // dropped.
        bindingAdapterPosition.takeIf { it >= 0 }?.let { callbacks.onClick(it) }
    }

    override fun bind(item: Exhibitor, coloring: AppColoring) {
        super.bind(item, coloring)
        // Type hiding is only ever switched on here, so the factory that built the holder decides
        // it once.
        with(exhibitorDataRenderer) {
            bind(item.name, item.group, item.booth, item.image)
            applyColor(coloring)
            if (alwaysHideType) {
                hideType()
            }
        }
        bindBookmark(item.context.bookmark, coloring)
        with(bookmarkButton) {
            setEventListener(object : SparkButtonListener {
                override fun onEventStart(button: ImageView?, isActive: Boolean) {
                    // An uncheck is reported at once; a check is reported when its spark ends.
                    if (!isActive) {
                        notifyBookmarkChanged(false)
                    }
                }

                override fun onEventCancel(button: ImageView?, isActive: Boolean) {
                    // do nothing
                }

                override fun onEventEnd(button: ImageView?, isActive: Boolean) {
                    // A finished event reports the button's final state, whether true or false.
                    notifyBookmarkChanged(isActive)
                }
            })
        }
    }

    private fun bindBookmark(bookmark: Bookmark, coloring: AppColoring) {
        // Unavailable hides the button. The other states go through bindBookmarkState, which makes
        // it visible again, so a recycled holder that hid it shows it for a bookmarkable
        // exhibitor.
        when (bookmark) {
            is BookmarkState.Bookmarked -> bindBookmarkState(bookmark.isBookmarked, coloring)
            is BookmarkState.NotBookmarked -> bindBookmarkState(false, coloring)
            is Bookmark.Unavailable -> bookmarkButton.visibility = View.GONE
        }
    }

    private fun bindBookmarkState(bookmarked: Boolean, coloring: AppColoring) {
        with(bookmarkButton) {
            setColors(primaryColor = coloring.secondaryColor, secondaryColor = coloring.secondaryColor)
            setActiveImageTint(coloring.secondaryColor)
            isChecked = bookmarked
            visibility = View.VISIBLE
        }
    }

    private fun notifyBookmarkChanged(isBookmarked: Boolean) {
        // Unlike onItemClick, this does not filter negative positions; the adapter's
        // onBookmarkChanged checks them.
        callbacks.onBookmarkChanged(bindingAdapterPosition, isBookmarked)
    }

    interface Callbacks {
        fun onBookmarkChanged(position: Int, isBookmarked: Boolean)

        fun onClick(position: Int)
    }

    companion object {
        /**
         * Grid and constrained cards both hide the item type and take the bookmark button from the
         * info view; the default card keeps the type and uses a button held directly in its
         * binding.
         */
        fun createGrid(
            parent: ViewGroup,
            callbacks: Callbacks,
        ): ExhibitorGridViewHolder {
            val binding = ItemExhibitorGridBinding.inflate(
                ViewUtils.layoutInflater(parent), parent, false,
            )
            return ExhibitorGridViewHolder(
                binding.root,
                binding.infoView.renderer,
                binding.infoView.binding.bookmarkButton,
                callbacks,
                alwaysHideType = true,
            )
        }

        fun createConstraint(
            parent: ViewGroup,
            callbacks: Callbacks,
        ): ExhibitorGridViewHolder {
            val binding = ItemExhibitorConstraintBinding.inflate(
                ViewUtils.layoutInflater(parent), parent, false,
            )
            return ExhibitorGridViewHolder(
                binding.root,
                binding.infoView.renderer,
                binding.infoView.binding.bookmarkButton,
                callbacks,
                alwaysHideType = true,
            )
        }

        fun createDefault(
            parent: ViewGroup,
            callbacks: Callbacks,
        ): ExhibitorGridViewHolder {
            val binding = ItemExhibitorDefaultBinding.inflate(
                ViewUtils.layoutInflater(parent), parent, false,
            )
            return ExhibitorGridViewHolder(
                binding.root,
                binding.infoView.renderer,
                binding.bookmarkButton,
                callbacks,
            )
        }
    }
}
