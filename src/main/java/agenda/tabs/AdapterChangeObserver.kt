/*
 * Forwards every RecyclerView adapter notification (full change, ranged change with or without
 * payload, insert, move or remove) to one no-argument callback and drops the positions, counts and
 * payload.
 */
package agenda.tabs

import androidx.recyclerview.widget.RecyclerView

class AdapterChangeObserver(adapterChanged: () -> Unit) : RecyclerView.AdapterDataObserver() {
    /**
     * Takes no arguments, so the receiver learns only that the adapter changed, not where or how
     * much.
     */
    private val adapterChangedAction: () -> Unit

    init {
        adapterChangedAction = adapterChanged
    }

    override fun onChanged() {
        adapterChangedAction()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        adapterChangedAction()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        adapterChangedAction()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        adapterChangedAction()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        adapterChangedAction()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        adapterChangedAction()
    }
}
