package com.dravono.apps.feature.chat.chatroom

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import hk.toObservable

/**
 * In-memory holder of the current chat room.
 */
class ChatRoomStore {

    /**
     * Keeps only the last room and replays it to new subscribers. As a relay it never errors or
     * completes.
     */
    private val chatRoomRelay = BehaviorRelay.create<EventInfo>()

    private val chatRoomObservable: Observable<EventInfo> = chatRoomRelay.toObservable()

    /**
     * Stores resolved chat room info.
     */
    fun emitChatRoom(chatRoom: EventInfo) {
        chatRoomRelay.accept(chatRoom)
    }

    /**
     * Returns latest chat room info value, or null when not emitted yet.
     */
    val chatRoom: EventInfo? get() = chatRoomRelay.value
}
