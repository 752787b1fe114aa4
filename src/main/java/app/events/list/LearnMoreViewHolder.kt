/*
 * Shows a row with no data, where a tap on the row or on its button ends in the single
 * onLearnMoreClicked callback. Nothing is clickable until bind has attached the listeners.
 */
package app.events.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.core.ui.utils.layoutInflater as inflater
import databinding.LearnMoreBinding

class LearnMoreViewHolder private constructor(
    binding: LearnMoreBinding,
    private val callbacks: LearnMoreCallbacks
) : RecyclerView.ViewHolder(binding.root) {

    private val learnMoreButton = binding.learnMoreButton

    /**
     * Attaches the listeners on each call, and calling it again just replaces them.
     */
    fun bind() {
        // Both touch targets lead to the same callback, so they give the same result.
        itemView.setOnClickListener { onItemClicked(it) }
        learnMoreButton.setOnClickListener { onLearnMoreClicked(it) }
    }

    private fun onItemClicked(view: View) {
        callbacks.onLearnMoreClicked()
    }

    private fun onLearnMoreClicked(view: View) {
        callbacks.onLearnMoreClicked()
    }

    interface LearnMoreCallbacks {
        fun onLearnMoreClicked()
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            callbacks: LearnMoreCallbacks
        ): LearnMoreViewHolder {
            val binding = LearnMoreBinding.inflate(parent.inflater, parent, false)
            return LearnMoreViewHolder(binding, callbacks)
        }
    }
}
