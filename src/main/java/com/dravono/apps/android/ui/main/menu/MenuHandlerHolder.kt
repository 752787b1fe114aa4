/*
 * Requires implementers to expose an EventActionRouter through a read-only handler property.
 */
package com.dravono.apps.android.ui.main.menu

import com.dravono.apps.feature.community.event.details.EventActionRouter

interface MenuHandlerHolder {

    val handler: EventActionRouter
}
