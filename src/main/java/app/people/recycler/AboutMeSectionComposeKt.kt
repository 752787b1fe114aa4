/*
 * Renders a person's about-me block in Compose: a divider, a section title with an edit toggle, an
 * optional expandable biography and optional custom fields. The composables keep no state of their
 * own. They redraw from the AboutMeSection passed in and forward every user action to the caller's
 * AboutMeSectionListener.
 */
package app.people.recycler

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.presentation.StringIds
import components.SectionTitleWithEditView
import com.dravono.apps.feature.people.person.AboutMeSection
import jalritec.CustomFieldContentView
import jalritec.ExpandableTextView
import theme.Spacing
import theme.ThemeProvider
import app.people.recycler.AboutMeSectionViewHolder.AboutMeSectionListener

/**
 * Every callback returns Unit and does nothing, for callers that need a listener but ignore all
 * actions.
 */
private object NoOpAboutMeActions : AboutMeSectionListener {
    override fun onEditAboutMeSection() = Unit
    override fun onImageClicked(url: String) = Unit
    override fun onDownloadClicked(url: String) = Unit
    override fun onUrlClicked(url: String) = Unit
}

private val noOpCallbacks = NoOpAboutMeActions

/**
 * Only delegates, so layout changes belong in AboutMeSectionContent.
 */
@Composable
fun ShowAboutMeSection(aboutMe: AboutMeSection, listener: AboutMeSectionListener) {
    AboutMeSectionContent(aboutMe, listener)
}

@Composable
private fun AboutMeSectionContent(aboutMe: AboutMeSection, listener: AboutMeSectionListener) {
    val dimensions = Spacing
    Column(
        modifier = Modifier
            .padding(horizontal = dimensions.m),
    ) {
        // The divider sits inside the padded Column, so it is inset by the same horizontal spacing
        // as the text.
        HorizontalDivider(Modifier)

        Spacer(modifier = Modifier.height(dimensions.m))

        // The toggle only mirrors isEditMode and reports taps; the mode changes when the caller
        // supplies a new aboutMe.
        SectionTitleWithEditView(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(StringIds.sectionTitle),
            checked = aboutMe.isEditMode,
            onEditClick = { listener.onEditAboutMeSection() },
        )

        // Null, empty and whitespace-only biographies skip both the spacer and the text, so no
        // empty gap appears.
        if (!aboutMe.biography.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(dimensions.m))

            ExpandableTextView(
                title = stringResource(StringIds.aboutTextHeader),
                content = aboutMe.biography,
                maxLinesInitial = 5,
            )
        }

        // The else spacer keeps bottom spacing only when no custom fields are shown.
        if (!aboutMe.customFieldsWithoutSection.isNullOrEmpty()) {
            CustomFieldContentView(
                customFields = aboutMe.customFieldsWithoutSection,
                onUrlClick = { url -> listener.onUrlClicked(url) },
                onImageClick = { url -> listener.onImageClicked(url) },
                onDownloadClick = { url -> listener.onDownloadClicked(url) },
            )
        } else {
            Spacer(modifier = Modifier.height(dimensions.m))
        }
    }
}

/**
 * Caller modifiers come first, then full width, 1dp height and the theme divider color.
 */
@Composable
fun HorizontalDivider(modifier: Modifier) {
    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(ThemeProvider.colors.divider),
    )
}
