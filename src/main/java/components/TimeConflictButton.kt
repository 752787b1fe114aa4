/*
 * Shows a time-conflicts button from underlinedButton. The first overload binds a meeting's id and
 * status into a no-argument click action. It then hands that action to the second overload, which
 * centres the button in a box padded from the start.
 */
package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.presentation.DimenIds
import app.presentation.StringIds
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingStatus
import theme.Typography

@Composable
fun TimeConflictButton(
    meetingId: String,
    status: MeetingStatus,
    onViewTimeConflictsClicked: (meetingId: String, status: MeetingStatus) -> Unit,
) {
    // The lambda is keyed on all three inputs, so it is rebuilt when any of them changes. Without
    // those keys, a click could report an earlier composition's values. When nothing changes,
    // recompositions keep the same instance.
    val onViewTimeConflictsClickedAction = remember(meetingId, status, onViewTimeConflictsClicked) {
        { onViewTimeConflictsClicked(meetingId, status) }
    }
    TimeConflictButton(onViewTimeConflictsClicked = onViewTimeConflictsClickedAction)
}

@Composable
fun TimeConflictButton(onViewTimeConflictsClicked: () -> Unit) {
    Box(
        modifier = Modifier
            .padding(start = dimensionResource(DimenIds.startPadding)),
        contentAlignment = Alignment.Center
    ) {
        underlinedButton(
            text = stringResource(StringIds.viewTimeConflicts),
            onClick = onViewTimeConflictsClicked,
            style = Typography.overline,
        )
    }
}
