package questions

import basestate.ViewState
import chatmodel.MentionedTextMessage

/** The question list, and the question being sent (its text comes back into the field if it fails). */
data class QuestionsState(
    override val items: List<QuestionListItem> = emptyList(),
    override val isRefreshing: Boolean = false,
    override val errorMessage: String? = null,
    val isLoading: Boolean = false,
    val pendingMessage: MentionedTextMessage? = null,
) : ViewState<QuestionListItem>
