/*
 * Describes the GraphQL union Core_EventView, whose members are the thirteen view object types
 * listed below, from maps and badges to hosted-buyer lists, so any value of it is one of these.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.UnionType

class Core_EventView {
  companion object {
    val type: UnionType = UnionType(
        "Core_EventView",
        Core_EventMapsView.type, Core_EventRedirectUrlView.type,
        Core_EventBadgeView.type, Core_EventChatroomView.type,
        Core_EventFeedView.type, Core_EventPeopleListView.type,
        Core_EventExhibitorListView.type, Core_EventPlanningListView.type,
        Core_EventProductListView.type, Core_EventMyAiRecommendationsView.type,
        Core_EventMyVisitView.type, Core_EventGroupView.type,
        Core_EventHostedBuyersListView.type,
    )
  }
}
