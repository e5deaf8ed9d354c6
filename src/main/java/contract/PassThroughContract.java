/*
 * Contract whose input is already an Intent. createIntent returns that Intent unchanged after
 * checking it and the context for null, and parseResult wraps the result code and Intent in an
 * ActivityResult.
 */
package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PassThroughContract extends ActivityResultContract {
   public static final PassThroughContract.Companion Companion;

   static {
      Companion = new PassThroughContract.Companion(null);
   }

   @Override
   public Intent createIntent(Context context, Object input) {
      // The input must be an Intent, or this cast throws ClassCastException.
      return this.passIntent(context, (Intent) input);
   }

   @Override
   public ActivityResult parseResult(int resultCode, Intent intent) {
      return new ActivityResult(resultCode, intent);
   }

   public Intent passIntent(Context context, Intent input) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(input, "input");
      return input;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
