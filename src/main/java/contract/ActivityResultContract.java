/*
 * Base contract that turns an input into a launch Intent and a result code plus Intent into an
 * output. getSynchronousResult returns null by default, which means no immediate result is
 * available.
 */
package contract;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityResultContract {

   public abstract Intent createIntent(Context context, Object input);

   public ActivityResultContract.SynchronousResult getSynchronousResult(Context context, Object input) {
      Intrinsics.checkNotNullParameter(context, "context");
      return null;
   }

   public abstract Object parseResult(int resultCode, Intent intent);

   /**
    * Wraps a value that is known without launching anything.
    */
   public static final class SynchronousResult {
      private final Object value;

      public SynchronousResult(Object value) {
         this.value = value;
      }

      public final Object getValue() {
         return this.value;
      }
   }
}
