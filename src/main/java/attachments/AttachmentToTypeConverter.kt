package attachments

import android.content.res.Resources
import com.dravono.apps.android.chatapi.fragment.MessageFragment

/** Writes the notices of one kind as one line: the users they name, joined, in the kind's text. */
class AttachmentToTypeConverter(private val resources: Resources) {

    fun convert(pluralsRes: Int, attachments: List<MessageFragment.OnExternalMessageAttachment>): String {
        val names = attachments
            .flatMap { it.users }
            .mapNotNull { it.userFragment.externalRessource?.externalRessourceInterfaceFragment?.displayName }
        return resources.getQuantityString(pluralsRes, names.size, names.joinToString(", "))
    }
}
