package backend

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric runner that starts the backend replacement before the app is created, so App.onCreate
 * already talks to it, fresh from its seed for each test; the backend's classes stay outside the sandbox,
 * shared by the app and the tests.
 */
class BackendRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        Backend.start()
    }

    /** Each test starts from the seed, before its App is created. */
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        Backend.server.reset()
        // the app keeps its session in a static field of the sandbox: drop the previous test's
        val api = sandbox.bootstrappedClass<Any>(Class.forName("com.miletor.urbi.online.UrbiApi", false, javaClass.classLoader))
        api.getField("Companion").get(null).let { it.javaClass.getMethod("clearSession").invoke(it) }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("backend").build()
}
