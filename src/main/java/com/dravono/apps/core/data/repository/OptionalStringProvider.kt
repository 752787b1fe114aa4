package com.dravono.apps.core.data.repository

import java.util.Optional

interface OptionalStringProvider {

    /**
     * Uses java.util.Optional, so absence is an emitted value rather than null.
     */
    fun observeValue(): kotlinx.coroutines.flow.StateFlow<Optional<String>>
}
