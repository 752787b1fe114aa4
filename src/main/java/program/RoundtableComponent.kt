/*
 * The roundtable details a program button uses: join and moderate rights, call stage type,
 * optional times and background image.
 */
package program

import app.call.vonage.StageType
import java.time.ZonedDateTime

data class RoundtableComponent(
    val id: String,
    val canJoin: Boolean,
    val canModerate: Boolean,
    val callType: StageType,
    val startDateTime: ZonedDateTime?,
    val endDateTime: ZonedDateTime?,
    val videoBackgroundImageUrl: String?
)
