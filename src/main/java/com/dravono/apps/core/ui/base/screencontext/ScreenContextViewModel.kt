/*
 * Supplies the app bar subtitle for a screen context as flows the UI can collect.
 * getToolbarSubtitleContext builds a cold flow. On each collection it asks the access use case for
 * the state and emits one title, but only when the state is Available. Exceptions thrown inside
 * that flow are swallowed, so the flow then completes with no value. getToolbarSubtitle wraps that
 * flow in SubtitleFlow, whose collector formats every title through SubtitleConverter before
 * passing it on.
 */
package com.dravono.apps.core.ui.base.screencontext

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.ui.appbar.AppBarTitle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

@HiltViewModel
class ScreenContextViewModel @Inject constructor(
    private val screenContextAccessUseCase: ScreenContextAccessUseCase,
    private val subtitleConverter: SubtitleConverter,
) : ViewModel() {

    /**
     * For example, an Available state holding an EventTitle yields one CharSequence with the
     * prefix icon, while Unavailable or a failure yields no value.
     */
    fun getToolbarSubtitle(screenContext: ScreenContext): Flow<CharSequence> {
        return getToolbarSubtitleContext(screenContext)
            .subtitleFlow()
    }

    /**
     *  Gets the app activity context directly from the [ScreenContextAccessUseCase].
     */
    fun getToolbarSubtitleContext(screenContext: ScreenContext): Flow<AppBarTitle> {
        return flow {
            val state = screenContextAccessUseCase.getState(screenContext)

            when (state) {
                is ScreenContextState.Unavailable -> { // Nothing to do here
                }
                is ScreenContextState.Available -> {
                    emit(state.appActivityContext)
                }
            }
        }.catch { }
    }

    private fun Flow<AppBarTitle>.subtitleFlow(): Flow<CharSequence> {
        return SubtitleFlow(this)
    }

    /**
     * Maps titles to text by hand: the conversion happens inside emit, on the coroutine that
     * collects this flow.
     */
    private inner class SubtitleFlow(
        private val flow: Flow<AppBarTitle>,
    ) : Flow<CharSequence> {
        override suspend fun collect(collector: FlowCollector<CharSequence>) {
            flow.collect(SubtitleCollector(collector))
        }

        private inner class SubtitleCollector(
            private val collector: FlowCollector<CharSequence>,
        ) : FlowCollector<AppBarTitle> {
            override suspend fun emit(value: AppBarTitle) {
                collector.emit(subtitleConverter.formatTitle(value))
            }
        }
    }
}
