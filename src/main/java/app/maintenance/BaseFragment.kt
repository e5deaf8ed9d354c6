package app.maintenance

/**
 * Base of the maintenance screens: a screen shown over the others that Back cannot close unless
 * isCancelable; close(retry) removes it, and retry asks the server for the maintenance state
 * again.
 */
abstract class BaseFragment : app.location.BaseFragment() {
    abstract val title: String
    abstract val subtitle: String
    abstract val isCancelable: Boolean
    override val fragmentId: String
        get() = title

    fun close(retry: Boolean) {
        removeThis { if (retry) app.loadMaintenance() }
    }
}
