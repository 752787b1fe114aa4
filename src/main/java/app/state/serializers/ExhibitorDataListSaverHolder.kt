package app.state.serializers

import app.people.SimpleExhibitorData
import ui.a_2

/**
 * getSaver always returns this one shared instance.
 */
object ExhibitorDataListSaverHolder {
    private val saver = ExhibitorDataListSaver(
        a_2(SimpleExhibitorData::class.java)
    )

    fun getSaver(): ExhibitorDataListSaver {
        return saver
    }
}
