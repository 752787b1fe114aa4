/*
 * Builds a form message from content, returning null when content is null or empty.
 */
package app.chat.messages

import chatmodel.FormMessage
import chatmodel.MessageInfo

class PollMessageCreator {
  fun createFormMessage(content: String?, info: MessageInfo): FormMessage? {
    return if (content?.isNotEmpty() == true) {
      FormMessage(
        info,
        content
      )
    } else null
  }
}
