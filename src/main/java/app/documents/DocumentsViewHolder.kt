/*
 * Binds a documents card in a recycler list. On each bind it colors the title, then inflates one
 * row per document into the card's container, with icons tinted in the primary color. Taps go to
 * the callbacks given at creation: a tap on the row opens the document, and the download button
 * passes the document's url.
 */
package app.documents

import android.view.View
import android.view.ViewGroup
import app.databinding.DocumentRowBinding
import app.databinding.DocumentsCardBinding
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.toColorStateList
import documentlist.DocumentList

/** A card listing documents, one row each with its type icon, title, size and a download button. */
class DocumentsViewHolder(
    private val binding: DocumentsCardBinding,
    private val callbacks: DocumentCard.DocumentsCallbacks,
) : BaseViewHolder<DocumentList>(binding.root) {

    override fun bind(item: DocumentList, coloring: AppColoring) {
        super.bind(item, coloring)
        binding.title.setTextColor(coloring.textColor)
        // Rows are rebuilt on every bind, so a recycled card shows only its current documents.
        binding.documents.removeAllViews()
        item.items.forEach { document ->
            val row = DocumentRowBinding.inflate(binding.documents.layoutInflater, binding.documents, true)
            row.icon.setImageResource(document.type.icon)
            // The type icon and the download icon share the primary color.
            row.icon.imageTintList = coloring.primaryColor.toColorStateList()
            row.name.text = document.title
            row.size.text = document.size
            // A row whose size is null or blank hides that field instead of leaving an empty gap.
            row.size.visibility = if (document.size.isNullOrBlank()) View.GONE else View.VISIBLE
            row.download.imageTintList = coloring.primaryColor.toColorStateList()
            // Each listener captures its own document, so a tap reports that row's document and
            // not the last one bound.
            row.root.setOnClickListener { callbacks.onDocumentClicked(document) }
            row.download.setOnClickListener { callbacks.onDownload(document.url) }
        }
    }

    companion object {
        /**
         * Inflates the card without attaching it, because the RecyclerView adds the holder's view
         * itself.
         */
        fun create(parent: ViewGroup, callbacks: DocumentCard.DocumentsCallbacks) =
            DocumentsViewHolder(DocumentsCardBinding.inflate(parent.layoutInflater, parent, false), callbacks)
    }
}
