package exceptions;

import V3.g_2;

import h4.l_2;

import java.lang.reflect.Method;

/**
 * Adds one throwable to another's suppressed list through a Throwable method looked up by
 * reflection once, so code compiles and runs whether or not that method exists.
 */
public abstract class ThrowableSuppressor {

   public l4.c_2 createStrategy() {
      return new l4.b_2();
   }

   public void addSuppressed(Throwable cause, Throwable exception) {
      try {
         l_2.e(cause, "cause");
         l_2.e(exception, "exception");
         Method addSuppressed = SuppressMethods.addSuppressedMethod;
         // A null method means no matching addSuppressed was found; the exception is then silently
         // dropped.
         if (addSuppressed != null) {
            addSuppressed.invoke(cause, exception);
         }
      } catch (Throwable thrown) {
         // Any failure, including a reflective InvocationTargetException, is rethrown as-is rather
         // than wrapped.
         throw rethrow(thrown);
      }

   }

   // Rethrows any throwable, checked or not, without wrapping it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   private static final class SuppressMethods {
      public static final ThrowableSuppressor.SuppressMethods instance;
      public static final Method addSuppressedMethod;
      public static final Method getSuppressedMethod;

      static {
         // Runs once, on first use of SuppressMethods, so the lookup cost is paid lazily.
         instance = new SuppressMethods();
         Method[] methods = Throwable.class.getMethods();
         l_2.b(methods);

         Method addSuppressed = null;
         for (Method method : methods) {
            if (l_2.a(method.getName(), "addSuppressed")) {
               Class[] parameterTypes = method.getParameterTypes();
               l_2.d(parameterTypes, "getParameterTypes(...)");
               if (l_2.a(g_2.t(parameterTypes), Throwable.class)) {
                  addSuppressed = method;
                  break;
               }
            }
         }
         addSuppressedMethod = addSuppressed;

         Method getSuppressed = null;
         // Matched by name only; the first getSuppressed in the array wins.
         for (Method method : methods) {
            if (l_2.a(method.getName(), "getSuppressed")) {
               getSuppressed = method;
               break;
            }
         }
         getSuppressedMethod = getSuppressed;
      }

      private SuppressMethods() {
      }
   }
}
