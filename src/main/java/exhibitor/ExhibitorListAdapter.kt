package exhibitor

import android.view.ViewGroup
import app.recycler.BaseListAdapter

/**
 * Holds bravano only, so every row uses one holder and viewType is ignored.
 */
class ExhibitorListAdapter : BaseListAdapter<Exhibitor, ExhibitorViewHolder>() {

    override fun onBindViewHolder(holder: ExhibitorViewHolder, position: Int) {
        holder.bind(items[position], coloring)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExhibitorViewHolder {
        return ExhibitorViewHolder.create(parent)
    }
}
