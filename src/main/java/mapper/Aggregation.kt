package mapper

/** The agenda's grouping of sessions, under the name the day pages import. */
typealias Aggregation = app.mapper.Aggregation
