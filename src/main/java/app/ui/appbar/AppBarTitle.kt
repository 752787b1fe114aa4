/*
 * Models the two kinds of app bar title, event and community, each wrapping one title string and
 * compared by value.
 */
package app.ui.appbar

/**
 * Sealed, so a when over an AppBarTitle can cover EventTitle and CommunityTitle without an else
 * branch.
 */
sealed class AppBarTitle {

    class EventTitle(val title: String) : AppBarTitle() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // An EventTitle never equals a CommunityTitle with the same text, because each equals
            // checks its own class. Their hash codes still match.
            if (other !is EventTitle) return false

            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            return title.hashCode()
        }

        override fun toString(): String {
            // Prints the short label Event rather than the class name; CommunityTitle likewise
            // prints Community.
            return "Event(title=$title)"
        }
    }

    class CommunityTitle(val title: String) : AppBarTitle() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CommunityTitle) return false

            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            return title.hashCode()
        }

        override fun toString(): String {
            return "Community(title=$title)"
        }
    }
}
