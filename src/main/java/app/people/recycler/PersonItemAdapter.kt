/*
 * Lists the sections of a person's page in a RecyclerView, with each section type shown by its own
 * view holder. getItemViewType maps each section class to a fixed number, and onCreateViewHolder
 * builds the matching holder from that number. onBindViewHolder then casts the holder back by the
 * item's class, so all three must keep the same pairing. One callbacks object serves every holder
 * that takes callbacks. The coloring is read from the adapter at bind time. Cards of types 12 and
 * 13 count as full width.
 */
package app.people.recycler

import app.recycler.BaseListAdapter
import app.recycler.ColoringSource
import app.recycler.ShimmerViewHolder
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.customfields2.FileViewHolder
import app.exhibitor.list.ExhibitorListSectionViewHolder
import app.briledor.slots.TimeSlotsViewHolder
import app.people.PersonModel
import app.program.list.ProgramSectionViewHolder
import app.upcoming.UpcomingMeetingListener
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingListSectionViewHolder as UpcomingMeetingViewHolder
import com.dravono.apps.core.ui.adapter.person.PeopleCardViewHolder
import com.dravono.apps.core.ui.adapter.person.PersonRowAdapterViewHolder
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.feature.people.person.AboutMeSection
import com.dravono.apps.feature.people.person.BookedMeetingListCardWrapper
import com.dravono.apps.feature.people.person.BottomSection
import com.dravono.apps.feature.people.person.CommonConnectionsSection
import com.dravono.apps.feature.people.person.ConnectionInfoSection
import com.dravono.apps.feature.people.person.CustomFieldItem
import com.dravono.apps.feature.people.person.DetailsCardSection
import com.dravono.apps.feature.people.person.BravanoSection
import com.dravono.apps.feature.people.person.GeneralSection
import com.dravono.apps.feature.people.person.WellaLixSectionCard
import com.dravono.apps.feature.people.person.MeetingCardWrapper
import com.dravono.apps.feature.people.person.MeetingFeedbackHintSection
import com.dravono.apps.feature.people.person.PastMeetingsSection
import com.dravono.apps.feature.people.person.PersonCardErrorSection
import com.dravono.apps.feature.people.person.PersonInvitation as PersonInvitationSection
import com.dravono.apps.feature.people.person.PersonSection
import com.dravono.apps.feature.people.person.ProgramCardWrapper
import com.dravono.apps.feature.people.person.QualifiersHintSection
import databinding.ConnectionInfoBinding
import databinding.ContactRequestBinding
import databinding.ProfileInfoBinding
import app.bravano.databinding.ShimmerBinding
import slotbindings.SlotsBinding

/**
 * appColoringProvider goes only to the time-slot holder. callbacks go to every holder except the
 * error and shimmer rows.
 */
class PersonItemAdapter(
    private val appColoringProvider: ColoringSource,
    private val callbacks: PersonItemCallbacks,
) : BaseListAdapter<PersonSection, RecyclerView.ViewHolder>() {
    /**
     * Gathers every holder's callback interface so one object can serve all rows. A new holder
     * with callbacks needs its interface added here before it can be given callbacks.
     */
    interface PersonItemCallbacks :
        GeneralCardViewHolder.GeneralCardCallbacks,
        TimeSlotsViewHolder.SlotCardCallbacks,
        PersonInvitationViewHolder.ActionCallbacks,
        PeopleCardViewHolder.PeopleCardCallbacks<PersonModel>,
        ConnectionInfoViewHolder.Callbacks,
        ProfileInfoViewHolder.Callbacks,
        ProgramSectionViewHolder.ProgramSectionCallbacks,
        ExhibitorListSectionViewHolder.Callbacks,
        PersonMeetingsViewHolder.MeetingCallbacks,
        QualifiersHintViewHolder.QualifiersHintCallbacks,
        MeetingOptionsViewHolder.MeetingOptionsCallbacks,
        WellaLixSectionViewHolder.WellaLixCallbacks,
        AboutMeSectionViewHolder.AboutMeSectionListener,
        UpcomingMeetingListener,
        FileViewHolder.FileCallbacks

    private companion object {}

    /**
     * Because this when is an expression, it must cover every PersonSection type, so a new section
     * fails to compile until it gets a number. The numbers do not follow declaration order:
     * BottomSection is -1 and WellaLixSectionCard is 15. Each number needs a branch in
     * onCreateViewHolder, or creation throws.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is GeneralSection -> 0
            is MeetingCardWrapper -> 1
            is BookedMeetingListCardWrapper -> 2
            is PersonInvitationSection -> 3
            is DetailsCardSection -> 4
            is BravanoSection -> 5
            is CommonConnectionsSection -> 6
            is ConnectionInfoSection -> 7
            is ProgramCardWrapper -> 8
            is PastMeetingsSection -> 9
            is CustomFieldItem -> 10
            is AboutMeSection -> 11
            is QualifiersHintSection -> 12
            is MeetingFeedbackHintSection -> 13
            is PersonCardErrorSection -> 14
            is BottomSection -> -1
            is WellaLixSectionCard -> 15
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The holder at this position was built from getItemViewType of the same item, so the cast
        // below matches only while both tables agree. Otherwise it fails with ClassCastException.
        val item = items[position]
        // Read once per bind and passed to every holder that takes a coloring.
        val coloring = this.coloring
        // The trailing let makes this when an expression, so the compiler checks that it covers
        // every section type. Wrapper sections pass their wrapped value, CustomFieldItem passes
        // its customField, and BottomSection only starts the shimmer.
        when (item) {
            is GeneralSection -> (holder as GeneralCardViewHolder).bind(item, coloring)
            is MeetingCardWrapper -> (holder as TimeSlotsViewHolder).bind(item.wrapped, coloring)
            is BookedMeetingListCardWrapper -> (holder as UpcomingMeetingViewHolder).bind(
                item.wrapped,
                coloring,
            )

            is PersonInvitationSection ->
                (holder as PersonInvitationViewHolder).bind(item, coloring)

            is DetailsCardSection -> (holder as ProfileInfoViewHolder).bind(item, coloring)
            is BravanoSection ->
                (holder as ExhibitorListSectionViewHolder).bind(
                    item.wrapped,
                    coloring,
                )

            is CommonConnectionsSection ->
                (holder as PersonRowAdapterViewHolder).bind(
                    item.wrapped,
                    coloring,
                )

            is ConnectionInfoSection -> (holder as ConnectionInfoViewHolder).bind(item, coloring)
            is ProgramCardWrapper -> (holder as ProgramSectionViewHolder).bind(item.wrapped, coloring)
            is PastMeetingsSection -> (holder as PersonMeetingsViewHolder).bind(item, coloring)
            is CustomFieldItem -> (holder as FileViewHolder).bind(item.customField, coloring)
            is AboutMeSection -> (holder as AboutMeSectionViewHolder).bind(item, coloring)
            is QualifiersHintSection -> (holder as QualifiersHintViewHolder).bind(item, coloring)
            is BottomSection -> (holder as ShimmerViewHolder).showShimmer()
            is MeetingFeedbackHintSection -> (holder as MeetingOptionsViewHolder).bind(item, coloring)
            is PersonCardErrorSection -> (holder as ErrorViewHolder).bind(item, coloring)
            is WellaLixSectionCard -> (holder as WellaLixSectionViewHolder).bind(item, coloring)
        }.let { }
    }

    /**
     * Builds a holder from the number given by getItemViewType; an unknown number throws
     * IllegalArgumentException. Bindings are inflated with attachToParent false, because
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> GeneralCardViewHolder.create(parent, callbacks)
            // The time-slot holder is the only one that also gets the coloring provider.
            1 ->
                TimeSlotsViewHolder(
                    SlotsBinding.inflate(
                        ViewUtils.layoutInflater(parent),
                        parent,
                        false,
                    ),
                    appColoringProvider,
                    callbacks,
                )

            // Booked meetings use the meeting list section holder imported under the
            // upcoming-meeting alias.
            2 -> UpcomingMeetingViewHolder.create(parent, callbacks)
            3 ->
                PersonInvitationViewHolder(
                    ContactRequestBinding.inflate(
                        ViewUtils.layoutInflater(parent),
                        parent,
                        false,
                    ),
                    callbacks,
                )

            4 ->
                ProfileInfoViewHolder(
                    ProfileInfoBinding.inflate(
                        ViewUtils.layoutInflater(parent),
                        parent,
                        false,
                    ),
                    callbacks,
                )

            5 -> ExhibitorListSectionViewHolder.create(parent, callbacks)
            6 -> PersonRowAdapterViewHolder(parent, callbacks)
            7 ->
                ConnectionInfoViewHolder(
                    ConnectionInfoBinding.inflate(
                        ViewUtils.layoutInflater(parent),
                        parent,
                        false,
                    ),
                    callbacks,
                )

            8 -> ProgramSectionViewHolder.create(parent, callbacks)
            9 -> PersonMeetingsViewHolder.create(parent, callbacks)
            // Custom field rows use the file holder's factory and are later bound with the item's
            // customField.
            10 -> FileViewHolder.FileViewHolderFactory.create(parent, callbacks)
            11 -> AboutMeSectionViewHolder.create(parent, callbacks)
            12 -> QualifiersHintViewHolder.create(parent, callbacks)
            13 -> MeetingOptionsViewHolder.create(parent, callbacks)
            // The error row takes no callbacks.
            14 -> ErrorViewHolder.create(parent)
            15 -> WellaLixSectionViewHolder.create(parent, callbacks)
            -1 ->
                ShimmerBinding.inflate(ViewUtils.layoutInflater(parent), parent, false).let {
                    // The BottomSection row gets the inflated root and its shimmer view.
                    ShimmerViewHolder(it.root, it.shimmer, null)
                }

            else -> throw IllegalArgumentException("Unknown viewTye=$viewType")
        }

    /**
     * Builds a new set on each call; 12 and 13 are the qualifiers-hint and meeting-feedback-hint
     * types. For items [GeneralSection, QualifiersHintSection, MeetingFeedbackHintSection],
     * positionsWithoutDivider gives {1, 2}.
     */
    fun getFullWidthViewTypes(): HashSet<Int> = hashSetOf(12, 13)

    /** The positions of the full-width cards, which take no divider. */
    fun positionsWithoutDivider(): Set<Int> =
        items.indices.filter { getItemViewType(it) in getFullWidthViewTypes() }.toSet()
}
