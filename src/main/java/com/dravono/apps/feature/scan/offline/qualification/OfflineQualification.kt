/*
 * Wires the two offline qualification destinations to their screens. The exhibitor picker returns
 * the chosen id as a String through a ResultBackNavigator. The qualification destination receives
 * that String through exhibitorResultRecipient and passes it, with the navigator, to
 * OfflineQualificationScreen.
 */
package com.dravono.apps.feature.scan.offline.qualification

import androidx.compose.runtime.Composable
import app.people.ExhibitorItem
import app.eldalor.destinations.OfflineExhibitorSelectionDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import com.dravono.apps.core.ui.compose.components.qualifiers.ExhibitorSelectionScreen
import kotlinx.collections.immutable.toImmutableList

/**
 * Backing out calls navigateBack() with no value, so no exhibitor id is returned; the incoming
 * list is turned into an immutable list before it reaches the screen.
 */
@Composable
internal fun OfflineExhibitorSelection(
    bravano: ArrayList<ExhibitorItem>,
    resultNavigator: ResultBackNavigator<String>,
) {
  ExhibitorSelectionScreen(
      onBackPressed = { resultNavigator.navigateBack() },
      onExhibitorSelected = { id ->
        // Hands the selected exhibitor id back as the result.
        resultNavigator.navigateBack(id)
      },
      bravano = bravano.toImmutableList(),
  )
}

/**
 * Only the back handler is wrapped here; parameters, navigator and the result recipient pass
 * through unchanged.
 */
@Composable
internal fun OfflineQualificationDestination(
    parameters: OfflineQualificationFormParams,
    navigator: DestinationsNavigator,
    onBackPressed: () -> Unit,
    exhibitorResultRecipient: ResultRecipient<OfflineExhibitorSelectionDestination, String>,
) {
  OfflineQualificationScreen(
      parameters = parameters,
      onBackPressed = {
        // Falls back to onBackPressed when the navigator could not go back itself.
        if (!navigator.navigateUp()) {
          onBackPressed()
        }
      },
      navigator = navigator,
      exhibitorResultRecipient = exhibitorResultRecipient,
  )
}
