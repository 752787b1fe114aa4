/*
 * Turns a fetched message fragment, with its call room, file, text content and mentions, into a
 * chat model message by reading the fragment's type name and handing off to one of five creators.
 * Each creator may return null when its inputs are missing, so callers must accept a null result.
 */
package app.chat.messages

import chatmodel.CallRoom
import chatmodel.Mention
import chatmodel.Message
import chatmodel.MessageInfo
import com.dravono.apps.android.chatapi.fragment.FileFragment
import com.dravono.apps.android.chatapi.fragment.MessageFragment
import timber.log.Timber

class ChatMessageFactory(
  private val videoMessageCreator: VideoMessageCreator,
  private val regularMessageCreator: RegularMessageCreator,
  private val questionMessageCreator: QuestionMessageCreator,
  private val pollMessageCreator: PollMessageCreator,
  private val systemMessageCreator: SystemMessageCreator
) {
  fun createMessage(
    callRoom: CallRoom?,
    info: MessageInfo,
    file: FileFragment?,
    content: String?,
    message: MessageFragment,
    mentions: List<Mention>
  ): Message? {
    // An unmatched type name gives null here and falls through to the logged else branch.
    val messageType = MessageType2.fromTypeName(message.type)

    return when (messageType) {
      MessageType2.TYPE_REGULAR -> regularMessageCreator.createFileMessage(file, content, info, mentions)
      MessageType2.QUESTION -> questionMessageCreator.createQuestionMessage(content, message, info, mentions)
      // Both the "form" and "poll" type names build the same form message.
      MessageType2.FORM_1,
      MessageType2.FORM_2 -> pollMessageCreator.createFormMessage(content, info)
      MessageType2.SYSTEM -> systemMessageCreator.createSystemMessage(info, message.attachments)
      MessageType2.VIDEO_CALL_ROOM -> videoMessageCreator.createVideoMessage(callRoom, info)
      else -> {
        Timber.e("Unsupported type of message: $message")
        null
      }
    }
  }

}
