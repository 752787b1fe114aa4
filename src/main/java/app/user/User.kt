/*
 * A user record built on UserBase. Its name field is private, while first and last names, position
 * and company are public.
 */
package app.user

data class User(
    override val id: String,
    private val name: String,
    override val image: String?,
    val firstName: String,
    val lastName: String,
    val position: String?,
    val company: String?
) : UserBase()
