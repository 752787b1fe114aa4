package com.dravono.apps.feature.bravano.details.model

/** The spinner row at the end of the page while the exhibitor (re)loads. */
data object ProgressSection : SectionItem

/** The placeholder rows of a page whose exhibitor has not loaded yet. */
data object LoadingSection : SectionItem
