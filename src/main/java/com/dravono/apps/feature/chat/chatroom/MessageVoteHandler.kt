/*
 * Toggles the current user's upvote on a question message and streams the outcome. When offline,
 * voteOnMessage fails at once with UnknownHostException. Otherwise it first emits an optimistic
 * copy with the vote flipped, then the server's response mapped back to a QuestionMessage.
 */
package com.dravono.apps.feature.chat.chatroom

import appstate.AppStateManager
import chatmodel.QuestionMessage
import com.dravono.apps.android.chatapi.fragment.MessageFragment
import com.dravono.apps.android.chatapi.type.VoteState
import com.dravono.apps.core.data.ChatsRepositoryImpl
import io.reactivex.rxjava3.core.Observable
import rxutils.mapNotNull
import rxextensions.withFallback
import java.net.UnknownHostException

class MessageVoteHandler(
    private val chatsRepository: ChatsRepositoryImpl,
    private val appStateManager: AppStateManager,
    private val mapper: ChatroomMessageMapper,
) {
    private fun mapFragmentToMessage(fragment: MessageFragment): QuestionMessage? {
        return mapper.mapMessage(fragment) as? QuestionMessage
    }

    fun voteOnMessage(message: QuestionMessage): Observable<QuestionMessage> {
        if (!appStateManager.isOnline()) {
            return Observable.error(UnknownHostException())
        }

        // Example: an upvoted message with 10 votes becomes not upvoted with 9. A message that is
        // not upvoted with 10 votes becomes upvoted with 11.
        val votesIncrement = if (message.isUpvoted) -1 else 1
        val optimisticMessage = message.copy(
            isUpvoted = !message.isUpvoted,
            votesCount = message.votesCount + votesIncrement,
        )

        // Sends the target state, not the current one, so removing an upvote sends NONE.
        val voteState = if (message.isUpvoted) VoteState.NONE else VoteState.UP

        // mapNotNull drops any server response that the mapper does not turn into a
        // QuestionMessage.
        return chatsRepository.voteOnMessage(message.id, voteState)
            .toObservable()
            .mapNotNull(::mapFragmentToMessage)
            .startWithItem(optimisticMessage)
            .withFallback(message)
    }
}
