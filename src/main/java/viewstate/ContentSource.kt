/*
 * Requires implementers to expose a Logger as media and an AppColoringManager as content.
 */
package viewstate

import app.theme.AppColoringManager
import app.logging.Logger

interface ContentSource {
    val media: Logger
    val content: AppColoringManager
}
