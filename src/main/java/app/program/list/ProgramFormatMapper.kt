/*
 * Maps a session delivery format to the UI program format, one case per known value.
 */
package app.program.list

import com.dravono.apps.core.ui.adapter.program.ProgramFormat
import session.DeliveryFormat

class ProgramFormatMapper {
    fun toProgramFormat(formatEnum: DeliveryFormat?): ProgramFormat {
        // A null format, or any value not matched below, gives UNKNOWN.
        return when (formatEnum) {
            DeliveryFormat.LIVE_STREAM -> ProgramFormat.LIVE_STREAM
            DeliveryFormat.PHYSICAL -> ProgramFormat.PHYSICAL
            DeliveryFormat.PRE_RECORDED -> ProgramFormat.PRE_RECORDED
            DeliveryFormat.ON_DEMAND -> ProgramFormat.ON_DEMAND
            DeliveryFormat.ROUND_TABLE -> ProgramFormat.ROUNDTABLE
            else -> ProgramFormat.UNKNOWN
        }
    }
}
