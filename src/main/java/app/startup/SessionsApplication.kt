package app.startup

/** The Application that the manifest names: BaseApplication's start-up as it stands. */
class SessionsApplication : BaseApplication()
