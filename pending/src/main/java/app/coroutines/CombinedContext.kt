/*
 * A persistent linked list of context elements, where each node holds one element plus everything
 * added before it in left. Lookups walk from the newest element leftward, while fold recurses left
 * first and so visits the oldest first. minusKey rebuilds only the nodes above the removed element
 * and reuses the untouched left part. Equality ignores order: it compares element counts, then
 * checks that each element of one context appears with an equal value in the other.
 */
package app.coroutines

import java.io.Serializable

class CombinedContext(
    private val left: CoroutineContext,
    private val element: CoroutineContext.Element
) : CoroutineContext, Serializable {

    /**
     * True only when this context maps the element's key to an equal element, not merely when the
     * key is present.
     */
    private fun hasElement(element: CoroutineContext.Element): Boolean {
        return get(element.key) == element
    }

    /**
     * Walks every node of the given context, checking each node's element here; the innermost left
     * is cast to Element and checked last, ending the loop.
     */
    private fun containsAll(context: CombinedContext): Boolean {
        var context = context
        while (true) {
            if (!hasElement(context.element)) return false
            val next = context.left
            if (next is CombinedContext) {
                context = next
            } else {
                return hasElement(next as CoroutineContext.Element)
            }
        }
    }

    private fun size(): Int {
        var cur = this
        // Starts at 2 because the innermost node holds two elements (its left and its element),
        // and each further CombinedContext on the left chain adds one; for ((a, b), c) it returns
        // 3.
        var size = 2
        while (true) {
            if (cur.left !is CombinedContext) return size
            cur = cur.left
            size++
        }
    }

    /**
     * The newest element is checked first, so the rightmost match wins; the walk ends by
     * delegating to the innermost non-combined left.
     */
    override operator fun <E: CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            val found = cur.element[key]
            when {
                found != null -> return found
                else -> {
                }
            }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // The size check stops a context that is a strict subset from passing containsAll.
        return this === other ||
                other is CombinedContext &&
                (other as CombinedContext).size() == size() &&
                (other as CombinedContext).containsAll(this)
    }

    /**
     * The recursion adds up every element's hash, so the result ignores order just as equals does.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        when {
            // The key matches the newest element, so dropping it leaves left as the result.
            element[key] != null -> return left
        }

        val newLeft = left.minusKey(key)
        return when {
            // Returning the same instance lets callers detect "nothing removed" with ===.
            newLeft === left -> this
            // Once left is empty, the node collapses to the bare element.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }
}
