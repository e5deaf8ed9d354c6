/*
 * Wraps a block as a Runnable that can cancel itself before it runs.
 */
package com.miletor.urbi.online

import app.ids.CancelableTask

class CancellableRunnable(
    private val body: () -> Unit
) : Runnable, CancelableTask {

    /**
     * Cancelling passes this exact instance to removeDelayedRunnable, so it only has an effect if
     * this same object was the one scheduled.
     */
    override fun cancel() {
        removeDelayedRunnable(this)
    }

    override fun run() {
        body()
    }
}
