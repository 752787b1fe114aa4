/*
 * Holds the signed-in user, an optional language code, and flags for exhibitor membership and
 * events admin.
 */
package app.eventperson.domain

import com.dravono.apps.data.model.SelfUser

data class MeData(
    val selfUser: SelfUser,
    val languageCode: String?,
    val userIsMemberOfAnExhibitor: Boolean,
    val userIsEventsAdmin: Boolean
)
