package questions

/** A row of a channel's question list. */
sealed class QuestionListItem
