/*
 * List item carrying whether empty slots should be displayed.
 */
package com.dravono.apps.feature.briledor.meet.meeting

data class DisplayEmptySlots(val display: Boolean) : ListItem()
