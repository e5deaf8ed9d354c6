/*
 * Creates and starts coroutines from a function that takes a receiver and a continuation.
 * createCoroutineUnintercepted returns a continuation that runs the block on its first resume,
 * either through the block's own create or through a small label-driven wrapper, and intercepted
 * lets a ContinuationImpl apply its context's interceptor. startCoroutineUninterceptedOrReturn
 * instead runs the block at once on the calling thread. Completions always pass through
 * probeCoroutineCreated first, and an empty context selects the RestrictedContinuationImpl
 * variants.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

fun <R, T> Function2<R, Continuation<T>, Any?>.createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    val probeCompletion = probeCoroutineCreated(completion)
    // A compiled suspend lambda extends BaseContinuationImpl, so create builds a fresh instance
    // bound to the receiver and completion instead of wrapping it.
    return if (this is BaseContinuationImpl) {
        create(receiver, probeCompletion)
    } else {
        val context = probeCompletion.context
        // An empty context has no interceptor to find, so a RestrictedContinuationImpl wrapper is
        // enough; otherwise ContinuationImpl keeps the context so intercepted can reach its
        // interceptor.
        if (context === EmptyCoroutineContext) {
            UninterceptedCoroutine(probeCompletion, this, receiver)
        } else {
            InterceptedCoroutine(probeCompletion, context, this, receiver)
        }
    }
}

fun <T> Continuation<T>.intercepted(): Continuation<T> {
    return (this as? ContinuationImpl)?.intercepted() ?: this
}

fun <R, T> Function2<R, Continuation<T>, Any?>.startCoroutineUninterceptedOrReturn(
    receiver: R,
    completion: Continuation<T>
): Any? {
    val simpleCompletion = createSimpleCoroutine(probeCoroutineCreated(completion))
    // The cast only widens the continuation type; the return value is either the block's result or
    // COROUTINE_SUSPENDED if it suspended.
    return (this as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, simpleCompletion)
}

// Wraps the completion in a continuation that only rethrows failures and passes results through.
private fun <T> createSimpleCoroutine(completion: Continuation<T>): Continuation<Any?> {
    val context = completion.context
    return if (context === EmptyCoroutineContext) {
        ProbeUninterceptedCoroutine(completion)
    } else {
        ProbeInterceptedCoroutine(completion, context)
    }
}

private class InterceptedCoroutine<R, T>(
    completion: Continuation<T>,
    context: CoroutineContext,
    private val block: Function2<R, Continuation<T>, Any?>,
    private val receiver: R
) : ContinuationImpl(completion as Continuation<Any?>, context) {
    // 0: block not started yet, 1: block started, 2: completed
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                // The first resume normally carries Unit; a failure is rethrown here, so the block
                // never starts.
                result.getOrThrow()
                (block as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, this)
            }
            // Reached only if the block suspended; the value it resumes with is the block's final
            // result or its exception.
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}

private class ProbeInterceptedCoroutine<T>(completion: Continuation<T>, context: CoroutineContext) : ContinuationImpl(completion as Continuation<Any?>, context) {
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return result.getOrThrow()
    }
}

private class ProbeUninterceptedCoroutine<T>(completion: Continuation<T>) : RestrictedContinuationImpl(completion as Continuation<Any?>) {
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return result.getOrThrow()
    }
}

private class UninterceptedCoroutine<R, T>(
    completion: Continuation<T>,
    private val block: Function2<R, Continuation<T>, Any?>,
    private val receiver: R
) : RestrictedContinuationImpl(completion as Continuation<Any?>) {
    // 0: block not started yet, 1: block started, 2: completed
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                result.getOrThrow()
                (block as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, this)
            }
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
