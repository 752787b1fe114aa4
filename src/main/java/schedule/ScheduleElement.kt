/*
 * Declares the sealed root type for items placed in a schedule.
 */
package schedule

sealed class ScheduleElement
