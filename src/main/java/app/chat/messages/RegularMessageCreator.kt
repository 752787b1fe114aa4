/*
 * Chooses the regular message shape: an attached file wins over text, an image content type gives
 * an image message, any other file a file-link message, otherwise non-empty content a mentioned
 * text message.
 */
package app.chat.messages

import chatmodel.ImageMessage
import chatmodel.Mention
import chatmodel.MentionedTextMessage
import chatmodel.MessageInfo
import chatmodel.RegularMessage
import chatmodel.TextMessage
import com.dravono.apps.android.chatapi.fragment.FileFragment

class RegularMessageCreator {
  fun createFileMessage(
    file: FileFragment?,
    content: String?,
    info: MessageInfo,
    mentions: List<Mention>
  ): RegularMessage? {
    return when {
      // The prefix test is case-sensitive, so "image/png" matches and "Image/png" does not.
      file != null && file.contentType.startsWith("image/") -> ImageMessage(
        info,
        file.downloadUrl
      )
      file != null -> TextMessage(
        info,
        file.name,
        file.downloadUrl,
        file.contentType
      )
      content?.isNotEmpty() == true -> MentionedTextMessage(info, content, mentions)
      else -> null
    }
  }
}
