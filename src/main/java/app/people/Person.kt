package app.people

/** The list-row person (Person2) under the name that rows, actions and the scan's profile use. */
typealias Person = Person2
