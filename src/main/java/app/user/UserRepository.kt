package app.user

/**
 * Bound by app.di7.AppModules and asked for by nothing: no file says what a user repository holds
 * or what it is built from, so it declares no members and its implementation takes whatever the
 * binding hands it.
 */
interface UserRepository

class UserRepositoryImpl(
    private val first: Any,
    private val second: Any,
    private val third: Any,
) : UserRepository
