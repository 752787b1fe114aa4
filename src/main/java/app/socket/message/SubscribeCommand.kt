/*
 * A closed set of subscription commands: one unsubscribe by subscription id and five subscribe
 * kinds, each with its target id and a uuid. Because the set is closed, a when over them can cover
 * every case.
 */
package app.socket.message

sealed class SubscribeCommand {

    data class Unsubscribe(val subscriptionId: String, val uuid: String) : SubscribeCommand()
    data class LiveStreamSubscribe(val streamId: String, val uuid: String) : SubscribeCommand()
    data class PreRecordedSubscribe(val preRecordedId: String, val uuid: String) : SubscribeCommand()
    data class OnDemandSubscribe(val onDemandId: String, val uuid: String) : SubscribeCommand()
    data class SessionSubscribe(val sessionId: String, val uuid: String) : SubscribeCommand()
    data class RoundTableSubscribe(val roundTableId: String, val uuid: String, ) : SubscribeCommand()
}
