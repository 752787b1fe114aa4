package navigation

import app.navigation2.ActivityRequestCodes

/**
 * The home tab graph's global actions, as the list screens' directions name them.
 */
object NavActionIds {
    val ACTION_EVENT_DETAILS = ActivityRequestCodes.actionEventDetails
}
