/*
 * Lets an implementer expose an AppColoring value through its actionProvider property.
 */
package com.dravono.apps.core.ui.utils

import app.theme.AppColoring

interface ActionProvider {
    val actionProvider: AppColoring
}
