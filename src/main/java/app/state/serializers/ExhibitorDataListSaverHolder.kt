/*
 * Keeps one shared ExhibitorDataListSaver whose item serializer targets the ExhibitorItem class.
 * getSaver always returns that same instance.
 */
package app.state.serializers

import app.people.ExhibitorItem as SimpleExhibitorData
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

object ExhibitorDataListSaverHolder {
    private val saver = ExhibitorDataListSaver(
        DefaultParcelableNavTypeSerializer(SimpleExhibitorData::class.java)
    )

    fun getSaver(): ExhibitorDataListSaver {
        return saver
    }
}
