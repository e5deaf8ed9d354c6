/*
 * Finds Throwable.addSuppressed once by reflection and calls it to attach a secondary exception to
 * a primary one. When no match was found, addSuppressed does nothing. The lookup runs in
 * SuppressMethods' static initializer when addSuppressed first reads it. createStrategy returns a
 * new FallbackThreadLocalRandom on each call.
 */
package exceptions;

import java.lang.reflect.Method;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

public abstract class ThrowableSuppressor {

   public Random createStrategy() {
      return new FallbackThreadLocalRandom();
   }

   public void addSuppressed(Throwable cause, Throwable exception) {
      try {
         Intrinsics.checkNotNullParameter(cause, "cause");
         Intrinsics.checkNotNullParameter(exception, "exception");
         Method addSuppressed = SuppressMethods.addSuppressedMethod;
         if (addSuppressed != null) {
            // Adds exception to the suppressed list of cause. Any reflection failure is rethrown
            // as it is, without wrapping.
            addSuppressed.invoke(cause, exception);
         }
      } catch (Throwable thrown) {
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
         instance = new SuppressMethods();
         // getMethods lists only the public methods, including those Throwable inherits.
         Method[] methods = Throwable.class.getMethods();
         Intrinsics.checkNotNull(methods);

         Method addSuppressed = null;
         for (Method method : methods) {
            if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
               Class[] parameterTypes = method.getParameterTypes();
               Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
               // singleOrNull returns null unless there is exactly one parameter type, so only the
               // overload taking one Throwable matches.
               if (Intrinsics.areEqual(ArraysKt.singleOrNull(parameterTypes), Throwable.class)) {
                  addSuppressed = method;
                  break;
               }
            }
         }
         addSuppressedMethod = addSuppressed;

         Method getSuppressed = null;
         for (Method method : methods) {
            // Matches on the name alone and takes the first method found; null if there is none.
            if (Intrinsics.areEqual(method.getName(), "getSuppressed")) {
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
