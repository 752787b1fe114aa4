/*
 * Builds a question message from its text, score and mentions, counting any own vote other than
 * NONE as voted; null content gives null, but empty content still yields a message.
 */
package app.chat.messages

import chatmodel.Mention
import chatmodel.MessageInfo
import chatmodel.QuestionMessage
import com.dravono.apps.android.chatapi.fragment.MessageFragment
import com.dravono.apps.android.chatapi.type.VoteState

class QuestionMessageCreator {
  fun createQuestionMessage(
    content: String?,
    message: MessageFragment,
    info: MessageInfo,
    mentions: List<Mention>
  ): QuestionMessage? {
    return content?.let {
      QuestionMessage(
        info,
        it,
        message.ownVote != VoteState.NONE,
        message.score,
        mentions
      )
    }
  }
}
