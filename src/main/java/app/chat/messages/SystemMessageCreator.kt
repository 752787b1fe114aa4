/*
 * Builds a single-bubble system message whose text has one line for each attachment kind,
 * converted from the grouped external-message attachments in a fixed kind order.
 */
package app.chat.messages

import attachments.AttachmentKind
import attachments.AttachmentToTypeConverter
import chatmodel.BubblePosition
import chatmodel.MessageInfo
import chatmodel.SystemMessage
import com.dravono.apps.android.chatapi.fragment.MessageFragment

class SystemMessageCreator(
  private val attachmentToTypeConverter: AttachmentToTypeConverter
) {
  fun createSystemMessage(
    info: MessageInfo,
    attachments: List<MessageFragment.Attachment>
  ): SystemMessage? {
    // Attachments without an external-message part are dropped here.
    val externalMessageAttachment =
      attachments.mapNotNull { it.onExternalMessageAttachment }

    // The check uses the unfiltered list, so attachments with no external part still yield a
    // message, with empty text.
    return if (attachments.isNotEmpty()) SystemMessage(
      info.id,
      info.timestamp(),
      message = externalMessageAttachment
        .groupBy { it.type }
        .let { map ->
          val orderedTypes = listOf(
              AttachmentKind.USER_ADDED, AttachmentKind.USER_REMOVED,
              AttachmentKind.USER_LEAVE, AttachmentKind.CHANNEL_CLOSE
          )
          // Kinds outside these four, or with no attachments, are skipped; two USER_ADDED and one
          // CHANNEL_CLOSE give two lines, the added one first.
          orderedTypes.mapNotNull {
            map[it.value]?.let { externalAttachments ->
              attachmentToTypeConverter.convert(
                it.resources,
                externalAttachments
              )
            }
          }
        }.joinToString("\n"),
      position = BubblePosition.SINGLE
    ) else null
  }
}
