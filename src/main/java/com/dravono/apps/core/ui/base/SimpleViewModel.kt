/*
 * Base view model bound to the plain ErrorState type, adding nothing.
 */
package com.dravono.apps.core.ui.base

class SimpleViewModel(baseDependencies: CoreDependencies) : BaseViewModel<ErrorState>(baseDependencies)
