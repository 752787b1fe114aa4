/*
 * Maps the API's registration settings to domain data: the type goes through
 * RegistrationTypeMapper, and the external registration url is passed through unchanged.
 */
package app.event

import app.event.registration.RegistrationSettingsData
import app.event.registration.RegistrationTypeMapper
import com.dravono.apps.android.coreapi.fragment.RegistrationSettings

class RegistrationSettingsConverter(
    private val registrationTypeMapper: RegistrationTypeMapper,
) {
    fun convert(settings: RegistrationSettings): RegistrationSettingsData =
        RegistrationSettingsData(
            type = registrationTypeMapper.toDomainType(settings.type),
            externalRegistrationUrl = settings.externalRegistrationUrl,
        )
}
