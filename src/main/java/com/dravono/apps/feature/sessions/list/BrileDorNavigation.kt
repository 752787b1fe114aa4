/*
 * Two navigation targets with hand-written value equality, hash and text form, so two requests
 * with the same fields compare equal, as data classes would.
 */
package com.dravono.apps.feature.sessions.list

import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.core.data.db.room.model.event.BrileDorConfig
import app.community.CommunityTab

sealed class BrileDorNavigation {
    /**
     * Opens the visit screen for one event with its config and starting tab; all three fields take
     * part in equals and hashCode.
     */
    class OpenMyVisitScreen(val eventId: String, val config: BrileDorConfig, val selectedTab: MyVisitTabType) : BrileDorNavigation() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenMyVisitScreen) return false

            if (eventId != other.eventId) return false
            if (config != other.config) return false
            if (selectedTab != other.selectedTab) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds field hashes left to right: with hashes a, b and c the result is
            // 31*(31*a+b)+c, wrapping on Int overflow, so equal objects always hash alike.
            var result = eventId.hashCode()
            result = 31 * result + config.hashCode()
            result = 31 * result + selectedTab.hashCode()
            return result
        }

        override fun toString(): String {
            return "OpenMyVisitScreen(eventId=$eventId, config=$config, selectedTab=$selectedTab)"
        }
    }
    /**
     * Opens a community screen; tabs compares by list contents, so two lists holding the same tabs
     * in the same order are equal.
     */
    class OpenMyCommunityScreen(
        val communityId: String,
        val viewName: String,
        val color: Int,
        val selectedTab: CommunityTab,
        val tabs: List<CommunityTab>
    ) : BrileDorNavigation() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenMyCommunityScreen) return false

            if (communityId != other.communityId) return false
            if (viewName != other.viewName) return false
            if (color != other.color) return false
            if (selectedTab != other.selectedTab) return false
            if (tabs != other.tabs) return false

            return true
        }

        override fun hashCode(): Int {
            // Same 31-based fold as above, over all five fields in declaration order.
            var result = communityId.hashCode()
            result = 31 * result + viewName.hashCode()
            result = 31 * result + color.hashCode()
            result = 31 * result + selectedTab.hashCode()
            result = 31 * result + tabs.hashCode()
            return result
        }

        override fun toString(): String {
            return "OpenMyCommunityScreen(communityId=$communityId, viewName=$viewName, color=$color, selectedTab=$selectedTab, tabs=$tabs)"
        }
    }
}
