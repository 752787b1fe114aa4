/*
 * Enumerates stage kinds, each with a maximum active-publisher count; VIDEO_CALL uses
 * Int.MAX_VALUE.
 */
package app.call.vonage

enum class StageType(val maxActivePublishers: Int) {
    VIDEO_CALL(maxActivePublishers = Int.MAX_VALUE),
    ROUNDTABLE(maxActivePublishers = 8),
    ROUNDTABLE_AUDIO(maxActivePublishers = 50)
}
