/*
 * Builds the notification counter through NotificationsModule on an Apollo client signed in
 * against a local Backend, then drives it. signedIn logs in with a client that sends no token and
 * closes that client. It returns a new client whose token provider hands back the access token
 * obtained. The test's own client is made at construction as the "ada" user and closed in tearDown
 * along with the backend. Each test therefore gets its own backend, client and counter.
 */
package com.dravono.apps.core.data

import app.di.NotificationsModule
import backend.Backend
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.graphql.executeMutation
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import scheduler.SchedulerProvider

/**
 * The unread counter as the app makes it (NotificationsModule) against the stand-in: polled from
 * the start, reset, and the tab's feed and requests marked read or taken away.
 */
class NotificationCounterTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    /**
     * The base-URL property is set here because the field initialisers call signedIn before any
     * test body runs.
     */
    private fun signedIn(user: String) = runBlocking {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // use closes the client that sends no token as soon as the access token has been read from
        // the mutation.
        val token = ApolloClients.core(null).use {
            it.executeMutation(LoginWithSecretMutation("$user-key", "$user-secret")).loginWithSecret.authConnection.accessToken
        }
        // The lambda returns that one token for every request made by the returned client.
        ApolloClients.core { token }
    }

    private val apollo = signedIn("ada")
    /**
     * Kotlin runs property initialisers in order, so apollo is already signed in when the counter
     * is made.
     */
    private val counter = NotificationsModule.notificationCounter(CoreApolloClient(apollo), SchedulerProvider())

    @After
    fun tearDown() {
        apollo.close()
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theCountIsPolledFromTheStartAndResetToZero() {
        // Ada's two notifications are unread; the first poll runs as the counter is made.
        val counts = counter.getUnreadCounter().test()
        counts.awaitCount(2)
        // 0 is the counter's starting value and 2 is the result of the first poll.
        assertEquals(listOf(0, 2), counts.values())

        val resets = counter.getCounterUpdates().test()
        Thread.sleep(300) // the subscription is registered on the socket
        counter.markAllAsSeen()
        // The third value is the 0 that markAllAsSeen pushes into the unread stream.
        counts.awaitCount(3)
        assertEquals(0, counts.values().last())
        resets.awaitCount(1)
        // The reset update carries the id of the user whose counter was reset.
        assertEquals(listOf("user-ada"), resets.values())
    }

    @Test
    fun markingReadAndDeletingRequestsShowInTheFeed() {
        val feed = counter.getNotifications(null, true).blockingFirst()
        // sortedDescending makes the check independent of the order the feed returns.
        assertEquals(listOf("notification-2", "notification-1"), feed.activities.items.map { it.data.id }.sortedDescending())
        assertEquals("request-ben-ada-summit", feed.connectionRequests.items.single().request.id)
        assertEquals(1, feed.unseenConnectionRequestsCount)

        // One call marks a notification and a connection request as seen together.
        counter.markAsSeen("notification-1", "request-ben-ada-summit").blockingAwait()
        val seen = counter.getNotifications(null, true).blockingFirst()
        assertTrue(seen.activities.items.single { it.data.id == "notification-1" }.data.seen)
        assertFalse(seen.activities.items.single { it.data.id == "notification-2" }.data.seen)
        // The request is now seen, so the unseen count drops from 1 to 0.
        assertEquals(0, seen.unseenConnectionRequestsCount)

        counter.deleteConnectionRequest("request-ben-ada-summit").blockingAwait()
        // After deletion the connection-request list has no items at all.
        assertTrue(counter.getConnectionRequests(10, null).blockingFirst().data.isEmpty())
    }

    @Test
    fun aMeetingInvitationIsListedUntilDeclined() = signedIn("ben").use { benApollo ->
        val ben = NotificationsModule.notificationCounter(CoreApolloClient(benApollo), SchedulerProvider())
        val invitations = ben.getMeetingRequests(10, null).blockingFirst()
        // Newest invitation first; the organiser is Ada.
        assertEquals(listOf("meeting-ada-ben-lunch", "meeting-ada-ben-workshop"), invitations.data.map { it.request.meetingId })
        assertEquals("Ada", invitations.data.first().request.organizer.firstName)

        // Declining takes the participant id, not the meeting id; only the lunch invitation goes,
        // so the workshop one remains.
        ben.deleteMeetingRequest("participant-ben-lunch").blockingAwait()
        assertEquals(listOf("participant-ben-workshop"), ben.getMeetingRequests(10, null).blockingFirst().data.map { it.request.id })
    }
}
