/*
 * Wraps a call room and its current state in a chat message, or returns null without a call room.
 */
package app.chat.messages

import chatmodel.CallRoom
import chatmodel.ChatMessage
import chatmodel.MessageInfo

class VideoMessageCreator {
  fun createVideoMessage(callRoom: CallRoom?, info: MessageInfo): ChatMessage? {
    return if (callRoom != null) ChatMessage(
      info,
      callRoom,
      callRoom.state()
    ) else null
  }
}
