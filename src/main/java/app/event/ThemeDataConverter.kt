/*
 * Copies the three colours from an event query configuration into ThemeData field by field,
 * unchanged.
 */
package app.event

import com.dravono.apps.android.coreapi.EventQuery

class ThemeDataConverter() {

    fun convert(data: EventQuery.Configuration): ThemeData =
        ThemeData(
            primaryColor = data.primaryColor,
            buttonsColor = data.buttonsColor,
            textColor = data.textColor
        )
}
