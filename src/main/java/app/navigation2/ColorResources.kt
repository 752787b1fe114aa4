package app.navigation2

import com.dravono.apps.android.R

/**
 * The fixed colours of the event rows, which the community's theme doesn't change.
 */
object ColorResources {
    val suggestedEventColor = R.color.suggested_event
    val suggested_group_title = R.color.suggested_group_title
    val group_title = R.color.group_title
    val SECTION_BACKGROUND = R.color.event_section_background
    val DIALOG_BACKGROUND = R.color.ad_dialog_background
}
