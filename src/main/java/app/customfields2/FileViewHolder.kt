package app.customfields2

import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import components.contentInAppTheme
import jalritec.CustomFieldContentView
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/** A card of one section of custom fields: its title, then each answered field as its kind shows it. */
class FileViewHolder private constructor(
    private val composeView: ComposeView,
    private val callbacks: FileCallbacks,
) : BaseViewHolder<CustomFieldData>(composeView) {

    override fun bind(item: CustomFieldData, coloring: AppColoring) {
        super.bind(item, coloring)
        // Set on every bind, so a recycled card shows only this section's fields.
        composeView.setContent {
            contentInAppTheme(coloring = coloring) {
                Column(modifier = Modifier.padding(Spacing.m)) {
                    Text(text = item.section.title, style = Typography.titleMedium, color = ThemeProvider.colors.textPrimary)
                    CustomFieldContentView(item.fields, callbacks::onUrlClicked, callbacks::onImageClicked, callbacks::onDownloadClicked)
                }
            }
        }
    }

    /** What a tap on a field's link, image or download button does. */
    interface FileCallbacks {
        fun onUrlClicked(url: String)

        fun onImageClicked(url: String)

        fun onDownloadClicked(url: String)
    }

    companion object FileViewHolderFactory {
        fun create(parent: ViewGroup, callbacks: FileCallbacks): FileViewHolder {
            val view = ComposeView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return FileViewHolder(view, callbacks)
        }
    }
}
