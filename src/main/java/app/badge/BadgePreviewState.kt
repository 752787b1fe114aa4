/*
 * Three exclusive badge preview states: an image URL to show, a load error with its message, or
 * hidden.
 */
package app.badge

sealed class BadgePreviewState {
    data class ShowBadgePreview(val badgePreviewUrl: String, val showBadgeDownloadButton: Boolean) : BadgePreviewState()
    data class BadgePreviewLoadError(val message: String, val showRetryButton: Boolean) : BadgePreviewState()
    object HidePreview : BadgePreviewState()
}
