package app.documents

import documentlist.DocumentItem

/** A documents card's rows: a tap opens the document, the download button saves it. */
object DocumentCard {
    interface DocumentsCallbacks {
        fun onDocumentClicked(document: DocumentItem)

        fun onDownload(url: String)
    }
}
