/*
 * Holds the current user's profile, read from JSON by Gson using the keys named in each
 * SerializedName, and derives a primary email and a display name from it.
 */
package com.dravono.apps.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SelfUser(
    @SerializedName("userId")
    val userId: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("emails")
    val emails: List<String>,
    @SerializedName("hasPassword")
    val hasPassword: Boolean,
    @SerializedName("position")
    val position: String?,
    @SerializedName("company")
    val company: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("hidePresenceStatus")
    val hidePresenceStatus: Boolean = false,
    @SerializedName("intercomUserHash")
    val intercomUserHash: String?
) {
  /**
   * Takes the first entry, so an empty emails list throws NoSuchElementException.
   */
  val primaryEmail: String get() = emails.first()

  /**
   * Joins with one space, so a blank lastName leaves a trailing space.
   */
  val name get() = "$firstName $lastName"
}
