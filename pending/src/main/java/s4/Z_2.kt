@file:JvmName("Z_2")

package s4

import kotlin.coroutines.Continuation
import x4.K_2
import x4.h_2

fun b(mode: Int): Boolean = mode == 1 || mode == 2

fun c(mode: Int): Boolean = mode == 2

/**
 * The delegate gets a failure when task.g reports one for the state from task.j, otherwise task.h
 * of that state.
 */
fun <T> d(task: Y_2<T>, delegate: Continuation<T>, useMode: Boolean) {
    val state: Any? = task.j()
    val exceptionalState = task.g(state)
    val result: Result<T> = if (exceptionalState != null) {
        Result.failure(exceptionalState)
    } else {
        Result.success(task.h(state))
    }

    if (useMode) {
        delegate as h_2<T>
        val delegate2 = delegate.p
        val countOrElement = delegate.r
        val context = delegate2.context
        val oldValue = K_2.i(context, countOrElement)
        val undispatchedCompletedResult = if (oldValue !== K_2.a) {
            G_2.m(delegate2, context, oldValue)
        } else {
            null
        }
        // The finally block restores oldValue even if resumeWith throws, unless G_2.m returned a
        // result whose P0() is false.
        try {
            delegate.p.resumeWith(result)
        } finally {
            if (undispatchedCompletedResult == null || undispatchedCompletedResult.P0())
                K_2.f(context, oldValue)
        }
    } else delegate.resumeWith(result)
}

/**
 * Runs [task]: through the dispatcher of its [h_2] delegate when the modes allow it,
 * otherwise by resuming the delegate in place.
 */
fun <T> a(task: Y_2<T>, mode: Int) {
    val delegate = task.d()
    val useMode = mode == 4
    // Modes are compared through b, so 1 and 2 match: mode 1 with task.n 2 is dispatched, mode 0
    // with task.n 1 goes to d.
    if (!useMode && delegate is h_2<*> && b(mode) == b(task.n)) {
        // dispatch directly using the task's Runnable implementation
        val dispatcher = delegate.o
        val context = delegate.context
        if (dispatcher.I(context)) {
            dispatcher.H(context, task)
        } else {
            e(task)
        }
    } else {
        // the delegate is no h_2, the modes differ or mode 4 was requested
        d(task, delegate, useMode)
    }
}

private fun <T> e(task: Y_2<T>) {
    val eventLoop = P0_2.a.b()
    if (eventLoop.S()) { // a loop is already active: queue the task on it
        eventLoop.O(task)
    } else { // run the task here, then the queued events
        eventLoop.Q(true)
        try {
            // The cast to h_2 in d holds because e is only reached after a found the delegate to
            // be h_2.
            d(task, task.d(), true)
            // run queued events until none is left
            while (eventLoop.V()) {}
        } catch (e: Throwable) {
            // hand the failure to the task
            task.i(e)
        } finally {
            eventLoop.L(true)
        }
    }
}
