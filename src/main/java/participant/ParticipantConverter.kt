package participant

import chatmodel.ChatUserParticipant
import chatmodel.Participant
import com.dravono.apps.android.chatapi.fragment.UserFragment

/** A chat user of the API as a participant: its id, and its display name, picture and organization if it has any. */
class ParticipantConverter {
    fun convert(user: UserFragment): Participant {
        val resource = user.externalRessource?.externalRessourceInterfaceFragment
        return ChatUserParticipant(
            id = user.id,
            name = resource?.displayName.orEmpty(),
            pictureUrl = resource?.pictureUrl,
            organization = user.externalRessource?.externalUser?.organization,
        )
    }
}
