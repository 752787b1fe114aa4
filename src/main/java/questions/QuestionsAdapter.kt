/*
 * Creates each row holder with the shared callbacks and binds every Question item together with
 * the inherited coloring.
 */
package questions

import android.view.ViewGroup
import app.recycler.BaseListAdapter

/** The channel's questions, one row each. */
class QuestionsAdapter(
    private val callbacks: QuestionViewHolder.Callbacks,
) : BaseListAdapter<QuestionListItem, QuestionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder =
        QuestionViewHolder.create(parent, callbacks)

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        // Items that are not a Question leave the holder as it was.
        when (val item = items[position]) {
            is Question -> holder.bind(item.wrapped, coloring)
        }
    }
}
