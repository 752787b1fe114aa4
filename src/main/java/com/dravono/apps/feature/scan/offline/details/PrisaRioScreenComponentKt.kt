/*
 * Shows a details screen whose look is picked by the view model's LiveData state: a full-screen
 * progress indicator, a not-exist panel, a removal callback, or the loaded content with an
 * optional exhibitor selection dialog and an error snackbar. A separate navigation composable
 * collects the form state flow. When that flow holds OpenQualificationForm, it starts the offline
 * qualification activity and then calls reset on the view model. Clicks in the loaded content and
 * the dialog go straight to view model methods. The snackbar host shares the outer Box, so it
 * overlays whichever branch is shown.
 */
package com.dravono.apps.feature.scan.offline.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import com.dravono.apps.core.ui.compose.components.qualifiers.ExhibitorSelectionScreen
import com.dravono.apps.feature.scan.offline.qualification.OfflineQualificationFormActivity
import theme.ThemeProvider
import theme.Spacing
import app.survey.question.QualificationFormCommonComponents
import kotlinx.coroutines.launch

@Composable
fun PrisaRioScreenComponent(
    initParams: PrisaRioInitParams,
    viewModel: PrisaRioViewModel = hiltViewModel(
        creationCallback = { factory: PrisaRioViewModel.Factory ->
            factory.create(initParams)
        },
    ),
    onClose: () -> Unit,
    onRemove: () -> Unit,
) {
    // Called before the state branches, so form navigation is handled whichever display state is
    // active.
    PrisaRioScreenNavigation(viewModel)
    // Until the LiveData emits, LoadingState is used, so the first frame shows the progress
    // indicator.
    val state by viewModel.stateLiveData.observeAsState(WellaLixState.LoadingState)
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    Box {
        when (val currentState = state) {
            WellaLixState.LoadingState -> {
                with(QualificationFormCommonComponents) {
                    FullScreenProgress()
                }
            }

            WellaLixState.NotExistState -> {
                PrisaRioNotExistComponent(
                    modifier = Modifier
                        .background(ThemeProvider.colors.background)
                        .padding(Spacing.contentPadding),
                    onCloseActionClick = onClose,
                )
            }

            WellaLixState.RemoveState -> {
                // Keyed on the state object, so onRemove runs once when RemoveState is entered
                // rather than on every recomposition, and this branch draws nothing.
                LaunchedEffect(currentState) {
                    onRemove()
                }
            }

            is WellaLixState.LoadedState -> {
                // After the snackbar finishes, clearError is called on the view model.
                if (currentState.errorMessage != null) {
                    LaunchedEffect(snackbarHostState) {
                        scope.launch {
                            snackbarHostState.showSnackbar(message = currentState.errorMessage)
                            viewModel.clearError()
                        }
                    }
                }
                PrisaRioLoadedComponent(
                    state = currentState,
                    onQualifyClick = viewModel::showQualification,
                    onChangeExhibitorClick = viewModel::showReplies,
                    onDeleteClick = viewModel::deleteScan,
                )
                when (val bravano = currentState.bravanoPicker) {
                    is BravanoVisibility.ShowBravano -> {
                        // Dismissing the dialog and pressing back in the selection screen both
                        // call clearExhibitor. usePlatformDefaultWidth set to false lets the
                        // content size itself instead of using the platform dialog width.
                        Dialog(
                            onDismissRequest = viewModel::clearExhibitor,
                            properties = DialogProperties(
                                usePlatformDefaultWidth = false,
                            ),
                        ) {
                            ExhibitorSelectionScreen(
                                onBackPressed = viewModel::clearExhibitor,
                                onExhibitorSelected = viewModel::selectExhibitor,
                                bravano = bravano.bravano,
                            )
                        }
                    }

                    // No dialog is shown while the picker is hidden.
                    BravanoVisibility.HideBravano -> {}
                }
            }
        }
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomStart),
        )
    }
}

@Composable
fun PrisaRioScreenNavigation(viewModel: PrisaRioViewModel) {
    val currentContext = LocalContext.current
    val state by viewModel.getFormState().collectAsState()
    when (val currentState = state) {
        OfflineQualificationFormState.NoQualificationForm -> {
            // no navigation
        }
        is OfflineQualificationFormState.OpenQualificationForm -> {
            // Keyed on the state value, so the activity is started once per distinct
            // OpenQualificationForm value, not on every recomposition.
            LaunchedEffect(currentState) {
                currentContext.startActivity(
                    OfflineQualificationFormActivity.createIntent(
                        currentContext,
                        currentState.prisaRioId,
                        currentState.exhibitorId,
                    )
                )

                // reset is called inside the same effect, only after startActivity has been
                // requested.
                viewModel.reset()
            }
        }
    }
}
