/*
 * Holds Compose content as stored lambdas. Two are LazyItemScope item bodies. lambda3 builds a
 * component list and renders a MeComponentsView, and lambda4 shows lambda3 inside a Surface.
 */
package com.dravono.apps.android.compose.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.dravono.apps.android.ui.me.leadingMeComponents
import com.dravono.apps.android.ui.me.trailingMeComponents
import theme.Spacing

internal object MeComponentsLambdas {

  internal val itemLambda1: @Composable LazyItemScope.() -> Unit = {
    PoweredByComponent()
  }

  internal val itemLambda2: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(Spacing.m))
  }

  internal val lambda3: @Composable () -> Unit = {
    // Both component groups with a separator between them
    val components = p20.a_2.f(leadingMeComponents() + MeComponent.Separator + trailingMeComponents())
    val onAction: () -> Unit = remember { {} }
    val onCallback: () -> Unit = remember { {} }
    val onItemEvent: (ComponentEvent) -> Unit = remember { {} }
    MeComponentsView(components, true, false, "3.3.2", onAction, onCallback, onItemEvent)
  }

  internal val lambda4: @Composable () -> Unit = {
    Surface(content = lambda3)
  }
}
