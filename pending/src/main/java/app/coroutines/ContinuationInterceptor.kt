/*
 * A context element that wraps continuations, stored under its companion Key. Its get and minusKey
 * also accept polymorphic keys: such a key finds or removes this element only when it is a sub-key
 * of the interceptor key and its cast accepts this instance.
 */
package app.coroutines

interface ContinuationInterceptor : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    fun releaseInterceptedContinuation(continuation: Continuation<*>)
    fun interceptContinuation(continuation: Continuation<*>): Continuation<*>

    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        @Suppress("UNCHECKED_CAST")
        when {
            /**
             * A plain key matches only the companion Key, compared by identity.
             */
            key !is AbstractCoroutineContextKey<*, *> -> if (Key === key) this as E else null
            key.isSubKey(this.key) -> key.tryCast(this) as? E
            else -> null
        }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (key is AbstractCoroutineContextKey<*, *>) {
            if (key.isSubKey(this.key) && key.tryCast(this) != null) EmptyCoroutineContext else this
        } else {
            if (Key === key) EmptyCoroutineContext else this
        }
}
