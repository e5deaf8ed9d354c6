package closeables;

/** Named by EmptyCloseable.of, which ignores it. */
public final class TraceConfig {
}
