/*
 * Holds a list of ExportItemModel entries as one ViewItem, and data-class equality compares the
 * whole list.
 */
package com.dravono.apps.feature.sessions.details

import app.tweets.state.ExportItemModel

data class EventViewsSection(val wrapped: List<ExportItemModel>) : ViewItem()
