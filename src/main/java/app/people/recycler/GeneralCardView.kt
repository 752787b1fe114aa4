/*
 * Builds the general card of a person profile from one GeneralSection as a vertical stack of three
 * parts: an image with connection status, basic text lines, and action buttons. User input leaves
 * the card only through the single callbacks function, which receives a PersonProfileAction. The
 * private notify helpers turn each click from the image section into its action, while the button
 * section gets callbacks directly.
 */
package app.people.recycler

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravono.apps.feature.people.person.GeneralSection
import theme.Spacing

@Composable
fun GeneralCardView(
    generalSection: GeneralSection,
    callbacks: (PersonProfileAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Spacing.m serves both as the gap between sections and as the bottom padding, so the card
    // ends with the same spacing it uses inside.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = Spacing.m),
        verticalArrangement = Arrangement.spacedBy(Spacing.m),
    ) {
        ProfileImageAndConnectionStatusSectionView(
            generalSection = generalSection,

            onEditClicked = { notifyCoverClick(callbacks) },
            onShareClicked = { notifyLinkClick(callbacks) },
            onImageClicked = { text: String -> notifyTextClick(callbacks, text) },

            )

        ProfileBasicInfoSection(
            name = generalSection.fullName,
            secondLine = generalSection.job,
            thirdLine = generalSection.type,
            fourthLine = generalSection.company,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.m)
        )

        ProfileActionButtonSection(
            meetingButtonState = generalSection.meetingButtonState,
            showMessage = generalSection.messageVisible,
            showVideoCall = generalSection.connectVisible,
            callbacks = callbacks,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.m)
        )
    }
}

private fun notifyCoverClick(callbacks: (PersonProfileAction) -> Unit) {
    callbacks(PersonProfileAction.GeneralCardEdit)
}

private fun notifyLinkClick(callbacks: (PersonProfileAction) -> Unit) {
    callbacks(PersonProfileAction.SharePersonProfileClicked)
}

private fun notifyTextClick(
    callbacks: (PersonProfileAction) -> Unit,
    text: String
) {
    callbacks(PersonProfileAction.ImageClicked(text))
}
