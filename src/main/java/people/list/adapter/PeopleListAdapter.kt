/*
 * Maps each sealed people list item to a RecyclerView view type and holder, and switches between
 * list and grid layouts with a gridMode flag. getItemViewType, onBindViewHolder and isEnabled all
 * read that flag. Taps from grid cells, list rows and the horizontal carousels all go through
 * onSinglePersonClicked. It joins the recommended, online and row people into one list and reports
 * the tapped person's index to the callbacks. Calling setGridMode with a new value rebinds every
 * row, so view types are computed again for the new layout.
 */
package people.list.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.EnabledCheck
import app.people.Person2
import app.presentation.ColorIds
import app.presentation.DrawableIds
import app.presentation.StringIds
import app.recycler.ShimmerViewHolder
import app.typography.TextSize
import com.dravono.apps.core.ui.adapter.person.PersonRowAction
import com.dravono.apps.core.ui.adapter.person.PersonRowComposeViewHolder
import com.dravono.apps.core.ui.adapter.person.SinglePersonViewHolder2
import com.dravono.apps.core.ui.utils.ViewUtils
import databinding.ItemGridShimmerBinding
import databinding.ItemListShimmerBinding
import app.databinding.PersonRowBinding
import stickyheader.BaseStickyAdapter
import stickyheader.HeaderViewHolder

class PeopleListAdapter(private val callbacks: PeopleListCallbacks) :
    BaseStickyAdapter<PeopleListItem, RecyclerView.ViewHolder>(),
    PeopleHorizontalListHolder.PeopleHorizontalListCallbacks,
    EnabledCheck {

    /**
     * A plain list of people (the online people page): a tap, or a row's button, opens the listed
     * people in the carousel at that person.
     */
    constructor(openPeople: (List<Person2>, Int) -> Unit) : this(object : PeopleListCallbacks {
        // Opening and the primary action both show a one-person list at index 0.
        override fun onPersonOpened(person: Person2) = openPeople(listOf(person), 0)
        override fun onPersonPrimaryAction(person: Person2) = openPeople(listOf(person), 0)
        override fun onPersonIndexed(person: Person2, currentList: List<Person2>, indexedPerson: Int) = openPeople(currentList, indexedPerson)
        // These two do nothing, but carousel taps still open people, because the adapter's own
        // onPersonClicked calls onSinglePersonClicked before forwarding here.
        override fun onPersonClicked(person: Person2, peopleType: PeopleType) = Unit
        override fun onPeopleTypeSelected(peopleType: PeopleType) = Unit
    })

    private companion object

    /**
     * Starts in list layout.
     */
    private var gridMode = false

    /**
     * Item classes that stay enabled in grid mode; isEnabled matches them by exact javaClass, so a
     * subclass would not match.
     */
    private val passThroughTypes = listOf(
        Header::class.java,
        PeopleHorizontalList::class.java
    )

    /**
     * Loading and person rows each have separate grid and list ids, so a holder inflated for one
     * layout is never handed an item of the other.
     */
    private object ViewType {
        const val LOADING = 0
        const val LOADING_GRID = 5
        const val PERSON_ITEM_ROW_GRID = 1
        const val PERSON_ITEM_ROW_LIST = 2
        const val RECOMMENDED_PEOPLE = 3
        const val ONLINE_PEOPLE = 4
        const val HEADER = Int.MAX_VALUE
    }

    interface PeopleListCallbacks : PeopleHorizontalListHolder.PeopleHorizontalListCallbacks {
        fun onPersonOpened(person: Person2)
        fun onPersonPrimaryAction(person: Person2)
        fun onPersonIndexed(person: Person2, currentList: List<Person2>, indexedPerson: Int)
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // No else branch: the when covers every PeopleListItem subclass, so adding a subclass
        // requires a new branch here and in onBindViewHolder.
        return when (item) {
            is LoadingItem -> if (gridMode) ViewType.LOADING_GRID else ViewType.LOADING
            is PersonItemRow -> {
                if (gridMode) ViewType.PERSON_ITEM_ROW_GRID else ViewType.PERSON_ITEM_ROW_LIST
            }
            is Header -> ViewType.HEADER
            is PeopleHorizontalList -> {
                // Each horizontal section type gets its own view type, because each holder is
                // created with its own title, colour and icon.
                when (item.peopleType) {
                    PeopleType.RECOMMENDED -> ViewType.RECOMMENDED_PEOPLE
                    PeopleType.ONLINE -> ViewType.ONLINE_PEOPLE
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val coloring = coloring
        // Each cast relies on onCreateViewHolder having built the matching holder class for the
        // view type that getItemViewType returned for this item.
        when (val item = items[position]) {
            is LoadingItem -> {
                (holder as ShimmerViewHolder).showShimmer()
            }
            is PersonItemRow -> {
                if (gridMode) {
                    (holder as SinglePersonViewHolder2).bind(item.personDetailsWithPeopleViewFeaturedCard.person, coloring)
                } else {
                    val next = position + 1
                    // No divider after the last item or before a header, e.g. with itemCount 4,
                    // position 3 gives next 4, and 4 > 4 is false.
                    val showDivider = itemCount > next && items[next] !is Header
                    (holder as PersonRowComposeViewHolder).bind(item.personDetailsWithPeopleViewFeaturedCard, coloring, showDivider)
                }
            }
            is Header -> (holder as HeaderViewHolder).bind(item, coloring)
            is PeopleHorizontalList -> (holder as PeopleHorizontalListHolder).bind(item, coloring)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return when (type) {
            ViewType.LOADING -> createLoadingViewHolder(parent, false)
            ViewType.LOADING_GRID -> createLoadingViewHolder(parent, true)
            // Grid cell taps go to the same indexed opening as the other taps.
            ViewType.PERSON_ITEM_ROW_GRID -> SinglePersonViewHolder2.create(parent) { person ->
                onSinglePersonClicked(person)
            }
            ViewType.PERSON_ITEM_ROW_LIST -> {
                val binding = PersonRowBinding.inflate(ViewUtils.layoutInflater(parent), parent, false)
                // Row button actions go to handleAction, while the impression callback goes to the
                // indexed opening.
                PersonRowComposeViewHolder(
                    binding = binding,
                    actionCallback = { handleAction(it) },
                    impressionCallback = { onSinglePersonClicked(it) }
                )
            }
            // The adapter passes itself as the carousel callbacks, so carousel taps reach
            // onPersonClicked below.
            ViewType.RECOMMENDED_PEOPLE -> PeopleHorizontalListHolder.create(
                parent,
                this,
                parent.context.getString(StringIds.people_recommended_list_title),
                ViewUtils.getColor(parent.context, ColorIds.textColorOrange),
                DrawableIds.ic_dravono_icon_ai,
                PeopleType.RECOMMENDED
            )
            ViewType.ONLINE_PEOPLE -> PeopleHorizontalListHolder.create(
                parent,
                this,
                parent.context.getString(StringIds.people_connected_list_tittle),
                ViewUtils.getColor(parent.context, ColorIds.englishGreen),
                DrawableIds.ic_online_circle,
                PeopleType.ONLINE
            )
            ViewType.HEADER -> HeaderViewHolder.create(parent, TextSize.REGULAR)
            else -> throw IllegalArgumentException("Not supported view type: $type")
        }
    }

    /**
     * Builds the list in this order: recommended, online, then rows. For example, recommended
     * [A,B], online [C] and rows [D,E] give index 3 when D is tapped. Only the first section of
     * each type is used. indexOf gives the first match, and -1 if the person is absent.
     */
    private fun onSinglePersonClicked(person: Person2) {
        val sections = items.filterIsInstance(PeopleHorizontalList::class.java)
        val recommendedPeople = sections.find { it.peopleType == PeopleType.RECOMMENDED }?.people ?: listOf()
        val onlinePeople = sections.find { it.peopleType == PeopleType.ONLINE }?.people ?: listOf()
        val people = items.filterIsInstance(PersonItemRow::class.java).map { it.personDetailsWithPeopleViewFeaturedCard.person }
        val peopleListPeople = mutableListOf<Person2>()
        peopleListPeople.addAll(recommendedPeople)
        peopleListPeople.addAll(onlinePeople)
        peopleListPeople.addAll(people)
        callbacks.onPersonIndexed(person, peopleListPeople.toList(), peopleListPeople.indexOf(person))
    }

    /**
     * Connect opens the single person, an invitation opens the combined indexed list, and message
     * fires the primary action.
     */
    private fun handleAction(action: PersonRowAction) {
        when (action) {
            is PersonRowAction.ConnectClicked -> {
                callbacks.onPersonOpened(action.person)
            }
            is PersonRowAction.InvitationReceivedClicked -> {
                onSinglePersonClicked(action.person)
            }
            is PersonRowAction.MessageClicked -> {
                callbacks.onPersonPrimaryAction(action.person)
            }
        }
    }

    override fun onPersonClicked(person: Person2, peopleType: PeopleType) {
        // The indexed open is reported before the raw click and its section type are forwarded.
        onSinglePersonClicked(person)
        callbacks.onPersonClicked(person, peopleType)
    }

    override fun onPeopleTypeSelected(peopleType: PeopleType) {
        callbacks.onPeopleTypeSelected(peopleType)
    }

    // The JVM name keeps it apart from the gridMode property's setter.
    @JvmName("updateGridMode")
    fun setGridMode(gridMode: Boolean) {
        // Rebinds only when the value changes, because every view type depends on gridMode.
        if (this.gridMode != gridMode ) {
            this.gridMode = gridMode

            notifyDataSetChanged()
        }
    }

    override fun isEnabled(position: Int): Boolean {
        // In list mode every position is enabled, while in grid mode only headers and horizontal
        // lists are, e.g. a PersonItemRow in grid mode returns false.
        return !gridMode || passThroughTypes.contains(items[position].javaClass)
    }
}

private fun createLoadingViewHolder(parent: ViewGroup, gridMode: Boolean): ShimmerViewHolder {
    return if (gridMode) {
        val binding = ItemGridShimmerBinding.inflate(ViewUtils.layoutInflater(parent), parent, false)
        // The grid shimmer has no separator, so it passes null where the list variant passes its
        // separator view.
        ShimmerViewHolder(binding.root, binding.shimmer, null)
    } else {
        val binding = ItemListShimmerBinding.inflate(ViewUtils.layoutInflater(parent), parent, false)
        ShimmerViewHolder(binding.root, binding.shimmer, binding.separatorLayout.separator)
    }
}
