/*
 * Builds the on-screen model of the signed-in user from a SelfUser, using their card data and
 * their presence-hiding setting.
 */
package com.dravono.apps.android.ui.me

import app.people.ItemImage
import app.people.PersonStatusDetails
import com.dravono.apps.data.model.SelfUser

/** The signed-in user as the Me and settings screens show them: their card and presence setting. */
data class UserModel(
    val identifier: String,
    val data: ItemImage,
    val status: PersonStatusDetails?,
    val hidePresenceStatus: Boolean,
) {
    fun interface Factory {
        fun create(selfUser: SelfUser): UserModel
    }

    companion object {
        /**
         * The default factory copies the id, name, position, company, image and hide-presence flag
         * from the SelfUser, and always sets the status to SELF.
         */
        val factory = Factory { selfUser ->
            UserModel(
                identifier = selfUser.userId,
                data = ItemImage(selfUser.firstName, selfUser.lastName, selfUser.position, selfUser.company, selfUser.image),
                status = PersonStatusDetails.SELF,
                hidePresenceStatus = selfUser.hidePresenceStatus,
            )
        }

        /**
         * Returns null when there is no SelfUser instead of building a model.
         */
        fun fromSelfUser(selfUser: SelfUser?): UserModel? = selfUser?.let(factory::create)
    }
}
