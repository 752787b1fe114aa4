/*
 * List item that wraps a single program card for display.
 */
package com.dravono.apps.feature.sessions.details

import app.program.list.ProgramCard

data class SessionsSection(val card: ProgramCard) : ViewItem()
