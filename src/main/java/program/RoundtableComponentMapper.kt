/*
 * Converts roundtable data into a component and picks the call stage type from the audio-only
 * flag.
 */
package program

import app.call.vonage.StageType
import app.meeting.RoundtableData

class RoundtableComponentMapper {

    fun toRoundtableComponent(roundTableData: RoundtableData?): RoundtableComponent? {
        // With no roundtable there is no component.
        if (roundTableData == null) return null

        return with(roundTableData) {
            // Audio-only roundtables get ROUNDTABLE_AUDIO and all others get ROUNDTABLE. The
            // background image URL is renamed, and every other field is copied as is.
            RoundtableComponent(
                id = id,
                canJoin = canJoin,
                canModerate = canModerate,
                callType =
                    if (audioOnly) StageType.ROUNDTABLE_AUDIO
                    else StageType.ROUNDTABLE,
                startDateTime = startDateTime,
                endDateTime = endDateTime,
                videoBackgroundImageUrl = backgroundImageUrl,
            )
        }
    }
}
