/*
 * Maps each kind of session-detail section to its own view holder in a RecyclerView list.
 * getItemViewType turns the item's class into a VIEW_TYPE constant, onCreateViewHolder builds the
 * holder for that constant, and onBindViewHolder casts the holder back and binds the item, so the
 * three mappings must stay in step. One Callbacks object, extending every holder's callback
 * interface, is handed to each holder. Video holders get attach and recycle hooks, and the diff
 * checks always rebind some sections while leaving a non-refreshing video alone.
 */
package app.sessions.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.customfields2.FileViewHolder
import app.documents.DocumentCard
import app.documents.DocumentsViewHolder
import app.exhibitor.list.ExhibitorListSectionViewHolder
import app.people.Person2
import app.program.list.ProgramSectionViewHolder
import app.recycler.BaseListAdapter
import app.recycler.ShimmerViewHolder
import app.sessions.R
import com.dravono.apps.core.ui.adapter.person.PeopleCardViewHolder
import com.dravono.apps.core.ui.adapter.person.PersonCardViewHolder
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.feature.sessions.details.CustomFieldsSectionWrapper
import com.dravono.apps.feature.sessions.details.DocumentsSectionWrapper
import com.dravono.apps.feature.sessions.details.EmptySection
import com.dravono.apps.feature.sessions.details.EventViewsSection
import com.dravono.apps.feature.sessions.details.BravanoSection
import com.dravono.apps.feature.sessions.details.InfoSection
import com.dravono.apps.feature.sessions.details.LoadingItem
import com.dravono.apps.feature.sessions.details.PeopleSectionWrapper
import com.dravono.apps.feature.sessions.details.SessionsSection
import com.dravono.apps.feature.sessions.details.RatingSection
import com.dravono.apps.feature.sessions.details.SummarySection
import com.dravono.apps.feature.sessions.details.SessionSectionItem
import com.dravono.apps.feature.sessions.details.VideoSection

internal class SessionDetailsAdapter(private val callbacks: Callbacks) : BaseListAdapter<SessionSectionItem, RecyclerView.ViewHolder>() {

    /**
     * The when has no else branch, so as an expression it must cover every SessionSectionItem
     * subtype; a new subtype needs a branch here and then matching cases in the other two methods.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is SummarySection -> VIEW_TYPE_SESSION

        is LoadingItem -> VIEW_TYPE_SHIMMER
        is RatingSection -> VIEW_TYPE_RATING
        is EventViewsSection -> VIEW_TYPE_DETAILS_LIST
        is InfoSection -> VIEW_TYPE_INFO_SECTION_ITEM
        is CustomFieldsSectionWrapper -> VIEW_TYPE_FILE_ITEM
        is DocumentsSectionWrapper -> VIEW_TYPE_DOCUMENTS
        is PeopleSectionWrapper -> VIEW_TYPE_PERSON

        is BravanoSection -> VIEW_TYPE_EXHIBITOR
        is SessionsSection -> VIEW_TYPE_PROGRAM_SECTION
        is VideoSection -> VIEW_TYPE_VIDEO
        is EmptySection -> VIEW_TYPE_EMPTY
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on onCreateViewHolder having built the matching holder for this item's
        // view type. DocumentsSectionWrapper, for example, is bound through DocumentsViewHolder because
        // VIEW_TYPE_DOCUMENTS creates one.
        when (val item = items[position]) {
            is SummarySection -> (holder as SummarySectionViewHolder).bind(item, coloring)
            is LoadingItem -> (holder as ShimmerViewHolder).showShimmer()
            is RatingSection -> (holder as RatingViewHolder).bind(item, coloring)
            is EventViewsSection -> (holder as DetailsListViewHolder).bind(item, coloring)
            is CustomFieldsSectionWrapper -> (holder as FileViewHolder).bind(item.wrapped, coloring)
            is DocumentsSectionWrapper -> (holder as DocumentsViewHolder).bind(item.wrapped, coloring)
            is PeopleSectionWrapper -> (holder as PersonCardViewHolder).bind(item.wrapped, coloring)
            is BravanoSection -> (holder as ExhibitorListSectionViewHolder).bind(item.wrapped, coloring)

            is InfoSection -> (holder as InfoSectionViewHolder).bind(item, coloring)
            is SessionsSection -> (holder as ProgramSectionViewHolder).bind(item.card, coloring)
            is VideoSection -> (holder as VideoViewHolder).bind(item, coloring)
            is EmptySection -> Unit
        }
    }

    /**
     * An unknown viewType throws IllegalArgumentException, so every constant returned by
     * getItemViewType needs a case here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_SESSION -> SummarySectionViewHolder.create(parent, callbacks)
            VIEW_TYPE_SHIMMER -> ShimmerViewHolder(ViewUtils.inflate(parent, R.layout.view_session_details_header_shimmer))
            VIEW_TYPE_RATING -> RatingViewHolder.create(parent, callbacks)
            VIEW_TYPE_DETAILS_LIST -> DetailsListViewHolder.create(parent, callbacks)
            VIEW_TYPE_INFO_SECTION_ITEM -> InfoSectionViewHolder.create(parent, callbacks)
            VIEW_TYPE_FILE_ITEM -> FileViewHolder.create(parent, callbacks = callbacks)
            VIEW_TYPE_DOCUMENTS -> DocumentsViewHolder.create(parent, callbacks = callbacks)
            VIEW_TYPE_PERSON -> PersonCardViewHolder(parent, callbacks)
            VIEW_TYPE_EXHIBITOR -> ExhibitorListSectionViewHolder.create(parent, callbacks = callbacks, isBorderlessGrid = true)
            VIEW_TYPE_PROGRAM_SECTION -> ProgramSectionViewHolder.create(parent, callbacks)
            VIEW_TYPE_VIDEO -> VideoViewHolder.create(parent, callbacks)
            // An empty section takes no space.
            VIEW_TYPE_EMPTY -> object : RecyclerView.ViewHolder(View(parent.context)) {}

            else -> throw IllegalArgumentException("Unsupported viewType=$viewType")
        }
    }

    /**
     * Each time a video holder comes on screen it re-reads the lifecycle state of the view tree's
     * owner, so a player scrolled back into view resumes if the screen is resumed.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is VideoViewHolder) holder.onAttached()
    }

    /**
     * Recycling a video holder releases its player; bind sets the video again when the holder is
     * reused.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is VideoViewHolder) holder.onRecycled()
    }

    /**
     * A new VideoSection with refreshVideo false counts as unchanged whatever the old item is, so
     * the player is not rebound; any other new item, or a refreshing video, goes to the type
     * checks. Example: a new VideoSection with refreshVideo false gives true, while with true it
     * falls through to super.
     */
    override fun areContentsTheSame(oldItem: SessionSectionItem, newItem: SessionSectionItem): Boolean {
        val isRefreshVideo = ((newItem as? VideoSection)?.refreshVideo) ?: true
        return if (isRefreshVideo.not()) { // is not refreshing Video
            true
        } else {
            when {
                // Summary and Bravano sections are always reported changed, so every list update
                // rebinds them.
                oldItem is SummarySection && newItem is SummarySection -> false
                oldItem is BravanoSection && newItem is BravanoSection -> false
                // Two rating sections differ only when their rating does; other fields of
                // RatingSection are ignored here.
                oldItem is RatingSection && newItem is RatingSection -> oldItem.rating == newItem.rating
                else -> super.areContentsTheSame(oldItem, newItem)
            }
        }
    }

    /**
     * Any two VideoSections count as the same item, so the video row keeps its place and only
     * areContentsTheSame decides whether it is rebound.
     */
    override fun areItemsTheSame(oldItem: SessionSectionItem, newItem: SessionSectionItem): Boolean {
        return when {
            oldItem is VideoSection && newItem is VideoSection -> true
            else -> super.areItemsTheSame(oldItem, newItem)
        }
    }

    /**
     * One implementation serves every holder, which is why onCreateViewHolder passes the same
     * callbacks to each of them.
     */
    interface Callbacks : SummarySectionViewHolder.Callbacks,
        RatingViewHolder.RatingCallbacks,
        DetailsListViewHolder.SectionCallbacks,
        PeopleCardViewHolder.PeopleCardCallbacks<Person2>,
        ExhibitorListSectionViewHolder.Callbacks,
        InfoSectionViewHolder.InfoCallbacks,
        ProgramSectionViewHolder.ProgramSectionCallbacks,
        DocumentCard.DocumentsCallbacks,
        VideoViewHolder.VideoCallbacks,
        FileViewHolder.FileCallbacks

    private companion object SessionDetailsCompanion {
        /**
         * These values link getItemViewType to onCreateViewHolder and must be distinct; a shared
         * value would build one holder type for two item kinds and the cast in onBindViewHolder
         * would fail.
         */
        const val VIEW_TYPE_SHIMMER = -1
        const val VIEW_TYPE_SESSION = 0
        const val VIEW_TYPE_RATING = 1
        const val VIEW_TYPE_DETAILS_LIST = 2
        const val VIEW_TYPE_INFO_SECTION_ITEM = 3
        const val VIEW_TYPE_FILE_ITEM = 4
        const val VIEW_TYPE_DOCUMENTS = 5
        const val VIEW_TYPE_PERSON = 6
        const val VIEW_TYPE_EXHIBITOR = 7
        const val VIEW_TYPE_PROGRAM_SECTION = 8
        const val VIEW_TYPE_VIDEO = 9
        const val VIEW_TYPE_EMPTY = 10
    }
}
