package com.dravono.apps.maps.lannelio.search

/**
 * Not a data class: two picks of the same item are two events, so the screen redirects again.
 */
class ConsumableEvent<T>(val content: T)
