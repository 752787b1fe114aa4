/*
 * Turns a list of exhibitor detail sections into RecyclerView rows. Each SectionItem kind gets an
 * integer view type in getItemViewType, onCreateViewHolder inflates the holder for that type, and
 * onBindViewHolder casts the holder back and hands it the section's payload along with the
 * inherited coloring. These three when blocks must stay in step. A section given one type but cast
 * to a different holder in bind fails at runtime with a ClassCastException. One Callbacks object
 * is shared by every holder that takes callbacks, so the host implements all card actions in one
 * place.
 */
package app.bravano.cards

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.contact.ContactDetailsViewHolder
import app.documents.DocumentCard.DocumentsCallbacks
import app.documents.DocumentsViewHolder
import app.bravano.cards.AdCardViewHolder.AdCallbacks
import app.bravano.cards.DetailCardViewHolder.DetailCallbacks
import app.bravano.cards.LinkedBravanoViewHolder.LinkedBravanoCallbacks
import app.bravano.cards.ProductsViewHolder.ProductsCallbacks
import app.bravano.databinding.InfoSectionBinding
import app.bravano.databinding.ShimmerBinding
import app.customfields2.FileViewHolder
import app.customfields2.FileViewHolder.FileCallbacks
import app.people.Person2
import app.program.list.ProgramSectionViewHolder
import app.program.list.ProgramSectionViewHolder.ProgramSectionCallbacks
import app.recycler.BaseListAdapter
import app.recycler.ColoringSource
import app.recycler.ShimmerViewHolder
import app.socialmedia.SocialMediaViewHolder
import app.briledor.slots.TimeSlotsViewHolder
import app.briledor.slots.TimeSlotsViewHolder.SlotCardCallbacks
import slotbindings.SlotsBinding
import com.dravono.apps.core.ui.adapter.person.PeopleCardViewHolder.PeopleCardCallbacks
import com.dravono.apps.core.ui.adapter.person.PersonCardViewHolder
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingListSectionViewHolder
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingListSectionViewHolder.MeetingListSectionCallbacks
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.feature.bravano.details.model.AdvertisementSection
import com.dravono.apps.feature.bravano.details.model.ContactDetailsSection
import com.dravono.apps.feature.bravano.details.model.CustomFieldSection
import com.dravono.apps.feature.bravano.details.model.DetailsSection
import com.dravono.apps.feature.bravano.details.model.DocumentsSection
import com.dravono.apps.feature.bravano.details.model.InfoSection
import com.dravono.apps.feature.bravano.details.model.LinkedBravanoSection
import com.dravono.apps.feature.bravano.details.model.LoadingSection
import com.dravono.apps.feature.bravano.details.model.MeetingSection
import com.dravono.apps.feature.bravano.details.model.MeetingsSection
import com.dravono.apps.feature.bravano.details.model.MembersSection
import com.dravono.apps.feature.bravano.details.model.ProductSection
import com.dravono.apps.feature.bravano.details.model.ProgramSection
import com.dravono.apps.feature.bravano.details.model.SectionItem
import com.dravono.apps.feature.bravano.details.model.ProgressSection
import com.dravono.apps.feature.bravano.details.model.SocialMediaSection

/**
 * appColoringProvider goes only to the time-slot holder; the other holders get callbacks at
 * creation and coloring at bind time.
 */
class ExhibitorDetailsAdapter(
    private val appColoringProvider: ColoringSource,
    val callbacks: Callbacks
) : BaseListAdapter<SectionItem, RecyclerView.ViewHolder>() {

    /**
     * View type ids must be distinct, because onCreateViewHolder routes on them. Several names
     * differ from their section: TYPE_TRAVELER serves DetailsSection, TYPE_IFRAME serves
     * MeetingsSection and TYPE_DETAILS serves LinkedBravanoSection.
     */
    companion object {
        /**
         * LoadingSection and ProgressSection share this type, so both render the same shimmer
         * placeholder.
         */
        private const val TYPE_SHIMMER = 0
        private const val TYPE_INFO = 1
        private const val TYPE_MEETING = 2
        private const val TYPE_TRAVELER = 3
        private const val TYPE_MEMBERS = 4
        private const val TYPE_DOCUMENTS = 5
        private const val TYPE_IFRAME = 6
        private const val TYPE_PROGRAM = 7
        private const val TYPE_PRODUCTS = 8
        private const val TYPE_CUSTOM_FIELDS = 9
        private const val TYPE_SOCIAL_MEDIA = 10
        private const val TYPE_CONTACT = 11
        private const val TYPE_DETAILS = 12
        private const val TYPE_ADVERTISEMENT = 13
    }

    override fun getItemViewType(position: Int): Int {
        // The when is an expression with no else branch, so every SectionItem kind needs a branch
        // here, and a new section kind will not compile until it is given a type.
        return when (val item = items[position]) {
            // These two are matched by equality rather than by type check, and both become a
            // shimmer row.
            LoadingSection, ProgressSection -> TYPE_SHIMMER
            is InfoSection -> TYPE_INFO
            is MeetingSection -> TYPE_MEETING
            is DetailsSection -> TYPE_TRAVELER
            is MembersSection -> TYPE_MEMBERS
            is DocumentsSection -> TYPE_DOCUMENTS
            is MeetingsSection -> TYPE_IFRAME
            is ProgramSection -> TYPE_PROGRAM
            is ProductSection -> TYPE_PRODUCTS
            is CustomFieldSection -> TYPE_CUSTOM_FIELDS
            is SocialMediaSection -> TYPE_SOCIAL_MEDIA
            is ContactDetailsSection -> TYPE_CONTACT
            is LinkedBravanoSection -> TYPE_DETAILS
            is AdvertisementSection -> TYPE_ADVERTISEMENT
        }
    }

    /**
     * Only MeetingsSection compares its payload: two meeting lists match when their data are
     * equal, so an unchanged list gives true and a list with one more meeting gives false. Any
     * other pair counts as the same content whenever both items have the same class, whatever
     * their fields hold.
     */
    override fun areContentsTheSame(oldItem: SectionItem, newItem: SectionItem): Boolean {
        if (oldItem is MeetingsSection && newItem is MeetingsSection) {
            return oldItem.data == newItem.data
        }
        return oldItem.javaClass == newItem.javaClass
    }

    /**
     * itemType is whatever getItemViewType returned for some position; the else branch runs only
     * for a number outside 0..13, and it throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder{
        return when (itemType) {
            TYPE_SHIMMER -> {
                // The row is inflated with attachToRoot false because RecyclerView attaches holder
                // views itself.
                val binding = ShimmerBinding.inflate(parent.layoutInflater, parent, false)
                ShimmerViewHolder(binding.root, binding.shimmer, null)
            }

            // This holder receives the adapter itself rather than the callbacks; callbacks is a
            // public val, so the head card actions in Callbacks can be reached through it.
            TYPE_INFO -> InfoSectionViewHolder(
                binding = InfoSectionBinding.inflate(parent.layoutInflater, parent, false),
                parentAdapter = this
            )

            // This is the only holder that takes appColoringProvider; callbacks can fill
            // cardCallbacks because Callbacks extends SlotCardCallbacks.
            TYPE_MEETING -> TimeSlotsViewHolder(
                binding = SlotsBinding.inflate(parent.layoutInflater, parent, false),
                appColoringProvider = appColoringProvider,
                cardCallbacks = callbacks
            )

            // Each holder below that takes callbacks accepts the combined object, because
            // Callbacks extends that holder's own callback interface.
            TYPE_TRAVELER -> DetailCardViewHolder.create(parent, callbacks)
            TYPE_MEMBERS -> PersonCardViewHolder(parent, callbacks)
            TYPE_DOCUMENTS -> DocumentsViewHolder.create(parent, callbacks)
            TYPE_IFRAME -> MeetingListSectionViewHolder.create(parent, callbacks)
            TYPE_PROGRAM -> ProgramSectionViewHolder.create(parent, callbacks)
            TYPE_PRODUCTS -> ProductsViewHolder.Factory.create(parent, callbacks)
            TYPE_CUSTOM_FIELDS -> FileViewHolder.FileViewHolderFactory.create(parent, callbacks)
            // Social media and contact rows are built without any callbacks.
            TYPE_SOCIAL_MEDIA -> SocialMediaViewHolder.create(parent)
            TYPE_CONTACT -> ContactDetailsViewHolder.create(parent)
            TYPE_DETAILS -> LinkedBravanoViewHolder.Factory.create(parent, callbacks)
            TYPE_ADVERTISEMENT -> AdCardViewHolder.create(parent, callbacks)
            else -> throw IllegalArgumentException("Not supported view type: $itemType")
        }
    }

    /**
     * Each cast relies on the holder having been created for the type getItemViewType gave this
     * same position. The payload handed over differs by section: items, data, fields, links,
     * meetingCard, or the whole section.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            // The shimmer holder only starts its animation, and no section data is bound.
            LoadingSection, ProgressSection -> (holder as ShimmerViewHolder).showShimmer()
            is MeetingSection -> (holder as TimeSlotsViewHolder).bind(item.meetingCard, coloring)
            is MembersSection -> (holder as PersonCardViewHolder).bind(item.items, coloring)
            is InfoSection -> (holder as InfoSectionViewHolder).bind(item, coloring)
            is DetailsSection -> (holder as DetailCardViewHolder).bind(item, coloring)
            is DocumentsSection -> (holder as DocumentsViewHolder).bind(item.items, coloring)
            is MeetingsSection -> {
                (holder as MeetingListSectionViewHolder).bind(item.data, coloring)
            }

            is AdvertisementSection -> (holder as AdCardViewHolder).bind(item, coloring)
            is ProgramSection -> (holder as ProgramSectionViewHolder).bind(item.data, coloring)
            is ProductSection -> (holder as ProductsViewHolder).bind(item.data, coloring)
            is CustomFieldSection -> (holder as FileViewHolder).bind(item.fields, coloring)
            is SocialMediaSection -> (holder as SocialMediaViewHolder).bind(item.links, coloring)
            is ContactDetailsSection -> (holder as ContactDetailsViewHolder).bind(item.items, coloring)
            is LinkedBravanoSection -> (holder as LinkedBravanoViewHolder).bind(item.data, coloring)
        }
    }

    /**
     * The host implements this once and passes it to every holder that takes callbacks. It
     * therefore extends each holder's callback interface, plus the head card actions declared
     * below.
     */
    interface Callbacks : PeopleCardCallbacks<Person2>,
        ProgramSectionCallbacks,
        SlotCardCallbacks,
        DetailCallbacks,
        ProductsCallbacks,
        LinkedBravanoCallbacks,
        DocumentsCallbacks,
        AdCallbacks,
        FileCallbacks,
        MeetingListSectionCallbacks {
        // The head card's actions (InfoSectionViewHolder).
        fun onChat()

        /**
         * These head card actions are not called from this adapter directly; they are reachable
         * through callbacks, which InfoSectionViewHolder can reach via parentAdapter.
         */
        fun onMeetingRequest()

        fun onShare()

        fun onBookmarkAction()

        /** The one location: its map or its link. */
        fun onLocationsMap()

        /** Several locations: their list. */
        fun onLocationsOnline()
    }
}
