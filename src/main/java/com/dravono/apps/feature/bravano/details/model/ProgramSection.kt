package com.dravono.apps.feature.bravano.details.model

import app.program.list.ProgramCard

/** The exhibitor's sessions (or its on-demand ones), as one card with the first of them. */
data class ProgramSection(val data: ProgramCard) : SectionItem
