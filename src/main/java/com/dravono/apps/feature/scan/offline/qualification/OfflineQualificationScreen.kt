/*
 * Shows an offline qualification form whose view model is built by a Hilt assisted factory from
 * the screen parameters. The screen reads the view model's ui state and picks loading, loaded,
 * error or missing-scan content inside a Scaffold, passing each user edit to a view model method.
 * A separate composable watches the view model's action flow and carries out one-shot steps,
 * either opening exhibitor selection or finishing the activity with success, then sets the action
 * back to None. The exhibitor chosen on the selection screen returns through the result recipient.
 */
package com.dravono.apps.feature.scan.offline.qualification

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import com.dravono.apps.core.ui.utils.scaffoldContentInsets
import com.dravono.apps.feature.scan.offline.details.PrisaRioNotExistComponent
import app.survey.question.ScoreNotesComponentCallbacks
import app.survey.question.QualificationFormCommonComponents
import app.ui.appbar.DravonoTopAppBar
import components.underlinedButton
import app.eldalor.destinations.OfflineExhibitorSelectionDestination
import kotlinx.coroutines.launch
import resources.R
import theme.Spacing
import theme.Typography

/**
 * The default view model is keyed to this destination by hiltViewModel, so the factory's
 * create(parameters) runs only when no view model exists yet for it.
 */
@Composable
fun OfflineQualificationScreen(
    parameters: OfflineQualificationFormParams,
    onBackPressed: () -> Unit,
    navigator: DestinationsNavigator,
    exhibitorResultRecipient: ResultRecipient<OfflineExhibitorSelectionDestination, String>,
    viewModel: OfflineQualificationFormViewModel =
        hiltViewModel<OfflineQualificationFormViewModel, OfflineQualificationFormViewModel.Factory>(
            creationCallback = { factory ->
                factory.create(parameters)
            },
        ),
) {
    // The selection screen returns a String, which goes straight to selectExhibitor.
    exhibitorResultRecipient.onResult { value ->
        viewModel.selectExhibitor(value)
    }
    // Runs before the state branches, so navigation actions fire whatever content is on screen.
    OfflineQualificationNavigation(navigator, viewModel)
    val state = viewModel.uiState.collectAsState().value
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    if (state is OfflineQualificationState.Loaded && state.errorMessage != null) {
        // The key is the remembered host state, which does not change, so the effect starts only
        // when this branch enters composition. A second non-null error that replaces the first
        // without passing through null does not restart it.
        LaunchedEffect(snackbarHostState) {
            // The job runs in the remembered scope, not the effect's own. If the state changes
            // while the snackbar is up and this branch leaves composition, the snackbar and
            // clearError still finish. showSnackbar suspends until the snackbar is dismissed, so
            // the error is cleared only afterwards.
            coroutineScope.launch {
                snackbarHostState.showSnackbar(state.errorMessage)
                viewModel.clearError()
            }
        }
    }

    // The Scaffold pads only the horizontal safe-drawing insets. Vertical insets go through
    // contentWindowInsets and are consumed by the Surface below.
    Scaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal)),
        topBar = {
            TopAppBar(
                uiState = state,
                onBackPressed = onBackPressed,
                onReset = viewModel::resetAnswers,
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        contentWindowInsets = WindowInsets.scaffoldContentInsets(),
        content = { padding ->
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .consumeWindowInsets(padding),
            ) {
                Box {
                    // Covers the four state cases. Only Loaded wires up form callbacks.
                    when (state) {
                        is OfflineQualificationState.Loaded -> {
                            OfflineLoadedStateQualification(
                                state = state,
                                onMultiSelectChecked = viewModel::selectOption,
                                onSingleOptionSelect = viewModel::deselectOption,
                                onTextChange = viewModel::updateAnswerText,
                                onSaveFormPressed = viewModel::saveForm,
                                onExhibitorChangePressed = viewModel::populateExhibitorList,
                                scoreNotesComponentCallbacks = ScoreNotesComponentCallbacks(
                                    viewModel::updateRating,
                                    viewModel::updateNotes,
                                ),
                            )
                        }

                        OfflineQualificationState.Loading -> {
                            with(QualificationFormCommonComponents) { FullScreenProgress() }
                        }

                        is OfflineQualificationState.Error -> {
                            with(QualificationFormCommonComponents) {
                                // The retry action reloads the form through the view model.
                                FullScreenError(state.message, viewModel::reloadForm)
                            }
                        }

                        OfflineQualificationState.ScanNotExist -> {
                            PrisaRioNotExistComponent(onCloseActionClick = onBackPressed)
                        }
                    }
                }
            }
        },
    )
}

@Composable
fun OfflineQualificationNavigation(
    navigator: DestinationsNavigator,
    viewModel: OfflineQualificationFormViewModel,
) {
    // Throws if this composable is hosted without an activity, because CloseWithSuccessResult
    // needs one to finish.
    val activity = requireNotNull(LocalActivity.current)

    when (val navigationState = viewModel.exhibitorList.collectAsState().value) {
        FormAction.None -> Unit

        is FormAction.OpenExhibitorSelection -> {
            // Keyed on the action instance, so a new OpenExhibitorSelection carrying a different
            // list launches again. Resetting to None afterwards stops a later recomposition from
            // navigating twice.
            LaunchedEffect(navigationState) {
                // The exhibitor list is copied into an ArrayList for the destination's argument.
                navigator.navigate(
                    OfflineExhibitorSelectionDestination(ArrayList(navigationState.bravano))
                )
                viewModel.resetExhibitorList()
            }
        }

        FormAction.CloseWithSuccessResult -> {
            LaunchedEffect(navigationState) {
                // RESULT_OK is set before finish so the calling activity receives it.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
                viewModel.resetExhibitorList()
            }
        }
    }
}

@Composable
private fun TopAppBar(
    uiState: OfflineQualificationState,
    onBackPressed: () -> Unit,
    onReset: () -> Unit,
) {
    DravonoTopAppBar(
        title = stringResource(R.string.qualification_title),
        appBarTitle = null,
        onBackArrowPressed = onBackPressed,
        actions = {
            if (uiState is OfflineQualificationState.Loaded && uiState.resetButtonVisible) {
                ResetButton(onReset = onReset)
            }
        },
    )
}

@Composable
private fun ResetButton(onReset: () -> Unit) {
    // The button is padded by Spacing.m horizontally and Spacing.s vertically and uses overline
    // text.
    underlinedButton(
        Modifier.padding(
            horizontal = Spacing.m,
            vertical = Spacing.s,
        ),
        stringResource(R.string.reset),
        Typography.overline,
        onClick = onReset,
    )
}
