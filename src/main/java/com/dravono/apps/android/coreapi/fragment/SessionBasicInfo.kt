/*
 * Holds one GraphQL fragment's data for a session as an immutable Apollo `Fragment.Data` value,
 * with nested classes for its object fields. Several nested classes pair a `__typename` with
 * another fragment's data, so those fragments can be reused here.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.Fragment
import com.dravono.apps.android.coreapi.type.Core_PlanningFormatEnum

data class SessionBasicInfo(
  val id: String,
  val categories: List<Category>,
  val place: String?,
  val type: String?,
  val speakerList: List<SpeakerList>?,
  val maxSeatsPerEvent: Int?,
  val htmlDescription: String?,
  val totalAttendees: Int,
  val remainingSeats: Int?,
  val bannerUrl: String?,
  val preRecorded: PreRecorded?,
  val liveStream: LiveStream?,
  val onDemand: OnDemand?,
  val groupBy: GroupBy?,
  val aggregation: Aggregation?,
  val format: Core_PlanningFormatEnum,
) : Fragment.Data {
  /**
   * The field type is fully qualified because this nested `Category` shadows the fragment class of
   * the same name inside this class.
   */
  data class Category(
    val __typename: String,
    val category: com.dravono.apps.android.coreapi.fragment.Category,
  )

  /**
   * Speaker names are only reachable through `onCore_PublicPersonInterface`, which is nullable, so
   * callers must handle a missing value.
   */
  data class SpeakerList(
    val __typename: String,
    val onCore_PublicPersonInterface: OnCore_PublicPersonInterface?,
  )

  data class OnCore_PublicPersonInterface(
    val firstName: String?,
    val lastName: String?,
    val organization: String?,
  )

  data class PreRecorded(
    val __typename: String,
    val preRecordedComponent: PreRecordedComponent,
  )

  data class LiveStream(
    val __typename: String,
    val liveStreamComponent: LiveStreamComponent,
  )

  data class OnDemand(
    val __typename: String,
    val onDemandComponent: OnDemandComponent,
  )

  data class GroupBy(
    val id: String,
    val name: String,
  )

  /**
   * Like `Category`, this needs the qualified name, because the nested `Aggregation` shadows the
   * fragment class of the same name.
   */
  data class Aggregation(
    val __typename: String,
    val aggregation: com.dravono.apps.android.coreapi.fragment.Aggregation,
  )
}
