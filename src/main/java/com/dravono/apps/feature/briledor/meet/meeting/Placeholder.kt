/*
 * Data-free list item; one shared instance serves every use.
 */
package com.dravono.apps.feature.briledor.meet.meeting

object Placeholder : ListItem()
