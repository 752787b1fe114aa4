package com.dravono.apps.core.ui.model.meetings

/** A meeting that can be joined now; roundtable tells whether its call is audio only. */
data class RoundtableJoinInfo(val roundtable: Boolean)
