/*
 * A session details section item that wraps an exhibitor list section.
 */
package com.dravono.apps.feature.sessions.details

import app.exhibitor.list.ExhibitorListSection

data class BravanoSection(val wrapped: ExhibitorListSection) : SessionSectionItem()
