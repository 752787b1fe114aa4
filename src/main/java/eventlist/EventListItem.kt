/*
 * Sealed root type of every event list row, each identified through Identifiable.
 */
package eventlist

import com.dravono.apps.core.ui.base.Identifiable

internal sealed class EventListItem : Identifiable
