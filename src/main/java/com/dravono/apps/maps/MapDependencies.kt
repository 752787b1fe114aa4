package com.dravono.apps.maps

import com.dravono.apps.core.ui.base.CoreDependencies

/** The app's core services, as the venue map names them. */
typealias MapDependencies = CoreDependencies
