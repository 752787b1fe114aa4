/*
 * Navigation requests emitted by the questions view model: open a user by id, or open a person's
 * profile.
 */
package questions

import app.people.Person2 as SimpleEventPerson

sealed class QuestionsEvent {

  data class OpenUserDetail(val userId: String) : QuestionsEvent()

  data class OpenEventPersonDetail(val simpleEventPerson: SimpleEventPerson) : QuestionsEvent()
}
