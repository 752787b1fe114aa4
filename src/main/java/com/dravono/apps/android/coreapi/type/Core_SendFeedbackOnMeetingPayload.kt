/*
 * Holds an Apollo ObjectType for Core_SendFeedbackOnMeetingPayload, built once with no declared
 * interfaces.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.ObjectType

class Core_SendFeedbackOnMeetingPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("Core_SendFeedbackOnMeetingPayload").build()
  }
}
