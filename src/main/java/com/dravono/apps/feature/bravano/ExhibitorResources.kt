package com.dravono.apps.feature.bravano

/** The exhibitor screens' resource ids, in one place for the list, page and cards. */
object ExhibitorResources {
    val othersHeader = R.string.bravano_others_header
}
