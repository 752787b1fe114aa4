/*
 * Shows a list of InfoRow items as one section with a fixed information header and a nested
 * vertical list. The list is fed by a private InfoRowAdapter that keeps clicks enabled. Holders
 * are built only through create, and init wires the nested RecyclerView once per holder. bind
 * therefore only sets the header text and passes the items and coloring to the adapter.
 */
package info

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.databinding.InfoSectionBinding

import app.presentation.StringIds

import app.recycler.BaseViewHolder
import app.recycler.SpacingItemDecoration

import app.theme.AppColoring

import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.layoutInflater

class InfoSectionViewHolder private constructor(
    binding: InfoSectionBinding
) : BaseViewHolder<List<InfoRow>>(binding.root) {

    private val header: TextView = binding.header

    private val recyclerView: RecyclerView = binding.recyclerView

    private val adapter = InfoRowAdapter()

    override fun bind(item: List<InfoRow>, coloring: AppColoring) {
        super.bind(item, coloring)

        header.setText(StringIds.information)
        adapter.setItems(item)
        adapter.coloring = coloring
    }

    init {
        // The see-more button is always hidden in this section.
        binding.seeMoreButton.visibility = View.GONE

        recyclerView.adapter = adapter
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Each row gets 8dp of spacing at its start and bottom.
        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                context,
                offsetDpStart = 8f,
                offsetDpBottom = 8f
            )
        )
    }

    companion object {
        fun create(parent: ViewGroup): InfoSectionViewHolder {
            val binding = InfoSectionBinding.inflate(parent.layoutInflater, parent, false)

            return InfoSectionViewHolder(binding)
        }
    }
}
