/*
 * Gives the string resource ids used by the community and event screens names of their own. Each
 * value is only an Int id, which a caller still turns into text through a Context or
 * stringResource.
 */
package app.navigation2

import com.dravono.apps.android.R

/**
 * The strings that the community and event screens read by name.
 */
object StringResources {
    val COMMUNITIES_TITLE = R.string.communities_title
    val TOP_BAR_TITLE = R.string.communities_top_bar_title
    val LEARN_MORE = R.string.community_learn_link
    val communityLoadError = R.string.community_load_error
    val upcomingTitle = R.string.event_group_upcoming
    val pastTitle = R.string.event_group_past
    val suggestedTitle = R.string.event_group_suggested
    val ongoingTitle = R.string.event_group_ongoing
    val guestSuggestedTitle = R.string.event_group_guest_suggested
    val joinEventTitle = R.string.join_event_title
    val joinEventMessage = R.string.join_event_message
    val defaultPromptTitle = R.string.event_prompt_default_title
    val defaultPromptSubtitle = R.string.event_prompt_default_subtitle
    val adminModePromptTitle = R.string.event_prompt_admin_title
    val adminModeText = R.string.event_prompt_admin_text
    val registerText = R.string.event_prompt_register
    /**
     * The page load error title is kept as two ids, a start and an end, rather than one string.
     */
    val page_load_error_title_start = R.string.page_load_error_title_start
    val page_load_error_title_end = R.string.page_load_error_title_end
    val page_load_error_message = R.string.page_load_error_message
    val page_load_error_action = R.string.page_load_error_action
    /**
     * TODAY_LABEL holds the event_dates_from string, so its name and its resource differ; check
     * the resource before reusing it elsewhere.
     */
    val TODAY_LABEL = R.string.event_dates_from
    val TO_LABEL = R.string.event_dates_to
    val DATE_RANGE_FORMAT = R.string.event_dates_range
    val EVENT_TIMEZONE_LABEL = R.string.event_timezone_label
    val DEVICE_TIMEZONE_LABEL = R.string.device_timezone_label
}
