/*
 * Provides one shared Closeable whose close does nothing, and of ignores both arguments and
 * returns that same instance every time.
 */
package closeables;

import java.io.Closeable;

public final class EmptyCloseable implements Closeable {
   private static final EmptyCloseable EMPTY;

   static {
      EMPTY = new EmptyCloseable(false, null);
   }

   private EmptyCloseable(boolean selfDetection, Tracer tracer) {
   }

   @Override
   public final void close() {
   }

   public static EmptyCloseable of(boolean selfDetection, TraceConfig tracer) {
      return EMPTY;
   }
}
