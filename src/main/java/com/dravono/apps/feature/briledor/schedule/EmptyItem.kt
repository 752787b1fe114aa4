/*
 * A single shared schedule row that carries no data at all.
 */
package com.dravono.apps.feature.briledor.schedule

internal object EmptyItem : ScheduleItem()
