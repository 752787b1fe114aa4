/*
 * Binds an exhibitor's contact rows into a nested list. The holder builds the list's layout
 * manager and InfoRowAdapter once, at construction. Each bind recolours the header, then hands the
 * new rows and colouring to that same adapter.
 */
package app.contact

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.contact.databinding.ContactDetailsBinding
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.inflate
import com.dravono.apps.feature.bravano.R
import info.InfoRowAdapter
import info.SimpleInfoRow

/** The contact card of an exhibitor's page; a row opens its own link (dial, map, web, mail). */
class ContactDetailsViewHolder private constructor(binding: ContactDetailsBinding) :
    BaseViewHolder<List<SimpleInfoRow>>(binding.root) {

    private val header = binding.header
    private val adapter = InfoRowAdapter()

    init {
        binding.rows.layoutManager = LinearLayoutManager(binding.root.context)
        binding.rows.adapter = adapter
    }

    override fun bind(item: List<SimpleInfoRow>, coloring: AppColoring) {
        super.bind(item, coloring)
        header.setTextColor(coloring.textColor)
        // Set before setItems, so the adapter already holds this bind's colouring when it receives
        // the rows.
        adapter.coloring = coloring
        adapter.setItems(item)
    }

    companion object {
        /**
         * Inflates contact_details for the parent and binds it; the constructor is private, so
         * this is the only way to build the holder.
         */
        fun create(parent: ViewGroup): ContactDetailsViewHolder =
            ContactDetailsViewHolder(ContactDetailsBinding.bind(parent.inflate(R.layout.contact_details)))
    }
}
