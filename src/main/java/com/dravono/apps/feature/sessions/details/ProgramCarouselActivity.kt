/*
 * Hosts either a program carousel or a program playlist within one navigation graph, and picks the
 * start destination from the launching intent. The companion builders turn a StartMode into the
 * intent extras "destinationId" and "destinationArgs". onCreate sets that id as the graph's start
 * destination, and the argument bundle reaches the base class through extras. The activity also
 * finishes itself when it is in picture-in-picture mode and the injected PressedStateHolder emits
 * true.
 */
package com.dravono.apps.feature.sessions.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavGraph
import com.dravono.apps.core.common.ProgramPagerFactory
import com.dravono.apps.core.common.requireBundleExtra
import com.dravono.apps.core.common.requireIntExtra
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.core.ui.adapter.program.ProgramFormat
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.SimpleViewModel
import com.dravono.apps.feature.sessions.playlist.ProgramPlaylistFragmentArgs
import com.dravono.feature.sessions.R
import app.program.list.Program
import app.program.list.SeatAvailability
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.time.ZonedDateTime
import javax.inject.Inject

@AndroidEntryPoint
class ProgramCarouselActivity : HiltProgramCarouselActivity<ErrorState, SimpleViewModel>() {

    /**
     * Both keys must match the ones written by the private createIntent in the companion.
     */
    private val destinationArgs by lazy { intent.requireBundleExtra("destinationArgs") }
    private val destinationId by lazy { intent.requireIntExtra("destinationId") }

    @Inject
    lateinit var communicator: PressedStateHolder

    override val extras: Bundle?
        get() = destinationArgs

    override val navGraphId: Int = R.xml.program_carousel_activity_nav_graph

    override fun createViewModel(): SimpleViewModel {
        return ViewModelProvider(this).get(SimpleViewModel::class.java)
    }

    override fun onStateRendered(state: ErrorState) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the graph's start destination to the id from the intent inside initNav's callback.
        initNav { setupNavGraph(it) }
        // The subscription is handed to manageDisposable rather than kept in a field.
        communicator.observePressed().subscribeBy(onNext = { finishIfInPip(it) }).manageDisposable()
    }

    /**
     * Finishes only when both conditions hold. A false emission, or a true emission outside
     * picture-in-picture, does nothing.
     */
    private fun finishIfInPip(isRenderer: Boolean) {
        if (isInPictureInPictureMode && isRenderer) {
            finish()
        }
    }

    private fun setupNavGraph(graph: NavGraph) {
        graph.setStartDestination(destinationId)
    }

    companion object {

        /**
         * The other fields are filled with now(), empty values or nulls, so only the id and
         * session context carry meaning once mapped to ProgramInitData.
         */
        fun createIntent(context: Context, programId: String, sessionContext: SessionContext): Intent {
            // Placeholder program that only carries the id and context of the session
            return createIntentForPrograms(context, listOf(Program(
                id = programId,
                sessionContext = sessionContext,
                title = "",
                beginsAt = ZonedDateTime.now(),
                endsAt = ZonedDateTime.now(),
                null,
                null,
                emptyList(),
                null,
                canBookmark = false,
                groupBy = null,
                format = ProgramFormat.UNKNOWN,
                seatsInfo = SeatAvailability.Unlimited,
                isSessionStillAvailable = false,
            )))
        }

        fun createIntentForProgram(context: Context, program: Program): Intent {
            return createIntentForPrograms(context, listOf(program))
        }

        /**
         * position defaults to 0. The carousel starts at programPager.position rather than the raw
         * argument, and the same value goes into both startPosition and the fragment factory so
         * the two stay in step.
         */
        fun createIntentForPrograms(context: Context, program: List<Program>, position: Int = 0): Intent {
            // Each Program is reduced to its id, session context, title, start and end times, and
            // format, which are the only fields passed on to the pager.
            val programsInitData = program.map {
                ProgramInitData(
                    id = it.id,
                    context = it.sessionContext,
                    title = it.title,
                    startsAt = it.beginsAt,
                    endsAt = it.endsAt,
                    format = it.format
                )
            }
            val programPager = ProgramPagerFactory().create(
                programsInitData,
                position
            )
            val startModeArgs = ProgramCarouselFragmentArgs(
                startPosition = programPager.position,
                factory = ProgramFragmentFactory(programPager.contents, programPager.position)
            )
            return createIntent(context, StartMode.ProgramStartMode(startModeArgs))
        }

        fun startForPlaylist(
            context: Context,
            viewId: String,
            contentContext: ContentContext,
            label: String,
            @ColorInt color: Int,
        ): Intent {
            val args = ProgramPlaylistFragmentArgs(
                viewId = viewId,
                contentContext = contentContext,
                label = label,
                color = color
            )
            return createIntent(context, StartMode.PlaylistStartMode(args))
        }

        /**
         * The start mode's destination id and argument bundle become the two extras that
         * destinationId and destinationArgs read back.
         */
        private fun createIntent(context: Context, startMode: StartMode): Intent {
            val intent = Intent(context, ProgramCarouselActivity::class.java)
            intent.putExtra("destinationArgs", startMode.startDestinationArgs)
            intent.putExtra("destinationId", startMode.destination)
            return intent
        }

        /**
         * Ties each start mode's nav destination id to its argument bundle: the playlist mode
         * starts at the playlist fragment, and the program mode starts at the carousel fragment.
         */
        private sealed class StartMode(
            @IdRes val destination: Int,
            val startDestinationArgs: Bundle,
        ) {
            class PlaylistStartMode(args: ProgramPlaylistFragmentArgs) : StartMode(R.id.program_playlist_fragment, args.toBundle())
            class ProgramStartMode(args: ProgramCarouselFragmentArgs) : StartMode(R.id.program_carousel_fragment, args.toBundle())
        }
    }
}
