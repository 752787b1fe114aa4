/*
 * Holds the base session views together with the time-conflict button, so the conflict row can
 * pass both around as one value. Equality and hash combine the two fields, so two instances
 * wrapping the same views and button compare equal.
 */
package app.program.list

import android.widget.Button

class SessionWithConflictsViewHolderViews(
    val sessionViewHolderViews: SessionViewHolderViews,
    val timeConflictButton: Button
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionWithConflictsViewHolderViews) return false

        if (sessionViewHolderViews != other.sessionViewHolderViews) return false
        if (timeConflictButton != other.timeConflictButton) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sessionViewHolderViews.hashCode()
        result = 31 * result + timeConflictButton.hashCode()
        return result
    }

    override fun toString(): String {
        return "SessionWithConflictsViewHolderView(sessionViewHolderViews=$sessionViewHolderViews, timeConflictButton=$timeConflictButton)"
    }
}
