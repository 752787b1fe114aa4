/*
 * Keeps the signed-in user as a chat participant in a BehaviorRelay, built from the auth
 * repository's user. The constructor first fills the relay from the current user, then subscribes
 * to user changes, which fill it only while it is still empty. getAccount returns the held value
 * or rebuilds it. refresh and saveAccount replace it and pass its id to the chats repository.
 */
package app.chat.core

import chatmodel.Participant
import chatmodel.SelfParticipant
import com.jakewharton.rxrelay3.BehaviorRelay
import com.dravono.apps.core.data.repository.AuthRepository
import com.dravono.apps.core.data.ChatsRepositoryImpl
import com.dravono.apps.core.ui.utils.toSelfProfileItem
import com.dravono.apps.data.model.SelfUser
import io.reactivex.rxjava3.kotlin.subscribeBy

class AccountStore(
    private val accessRepository: AuthRepository,
    private val chatsRepository: ChatsRepositoryImpl
    ) {
    private val accountRelay = BehaviorRelay.create<Participant>()

    init {
        loadAccount()

        accessRepository.observeCurrentUser().subscribeBy(
            onNext = ::onSelfUserChanged,
        )
    }

    private fun onSelfUserChanged(selfUser: SelfUser) {
        emitIfAbsent(selfUser = selfUser)
    }

    private fun emitIfAbsent(selfUser: SelfUser) {
        // Once any account is held, emitted users are ignored, so only refresh or saveAccount
        // replace it.
        if(!accountRelay.hasValue()) {
            val account = SelfParticipant(profileItem = selfUser.toSelfProfileItem())
            accountRelay.accept(account)
        }
    }

    fun getAccount(): Participant? = loadAccount()

    private fun loadAccount(): Participant? {
        accountRelay.value?.let {
            return it
        }

        val account = accessRepository
            .currentUser
            ?.let {
                SelfParticipant(profileItem = it.toSelfProfileItem())
            }

        account?.let { saveAccount(account = it) }
        return account
    }

    fun refresh() {
        accessRepository.currentUser?.let {
            val account = SelfParticipant(profileItem = it.toSelfProfileItem())
            saveAccount(account = account)
        }
    }

    fun saveAccount(account: Participant){
        chatsRepository.setAsUserId(account.id)
        accountRelay.accept(account)
    }
}
