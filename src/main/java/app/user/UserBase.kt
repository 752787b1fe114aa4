package app.user

/** A user as a list shows them: their id and picture (User adds the name parts). */
abstract class UserBase {
    abstract val id: String
    abstract val image: String?
}
