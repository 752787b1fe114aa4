package navigation

/** The window animations of the app's full-screen dialogs. */
object NavigationAnimations {
    val DIALOG_ANIMATION = android.R.style.Animation_Dialog
}
