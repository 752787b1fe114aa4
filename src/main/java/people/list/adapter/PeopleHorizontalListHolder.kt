/*
 * Builds one row of the outer people list: a section title with its icon above a horizontal
 * RecyclerView of person cards. create builds the whole view tree in code and fixes the section's
 * title, color, icon and peopleType, while bind only swaps the people and colors. Taps on a card
 * or on the title are reported through PeopleHorizontalListCallbacks, each tagged with the
 * section's peopleType.
 */
package people.list.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.people.Person2
import app.recycler.BaseListAdapter
import app.theme.AppColoring
import com.dravono.apps.core.ui.adapter.person.SinglePersonViewHolder2

/**
 * A titled horizontal strip above the people list (recommended or online people): tapping a person
 * opens them, tapping the title selects the whole section.
 */
class PeopleHorizontalListHolder private constructor(
    root: LinearLayout,
    private val peopleAdapter: PeopleAdapter,
) : RecyclerView.ViewHolder(root) {

    interface PeopleHorizontalListCallbacks {
        fun onPersonClicked(person: Person2, peopleType: PeopleType)
        fun onPeopleTypeSelected(peopleType: PeopleType)
    }

    /**
     * Only the inner adapter changes here; the title and peopleType set in create stay, so a
     * recycled holder must be bound to the same section type.
     */
    fun bind(item: PeopleHorizontalList, coloring: AppColoring) {
        peopleAdapter.coloring = coloring
        peopleAdapter.setItems(item.people)
    }

    private class PeopleAdapter(private val onPersonClicked: (Person2) -> Unit) : BaseListAdapter<Person2, SinglePersonViewHolder2>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SinglePersonViewHolder2.create(parent, onPersonClicked)

        override fun onBindViewHolder(holder: SinglePersonViewHolder2, position: Int) = holder.bind(items[position], coloring)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            callbacks: PeopleHorizontalListCallbacks,
            title: String,
            @ColorInt titleColor: Int,
            @DrawableRes iconRes: Int,
            peopleType: PeopleType,
        ): PeopleHorizontalListHolder {
            val context = parent.context
            // 16dp in pixels, e.g. 48px at density 3.0; the gap between the icon and the title is
            // half of it.
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            val titleView = TextView(context).apply {
                text = title
                setTextColor(titleColor)
                setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
                compoundDrawablePadding = padding / 2
                // No bottom padding, so the strip sits right under the title.
                setPadding(padding, padding, padding, 0)
                setOnClickListener { callbacks.onPeopleTypeSelected(peopleType) }
            }
            // Wraps each card tap so the callback also learns which section the person was tapped
            // in.
            val peopleAdapter = PeopleAdapter { callbacks.onPersonClicked(it, peopleType) }
            val list = RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = peopleAdapter
            }
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                // RecyclerView.LayoutParams, because this root is itself an item of the outer
                // list: full width, with the height wrapping the title and strip.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(titleView)
                addView(list)
            }
            return PeopleHorizontalListHolder(root, peopleAdapter)
        }
    }
}
