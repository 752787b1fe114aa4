/*
 * Holds the EventStatsInfo fragment as nested immutable values. The top level has strings, two
 * ZonedDateTime bounds and an optional support email, with Community, EventPerson, UserStatus and
 * a list of SupportTimeSlot wrappers below. EventPerson may carry a WithEvent, whose
 * MemberOnBravano and Group lists may each be null.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.Fragment
import java.time.ZonedDateTime
import kotlin.Boolean
import kotlin.String
import kotlin.collections.List

public data class EventStatsInfo(
  public val id: String,
  public val community: Community,
  public val slug: String,
  public val title: String,
  public val beginsAt: ZonedDateTime,
  public val endsAt: ZonedDateTime,
  public val eventPerson: EventPerson?,
  public val userStatus: UserStatus?,
  public val organizerSupportEmail: String?,
  public val supportTimeSlots: List<SupportTimeSlot>,
) : Fragment.Data {
  public data class Community(
    public val id: String,
  )

  public data class EventPerson(
    public val id: String,
    public val withEvent: WithEvent?,
  )

  public data class UserStatus(
    public val isAttending: Boolean,
  )

  /**
   * Pairs the object's __typename with the separate SupportTimeSlot fragment class. That class is
   * named by its full path because this nested class has the same simple name.
   */
  public data class SupportTimeSlot(
    public val __typename: String,
    /**
     * Synthetic field for 'SupportTimeSlot'
     */
    public val supportTimeSlot: com.dravono.apps.android.coreapi.fragment.SupportTimeSlot,
  )

  public data class WithEvent(
    public val memberOnBravano: List<MemberOnBravano>?,
    public val groups: List<Group>?,
  )

  public data class MemberOnBravano(
    public val id: String,
    public val name: String,
  )

  public data class Group(
    public val id: String,
    public val name: String,
  )
}
