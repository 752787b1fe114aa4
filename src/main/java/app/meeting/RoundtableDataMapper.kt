/*
 * Maps a RoundtableComponent API fragment into RoundtableData, and convertOrNull extends this to
 * nullable input.
 */
package app.meeting

import com.dravono.apps.android.coreapi.fragment.RoundtableComponent

class RoundtableDataMapper {

    /**
     * A missing canJoin or canModerate becomes false, so an unknown permission never allows
     * joining or moderating. The availability times and the image URL are left nullable as
     * received.
     */
    fun convert(component: RoundtableComponent): RoundtableData{
        return RoundtableData(
            id = component.id,
            startDateTime = component.availableAt,
            endDateTime = component.availableUntil,
            canJoin = component.canJoin ?: false,
            audioOnly = component.audioOnly,
            canModerate = component.canModerate ?: false,
            moderatedStage = component.moderatedStage,
            backgroundImageUrl = component.videoBackgroundImageUrl
        )
    }

    /**
     * Null in gives null out; any other component goes through convert.
     */
    fun convertOrNull(roundTableComponent: RoundtableComponent?): RoundtableData? {
        if (roundTableComponent == null) return null
        return convert(roundTableComponent)
    }
}
