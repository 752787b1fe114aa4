/*
 * Gives the event id a PersonContext carries: an Event returns its eventId, a Community returns
 * null.
 */
package com.dravono.apps.data.model

fun PersonContext.eventIdOf(): String? = when (this) {
  is PersonContext.Community -> null
  is PersonContext.Event -> this.eventId
}
