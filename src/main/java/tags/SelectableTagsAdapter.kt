/*
 * Shows each tag as a check box built in code. Selection state lives only in the items list, and
 * each tap replaces that list. A change copies the list with that one item's flag updated and
 * rebinds every row through setItems, so every row's enabled state follows the new count.
 */
package tags

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.widget.CompoundButtonCompat
import androidx.recyclerview.widget.RecyclerView
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.toColorStateList

/**
 * The options of a tag picker as check boxes; a tap chooses or drops one. While maxSelection (when
 * above 0) options are chosen, the others can't be.
 */
class SelectableTagsAdapter<T> : RecyclerView.Adapter<SelectableTagsAdapter.TagViewHolder>() {

    var items: List<SelectableTag<T>> = emptyList()
        private set

    var coloring: AppColoring? = null

    var maxSelection: Int = 0

    /**
     * This is recomputed on each read. With tags A, B and C where only C is chosen, it gives {2}.
     */
    val selectedPositions: Set<Int>
        get() = items.indices.filter { items[it].selected }.toSet()

    fun setItems(newItems: List<SelectableTag<T>>) {
        items = newItems
        notifyDataSetChanged()
    }

    fun mapItems(transform: (SelectableTag<T>) -> SelectableTag<T>) {
        setItems(items.map(transform))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder =
        TagViewHolder(CheckBox(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = items[position]
        // With maxSelection 2 and two tags chosen, full is true. Chosen boxes stay enabled so they
        // can be cleared, and the rest are disabled.
        val full = maxSelection > 0 && selectedPositions.size >= maxSelection
        // The old listener is detached first. Otherwise setting isChecked on a recycled box would
        // fire it and rewrite items.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = tag.value.toString()
        holder.checkBox.isChecked = tag.selected
        holder.checkBox.isEnabled = tag.selected || !full
        coloring?.let { CompoundButtonCompat.setButtonTintList(holder.checkBox, it.primaryColor.toColorStateList()) }
        holder.checkBox.setOnCheckedChangeListener { _, checked ->
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnCheckedChangeListener
            setItems(items.mapIndexed { i, item -> if (i == index) item.copy(selected = checked) else item })
        }
    }

    class TagViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)
}
