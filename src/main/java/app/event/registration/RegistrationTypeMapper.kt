/*
 * Converts the API's registration-settings enum into the domain registration type, matching each
 * known value one to one.
 */
package app.event.registration

import com.dravono.apps.android.coreapi.type.Core_RegistrationSettingsEnum
import com.dravono.apps.core.data.model.event.registration.EventRegistrationType

class RegistrationTypeMapper {
    fun toDomainType(type: Core_RegistrationSettingsEnum?): EventRegistrationType? =
        when (type) {
            null -> null
            Core_RegistrationSettingsEnum.DRAVONO -> EventRegistrationType.DRAVONO
            Core_RegistrationSettingsEnum.IN_APP_SIGNUP -> EventRegistrationType.IN_APP_SIGNUP
            Core_RegistrationSettingsEnum.EXTERNAL -> EventRegistrationType.EXTERNAL
            // The unknown placeholder maps to null, just like a missing value, so callers cannot
            // tell the two apart.
            Core_RegistrationSettingsEnum.UNKNOWN__ -> null
        }
}
