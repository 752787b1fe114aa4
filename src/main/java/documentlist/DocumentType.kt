package documentlist

import androidx.annotation.DrawableRes
import com.dravono.apps.android.R

/** A document's kind, from its file type, with the icon its row shows. */
enum class DocumentType(@DrawableRes val icon: Int) {
    PDF(R.drawable.ic_filetype_pdf),
    IMAGE(R.drawable.ic_filetype_image),
    VIDEO(R.drawable.ic_filetype_video),
    ARCHIVE(R.drawable.ic_filetype_application_zip),
    OTHER(R.drawable.ic_filetype_other),
    ;

    companion object {
        /** A MIME type or an extension ("application/pdf", "pdf", "image/png", "zip"...). */
        fun fromValue(value: String?): DocumentType {
            val type = value.orEmpty().lowercase()
            return when {
                type.contains("pdf") -> PDF
                type.startsWith("image") || type in setOf("png", "jpg", "jpeg", "gif", "webp") -> IMAGE
                type.startsWith("video") || type in setOf("mp4", "mov", "webm") -> VIDEO
                type.contains("zip") -> ARCHIVE
                else -> OTHER
            }
        }
    }
}
