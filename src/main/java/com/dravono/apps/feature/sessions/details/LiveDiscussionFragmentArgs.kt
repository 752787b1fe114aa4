/*
 * Rebuilds a LiveDiscussionFragmentArgs from a navigation Bundle that holds discussion,
 * videoStream and imageUrl. Each of the three keys must be present, or fromBundle throws
 * IllegalArgumentException. Only discussion must also be non-null; videoStream and imageUrl may
 * hold null. Before reading the two model values, it checks that their classes implement
 * Parcelable or Serializable and throws UnsupportedOperationException if not.
 */
package com.dravono.apps.feature.sessions.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dravono.apps.core.data.model.general.Discussion
import com.dravono.apps.core.data.model.video.UniversalVideoStream
import java.io.Serializable

data class LiveDiscussionFragmentArgs(
    val discussion: Discussion,
    val videoStream: UniversalVideoStream?,
    val imageUrl: String?
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromBundle(bundle: Bundle): LiveDiscussionFragmentArgs {
            // Parcelable app classes inside the bundle can only be unparceled with a loader that
            // knows them, so the loader is set before any value is read.
            bundle.setClassLoader(LiveDiscussionFragmentArgs::class.java.classLoader)
            // This checks only that the key exists. A key stored with a null value passes here and
            // is handled by the later null check.
            if (!bundle.containsKey("discussion")) {
                throw IllegalArgumentException("Required argument \"discussion\" is missing and does not have an android:defaultValue")
            }

            if (!Parcelable::class.java.isAssignableFrom(Discussion::class.java) && !Serializable::class.java.isAssignableFrom(
                    Discussion::class.java
                )
            ) {
                throw UnsupportedOperationException(Discussion::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // The nullable cast lets a stored null reach the explicit check below instead of
            // failing inside the cast.
            val discussion = bundle.get("discussion") as Discussion?
            if (discussion == null) {
                throw IllegalArgumentException("Argument \"discussion\" is marked as non-null but was passed a null value.")
            }

            if (!bundle.containsKey("videoStream")) {
                throw IllegalArgumentException("Required argument \"videoStream\" is missing and does not have an android:defaultValue")
            }

            if (!Parcelable::class.java.isAssignableFrom(UniversalVideoStream::class.java) && !Serializable::class.java.isAssignableFrom(
                    UniversalVideoStream::class.java
                )
            ) {
                throw UnsupportedOperationException(UniversalVideoStream::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // A present key with a null value yields a null stream; no null check follows for this
            // argument.
            val videoStream = bundle.get("videoStream") as UniversalVideoStream?
            if (!bundle.containsKey("imageUrl")) {
                throw IllegalArgumentException("Required argument \"imageUrl\" is missing and does not have an android:defaultValue")
            }

            // As with videoStream, a stored null is passed through unchanged.
            val imageUrl: String? = bundle.getString("imageUrl")
            return LiveDiscussionFragmentArgs(discussion, videoStream, imageUrl)
        }
    }
}
