/*
 * Renders a WellaLixSectionCard in a list row through Compose, hosted by a ComposeView. The
 * private constructor leaves create as the way to build a holder. On each bind the card's state
 * supplies the responses, event and exhibitor values to WellaLixSection inside the app theme.
 */
package app.people.recycler

import components.contentInAppTheme
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dravono.apps.feature.people.person.WellaLixSectionCard
import app.people.ui.WellaLixSection
import app.theme.AppColoring
import app.recycler.BaseViewHolder

class WellaLixSectionViewHolder private constructor (
    private val composeView: ComposeView,
    private val callbacks: WellaLixCallbacks
) : BaseViewHolder<WellaLixSectionCard>(composeView) {

    override fun bind(item: WellaLixSectionCard, coloring: AppColoring) {
        super.bind(item, coloring)

        composeView.setContent {
            contentInAppTheme(coloring = coloring) {
                // Each click handler maps one-to-one onto a WellaLixCallbacks method.
                WellaLixSection(
                    state = item.state.responsesState,
                    eventSheet = item.state.eventSection,
                    exhibitorName = item.state.exhibitorSection,
                    onQualifyClick = callbacks::onQualifyClick,
                    onEventChangeClick = callbacks::onChangeQualifyEventClick,
                    onExhibitorChangeClick = callbacks::onChangeExhibitorClick
                )
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, callbacks: WellaLixCallbacks): WellaLixSectionViewHolder {
            return WellaLixSectionViewHolder(
                composeView = ComposeView(parent.context),
                callbacks = callbacks
            )
        }
    }

    interface WellaLixCallbacks {
        fun onQualifyClick()
        fun onChangeQualifyEventClick()
        fun onChangeExhibitorClick()
    }
}
