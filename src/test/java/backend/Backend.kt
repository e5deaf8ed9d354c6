package backend

/**
 * Test helper: starts the backend replacement (stubs/backend) once per JVM on a free port and points
 * the app's servers at it through the settings urbi.api.url and urbi.search.url
 * (urbi.return.url: where its card payment page returns, for the app's environment.returnUrl).
 */
object Backend {
    val server: BackendServer by lazy {
        BackendServer.start(0).also {
            System.setProperty("urbi.api.url", it.url())
            System.setProperty("urbi.search.url", it.url())
            System.setProperty("urbi.return.url", it.returnUrl())
        }
    }

    /** Call from a test's @Before (or first line); returns the server's base URL. */
    fun start(): String = server.url()
}
