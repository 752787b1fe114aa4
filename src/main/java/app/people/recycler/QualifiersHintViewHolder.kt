/*
 * Shows a qualify button inside a list row by hosting Compose content in a ComposeView made by
 * create. Each bind replaces the view's content and wraps the button in the app theme built from
 * the given coloring. A press goes straight to QualifiersHintCallbacks.onQualifyPressed.
 */
package app.people.recycler

import components.contentInAppTheme
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.dravono.apps.feature.people.person.QualifiersHintSection
import theme.Spacing
import qualification.QualifyButton
import app.theme.AppColoring
import app.recycler.BaseViewHolder

class QualifiersHintViewHolder (
    private val composeView: ComposeView,
    private val callbacks: QualifiersHintCallbacks
) : BaseViewHolder<QualifiersHintSection>(composeView) {

    override fun bind(item: QualifiersHintSection, coloring: AppColoring) {
        super.bind(item, coloring)

        // setContent runs on every bind, so a recycled holder picks up the latest coloring. The
        // item itself is not read beyond super.bind.
        composeView.setContent {
            contentInAppTheme(coloring = coloring) {
                Box(
                    modifier = Modifier.padding(bottom = Spacing.xs),
                ) {
                    QualifyButton(onQualify = callbacks::onQualifyPressed)
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, callbacks: QualifiersHintCallbacks): QualifiersHintViewHolder {
            return QualifiersHintViewHolder(
                composeView = ComposeView(parent.context),
                callbacks = callbacks
            )
        }
    }

    interface QualifiersHintCallbacks {
        fun onQualifyPressed()
    }
}
