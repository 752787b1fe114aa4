/*
 * Builds the navigation actions the session page can take. Each companion factory wraps its
 * arguments in a private data class that pairs a navigation action id from R.id with a Bundle of
 * its arguments under fixed string keys. Callers only ever see NavDirections, so the private
 * classes are built only through these factories. Being data classes, two directions with equal
 * arguments compare equal.
 */
package com.dravono.feature.sessions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dravono.apps.core.data.model.general.Discussion
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.core.data.model.video.UniversalVideoStream
import java.io.Serializable

/** The session page's global actions, in Safe Args' form. */
class SessionDirections private constructor() {
    /**
     * The discussion goes in as Serializable and the optional video stream as Parcelable, so both
     * types must implement those interfaces or the casts throw when arguments is read.
     */
    private data class ToDiscussion(
        val discussion: Discussion,
        val videoStream: UniversalVideoStream?,
        val imageUrl: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.toDiscussion

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read, so changing the one returned does not change
                // a later read.
                val result = Bundle()
                result.putSerializable("discussion", this.discussion as Serializable)
                // A null videoStream or imageUrl is still written, as a null value under its key.
                result.putParcelable("videoStream", this.videoStream as Parcelable?)
                result.putString("imageUrl", this.imageUrl)
                return result
            }
    }

    private data class ToAttendees(
        val sessionId: String,
        val sessionContext: SessionContext,
    ) : NavDirections {
        override val actionId: Int = R.id.toAttendees

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("sessionId", this.sessionId)
                // The session context must be Parcelable, since it is stored as a parcel, not as a
                // Serializable.
                result.putParcelable("sessionContext", this.sessionContext as Parcelable)
                return result
            }
    }

    private data class ToSpeakers(
        val sessionId: String,
        val planningId: String?,
        val title: String,
    ) : NavDirections {
        override val actionId: Int = R.id.toSpeakers

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("sessionId", this.sessionId)
                // planningId may be null; the key is written either way.
                result.putString("planningId", this.planningId)
                result.putString("title", this.title)
                return result
            }
    }

    private data class ToProgramItem(
        val sessionId: String,
        val title: String,
        val sessionContext: SessionContext,
    ) : NavDirections {
        override val actionId: Int = R.id.toProgramItem

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("sessionId", this.sessionId)
                result.putString("title", this.title)
                result.putParcelable("sessionContext", this.sessionContext as Parcelable)
                return result
            }
    }

    private data class ToSessionList(
        val planningId: String?,
        val sessionId: String,
    ) : NavDirections {
        override val actionId: Int = R.id.toSessionList

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("planningId", this.planningId)
                result.putString("sessionId", this.sessionId)
                return result
            }
    }

    companion object {
        /**
         * Each factory returns the interface type, so the parameter order here is the only
         * contract callers see: toSessionList, for example, takes planningId first, then
         * sessionId.
         */
        fun toDiscussion(discussion: Discussion, videoStream: UniversalVideoStream?, imageUrl: String?): NavDirections =
            ToDiscussion(discussion, videoStream, imageUrl)

        fun toAttendees(sessionId: String, sessionContext: SessionContext): NavDirections =
            ToAttendees(sessionId, sessionContext)

        fun toSpeakers(sessionId: String, planningId: String?, title: String): NavDirections =
            ToSpeakers(sessionId, planningId, title)

        fun toProgramItem(sessionId: String, title: String, sessionContext: SessionContext): NavDirections =
            ToProgramItem(sessionId, title, sessionContext)

        fun toSessionList(planningId: String?, sessionId: String): NavDirections =
            ToSessionList(planningId, sessionId)
    }
}
