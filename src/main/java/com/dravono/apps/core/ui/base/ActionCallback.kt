package com.dravono.apps.core.ui.base

/**
 * A simple callback interface for executing an action.
 */
interface ActionCallback {
    /**
     * Runs the action. Nothing is passed in and no result comes back.
     */
    fun execute()
}
