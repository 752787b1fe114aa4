package errors

/** The action needs a signed-in user; screens answer it with the login prompt. */
class LoginRequiredError : Exception("Login required")
