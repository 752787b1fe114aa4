/*
 * Sealed root for schedule list rows; subclasses must live in this package and module.
 */
package com.dravono.apps.feature.briledor.schedule

sealed class ScheduleItem
