/*
 * Exposes each content type's date updates as a cold flow. Every collection sends its own
 * subscribe command with a fresh id. It then filters the shared message stream for date payloads
 * matching the kind and id, and sends an unsubscribe when the collection ends for any reason. The
 * five observe methods differ only in the kind string, the subscribe command and the update type
 * they produce. In each of them, a null date stays null.
 */
package com.dravono.apps.socket.repositories

import app.content.api.OnDemandFlowSource
import app.content.api.PreRecordedFlowSource
import app.content.api.RoundTableFlowSource
import app.content.api.SessionFlowSource
import app.content.api.StreamFlowSource
import app.socket.message.SubscribeCommand
import com.dravono.apps.core.data.IdProvider
import com.dravono.apps.socket.model.responses.DatesPayload
import com.dravono.apps.socket.model.responses.DatesUpdateResponse
import com.dravono.apps.socket.service.RtmChannel
import com.dravono.apps.socket.service.RtmConnection
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import subscription.LiveStreamSubscriptionDateUpdate
import subscription.OnDemandSubscriptionDateUpdate
import subscription.PreRecordedSubscriptionDateUpdate
import subscription.RoundTableSubscriptionDateUpdate
import subscription.SessionSubscriptionDateUpdate

/**
 * The dates of sessions, round tables and streams as the real-time socket reports them: collecting
 * one subscribes to it, and the subscription ends with the collection.
 */
class DatesSubscriptionSocketRepository(
    private val connection: RtmConnection,
    private val channel: RtmChannel,
    private val ids: IdProvider,
) : SessionFlowSource, RoundTableFlowSource, StreamFlowSource, OnDemandFlowSource, PreRecordedFlowSource {

    /**
     * "planning" must match the kind that RtmConnection puts in a session's subscribe payload, or
     * the filter drops every update.
     */
    override fun observeSession(sessionId: String): Flow<SessionSubscriptionDateUpdate> =
        dates("planning", sessionId) { SubscribeCommand.SessionSubscribe(sessionId, it) }
            .map { SessionSubscriptionDateUpdate(sessionId, it.availableAt.toDate(), it.availableUntil.toDate()) }

    /**
     * Same pattern as observeSession, with the "roundTable" kind.
     */
    override fun observeRoundTable(roundTableId: String): Flow<RoundTableSubscriptionDateUpdate> =
        dates("roundTable", roundTableId) { SubscribeCommand.RoundTableSubscribe(roundTableId, it) }
            .map { RoundTableSubscriptionDateUpdate(roundTableId, it.availableAt.toDate(), it.availableUntil.toDate()) }

    /**
     * Same pattern as observeSession, with the "liveStream" kind.
     */
    override fun observeStream(streamId: String): Flow<LiveStreamSubscriptionDateUpdate> =
        dates("liveStream", streamId) { SubscribeCommand.LiveStreamSubscribe(streamId, it) }
            .map { LiveStreamSubscriptionDateUpdate(streamId, it.availableAt.toDate(), it.availableUntil.toDate()) }

    /**
     * Same pattern as observeSession, with the "onDemand" kind.
     */
    override fun observeOnDemand(onDemandId: String): Flow<OnDemandSubscriptionDateUpdate> =
        dates("onDemand", onDemandId) { SubscribeCommand.OnDemandSubscribe(onDemandId, it) }
            .map { OnDemandSubscriptionDateUpdate(onDemandId, it.availableAt.toDate(), it.availableUntil.toDate()) }

    /**
     * Same pattern as observeSession, with the "preRecorded" kind.
     */
    override fun observePreRecorded(preRecordedId: String): Flow<PreRecordedSubscriptionDateUpdate> =
        dates("preRecorded", preRecordedId) { SubscribeCommand.PreRecordedSubscribe(preRecordedId, it) }
            .map { PreRecordedSubscriptionDateUpdate(preRecordedId, it.availableAt.toDate(), it.availableUntil.toDate()) }

    private fun dates(kind: String, id: String, subscribe: (uuid: String) -> SubscribeCommand): Flow<DatesPayload> = flow {
        // A fresh id for each collection, so two collectors of the same element hold separate
        // subscriptions.
        val subscriptionId = ids.getId()
        // The subscribe command carries subscriptionId, which the unsubscribe below names.
        connection.send(subscribe(subscriptionId))
        // The finally block also runs when the collector cancels, so every collection that got
        // this far sends an unsubscribe.
        try {
            // Updates are matched by kind and id, not by subscription id. Any subscriber to the
            // same element therefore also receives the updates meant for the other subscriptions.
            emitAll(
                channel.messages.filterIsInstance<DatesUpdateResponse>()
                    .map { it.payload }
                    .filter { it.kind == kind && it.id == id },
            )
        } finally {
            // The unsubscribe request carries its own new id, and names subscriptionId in its
            // payload.
            connection.send(SubscribeCommand.Unsubscribe(subscriptionId, ids.getId()))
        }
    }

    /**
     * ZonedDateTime.parse needs an ISO date-time with an offset. Text without one throws
     * DateTimeParseException inside map, which ends the collection with that error.
     */
    private fun String?.toDate(): ZonedDateTime? = this?.let(ZonedDateTime::parse)
}
