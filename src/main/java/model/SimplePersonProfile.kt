package model

/** A person as a row of a people list shows it; rows are told apart by id. */
interface SimplePersonProfile {
    val id: String
}
