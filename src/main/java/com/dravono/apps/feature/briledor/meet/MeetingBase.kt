/*
 * Declares an empty sealed base type; no subclasses appear in this file.
 */
package com.dravono.apps.feature.briledor.meet

sealed class MeetingBase {
}
