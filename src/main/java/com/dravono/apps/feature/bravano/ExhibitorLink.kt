package com.dravono.apps.feature.bravano

/** A link an exhibitor page opens: in the app's web view, or in the browser. */
sealed class ExhibitorLink {
    data class Web(val title: String, val url: String) : ExhibitorLink()

    data class External(val url: String) : ExhibitorLink()
}
