/*
 * Stateless singleton list item, usable as a section that carries no data.
 */
package com.dravono.apps.feature.sessions.details

internal object EmptySection : ViewItem()
