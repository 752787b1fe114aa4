/*
 * Stateless singleton MeetingItem; every reference shares one instance without fields.
 */
package com.dravono.apps.feature.meetings

object EmptyMeetingHeader : MeetingItem()
