package com.dravono.apps.feature.bravano.details.model

/** One card of the exhibitor page, in the order the page shows them; the page's adapter has a row type for each. */
sealed interface SectionItem
