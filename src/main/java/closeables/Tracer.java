package closeables;

/** Named by EmptyCloseable, which never reads it. */
public final class Tracer {
}
