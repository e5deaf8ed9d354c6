package backend

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric runner that starts the backend replacement before the app is created, so App.onCreate
 * already talks to it; the backend's classes stay outside the sandbox, shared by the app and the tests.
 */
class BackendRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        Backend.start()
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("backend").build()
}
