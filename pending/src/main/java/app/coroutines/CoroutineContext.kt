/*
 * A keyed set of elements with lookup, fold and removal, where a single element acts as a
 * one-entry context. plus merges two contexts so that elements from the right replace same-keyed
 * ones on the left.
 */
package app.coroutines

interface CoroutineContext {
    operator fun <E : Element> get(key: Key<E>): E?
    fun <R> fold(initial: R, operation: (R, Element) -> R): R
    fun minusKey(key: Key<*>): CoroutineContext

    operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else context.fold(this) { acc, element ->
            val removed = acc.minusKey(element.key)
            if (removed === EmptyCoroutineContext) element else {
                // keep the interceptor as the last element so it is found quickly
                val interceptor = removed[ContinuationInterceptor]
                when (interceptor) {
                    null -> CombinedContext(removed, element)
                    else -> {
                        val left = removed.minusKey(ContinuationInterceptor)
                        when {
                            left === EmptyCoroutineContext -> CombinedContext(element, interceptor)
                            else -> CombinedContext(CombinedContext(left, element), interceptor)
                        }
                    }
                }
            }
        }

    interface Element : CoroutineContext {
        val key: Key<*>

        /**
         * The unchecked cast holds because a key of type E belongs only to elements of type E.
         */
        override operator fun <E : Element> get(key: Key<E>): E? =
            if (this.key == key) this as E else null

        override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        override fun minusKey(key: Key<*>): CoroutineContext =
            if (this.key == key) EmptyCoroutineContext else this
    }

    interface Key<E : Element>
}
