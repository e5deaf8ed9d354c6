package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import h4.l_2;

/**
 * Launches the given Intent unchanged and returns the raw result code and data, uninterpreted.
 */
public final class PassThroughContract extends ActivityResultContract {
   public static final PassThroughContract.Companion Companion;

   static {
      Companion = new PassThroughContract.Companion(null);
   }

   @Override
   public Intent createIntent(Context context, Object input) {
      // Input must be an Intent; any other type fails with ClassCastException.
      return this.passIntent(context, (Intent) input);
   }

   @Override
   public ActivityResult parseResult(int resultCode, Intent intent) {
      return new ActivityResult(resultCode, intent);
   }

   public Intent passIntent(Context context, Intent input) {
      l_2.e(context, "context");
      l_2.e(input, "input");
      return input;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(h4.g_2 marker) {
         this();
      }
   }
}
