package app.mapper

/** Where now stands against a time span: before it, within it, or after it. */
enum class EventTimeStatus { PRIOR, IN_PROGRESS, FINISHED }
