/*
 * Hosts the qualification form screen. The view model is built through a Hilt factory from the
 * init parameters. Its UI state picks between a progress spinner, an error view with retry, and
 * the loaded form. A separate submit-state stream carries one-time effects, which
 * QualificationNavigation turns into navigation to a selection screen, an activity result followed
 * by finish, or a web view launch. Values chosen on the selection screens come back through the
 * result recipients into selectExhibitor and setEventId.
 */
package com.dravono.apps.feature.qualifiers

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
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

import app.ui.appbar.DravonoTopAppBar
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import com.dravono.apps.core.ui.utils.scaffoldContentInsets
import com.dravono.apps.core.ui.web.web.WebViewActivity
import components.underlinedButton
import app.nav.destinations.EventSelectionDestination
import app.nav.destinations.ExhibitorSelectionDestination
import kotlinx.coroutines.launch
import app.survey.question.QualificationFormCommonComponents
import app.survey.question.ScoreNotesComponentCallbacks
import theme.Spacing
import theme.Typography

/**
 * Reads the current submit effect and runs the matching action in a LaunchedEffect keyed on that
 * effect. The action therefore starts once when the value changes, not on every recomposition, and
 * each branch calls clearSubmitStatus after its action.
 */
@Composable
fun QualificationNavigation(
    navigator: DestinationsNavigator,
    viewModel: QualificationFormViewModel,
) {
    // The activity is needed for setResult, finish and startActivity; requireNotNull throws
    // IllegalArgumentException if no Activity hosts this composition.
    val activity = requireNotNull(LocalActivity.current)
    // Each navigation event is handled once, then reported back to the view model
    when (val navigationState = viewModel.submitState.collectAsState().value) {
        // With no pending effect, nothing is launched.
        QualificationEffect.NoneEffect -> Unit
        is QualificationEffect.OpenExhibitorSelectionEffect -> LaunchedEffect(navigationState) {
            // The ArrayList constructor copies the bravano into a new list for the route.
            navigator.navigate(ExhibitorSelectionDestination(ArrayList(navigationState.bravano)))
            // Called only after navigate has returned, so the effect is cleared after the route
            // has been requested.
            viewModel.clearSubmitStatus()
        }
        QualificationEffect.CloseWithSuccessEffect -> LaunchedEffect(navigationState) {
            // It is set before finish so the caller receives it.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
            // finish only schedules the activity's close, so this call still runs in the same
            // coroutine.
            viewModel.clearSubmitStatus()
        }
        is QualificationEffect.OpenExhibitorStudioEffect -> LaunchedEffect(navigationState) {
            // Opens the effect's url in WebViewActivity as a separate activity, so this screen
            // stays on the back stack.
            activity.startActivity(WebViewActivity.createIntent(activity, navigationState.url, null))
            viewModel.clearSubmitStatus()
        }
        is QualificationEffect.OpenEventSelectionEffect -> LaunchedEffect(navigationState) {
            navigator.navigate(EventSelectionDestination(ArrayList(navigationState.events)))
            viewModel.clearSubmitStatus()
        }
    }
}

/**
 * Entry composable for the screen. It wires the selection results into the view model, renders the
 * scaffold, and shows the current UI state.
 */
@Composable
fun QualificationScreen(
    parameters: QualificationFormInitParams,
    onBackPressed: () -> Unit,
    navigator: DestinationsNavigator,
    exhibitorResultRecipient: ResultRecipient<ExhibitorSelectionDestination, String>,
    eventResultRecipient: ResultRecipient<EventSelectionDestination, String>,
    viewModel: QualificationFormViewModel =
        hiltViewModel<QualificationFormViewModel, QualificationFormViewModel.ViewModelFactory> { factory ->
            factory.create(parameters)
        },
) {
    // Results from the exhibitor and event selection screens
    exhibitorResultRecipient.onResult { value -> viewModel.selectExhibitor(value) }
    // The String returned by the event selection screen is passed as the event id.
    eventResultRecipient.onResult { value -> viewModel.setEventId(value) }

    // Handle one-time UI effects (navigation, finish)
    QualificationNavigation(navigator = navigator, viewModel = viewModel)

    // Reading value from collectAsState makes this composable recompose on each new uiState
    // emission.
    val state = viewModel.uiState.collectAsState().value
    // Kept across recompositions so the Scaffold and the error effect share one snackbar host.
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    if (state is QualificationState.Loaded && state.errorMessage != null) {
        // The key is the remembered host, which never changes, so this starts once each time the
        // error branch enters composition, not once per new message. If errorMessage stays
        // non-null through later states, no second snackbar is shown.
        LaunchedEffect(snackbarHostState) {
            // The job runs in the screen's remembered scope, not the effect's own scope, so it is
            // not cancelled when the error branch leaves composition.
            coroutineScope.launch {
                // showSnackbar suspends until the snackbar is dismissed or times out; only then is
                // clearAnswers called.
                snackbarHostState.showSnackbar(state.errorMessage)
                viewModel.clearAnswers()
            }
        }
    }

    // Only horizontal safe-drawing insets are applied here; vertical insets come from
    // scaffoldContentInsets through the content padding.
    Scaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal)),
        topBar = {
            DravonoTopAppBar(
                title = stringResource(R.string.qualification_title),
                appBarTitle = null,
                onBackArrowPressed = { onBackPressed() },
                actions = {
                    if (state is QualificationState.Loaded && state.resetButtonVisible) {
                        // Shown only when the state is Loaded with resetButtonVisible set; a click
                        // runs fillDefaultAnswers.
                        underlinedButton(
                            Modifier.padding(horizontal = Spacing.m, vertical = Spacing.s),
                            stringResource(R.string.qualification_reset),
                            Typography.overline,
                            onClick = viewModel::fillDefaultAnswers,
                        )
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        contentWindowInsets = WindowInsets.scaffoldContentInsets(),
    ) { padding ->
        Surface(
            modifier = Modifier.fillMaxSize().padding(padding).consumeWindowInsets(padding),
        ) {
            // The when is used as a statement, so a state matching none of its branches renders an
            // empty Box.
            Box {
                when (state) {
                    is QualificationState.Loaded -> {
                        // Each form event goes straight to the view model method passed here;
                        // rating and notes changes are bundled into ScoreNotesComponentCallbacks.
                        LoadedStateQualification(
                            state = state,
                            onMultiSelectChecked = viewModel::updateOptionAnswer,
                            onSingleOptionSelect = viewModel::removeOptionAnswer,
                            onTextChange = viewModel::updateTextAnswer,
                            onSaveFormPressed = viewModel::saveForm,
                            onExhibitorChangePressed = viewModel::publishBravano,
                            onCreateFormClick = viewModel::createForm,
                            onEventChangePressed = viewModel::publishEventsAvailable,
                            scoreNotesComponentCallbacks = ScoreNotesComponentCallbacks(
                                onRatingChanged = viewModel::updateRating,
                                onNotesChanged = viewModel::updateNotes,
                            ),
                        )
                    }
                    // Loading is matched by equality rather than with is, unlike the other two
                    // states.
                    QualificationState.Loading -> {
                        with(QualificationFormCommonComponents) { FullScreenProgress() }
                    }
                    is QualificationState.Error -> {
                        with(QualificationFormCommonComponents) {
                            // The error view shows the state's message and offers reload as its
                            // retry action.
                            FullScreenError(state.message, viewModel::reload)
                        }
                    }
                }
            }
        }
    }
}
