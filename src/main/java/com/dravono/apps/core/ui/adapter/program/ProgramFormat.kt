/*
 * Enumerates the delivery formats a program can have, including an UNKNOWN case.
 */
package com.dravono.apps.core.ui.adapter.program

import androidx.annotation.Keep
import java.io.Serializable

@Keep
enum class ProgramFormat : Serializable {
  LIVE_STREAM,
  ON_DEMAND,
  PHYSICAL,
  PRE_RECORDED,
  ROUNDTABLE,
  UNKNOWN,
}
