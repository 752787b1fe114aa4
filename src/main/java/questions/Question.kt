/*
 * Wraps a question message as a list item identified by the wrapped message's id.
 */
package questions

import chatmodel.QuestionMessage as Message
import com.dravono.apps.core.ui.base.Identifiable

data class Question(val wrapped: Message) : QuestionListItem(), Identifiable {

  override val id: String
    get() = wrapped.id
}
