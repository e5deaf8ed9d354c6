/*
 * Requests several permissions: the input is an array of permission names and the output maps each
 * name to whether it was granted. getSynchronousResult skips the launch when the array is empty or
 * every permission is already granted, and otherwise returns null. In that case createIntent
 * builds the request Intent and parseResult pairs the returned names with their grant results.
 */
package contract;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import androidx.core.content.ContextCompat;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class RequestMultiplePermissions extends ActivityResultContract {

   public static final RequestMultiplePermissions.Companion Companion;

   static {
      Companion = new RequestMultiplePermissions.Companion(null);
   }

   @Override
   public Intent createIntent(Context context, Object input) {
      return createPermissionsIntent(context, (String[]) input);
   }

   @Override
   public SynchronousResult getSynchronousResult(Context context, Object input) {
      return getPermissionsResult(context, (String[]) input);
   }

   public Intent createPermissionsIntent(Context context, String[] input) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(input, "input");
      return RequestMultiplePermissions.Companion.createRequestIntent(input);
   }

   public SynchronousResult getPermissionsResult(Context context, String[] input) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(input, "input");
      // An empty request yields an empty map at once.
      if (input.length == 0) {
         return new SynchronousResult(MapsKt.emptyMap());
      } else {
         int count = input.length;
         boolean allGranted = false;

         int index;
         // allGranted stays true only if checkSelfPermission returns 0 (granted) for every name,
         // and the first other result stops the loop with false. Example: camera granted and
         // location denied gives false, so null is returned.
         for(index = 0; index < count; ++index) {
            if (ContextCompat.checkSelfPermission(context, input[index]) != 0) {
               allGranted = false;
               break;
            }

            allGranted = true;
         }

         SynchronousResult result;
         if (allGranted) {
            index = input.length;
            // The capacity is mapCapacity of the name count, but never below 16.
            count = RangesKt.coerceAtLeast(MapsKt.mapCapacity(index), 16);
            LinkedHashMap map = new LinkedHashMap(count);
            count = input.length;

            for(index = 0; index < count; ++index) {
               // Each name maps to true, in input order, and a repeated name keeps a single entry.
               Pair pair = TuplesKt.to(input[index], true);
               map.put(pair.getFirst(), pair.getSecond());
            }

            result = new SynchronousResult(map);
         } else {
            // Null tells the caller there is no immediate answer and the request Intent must be
            // launched.
            result = null;
         }

         return result;
      }
   }

   @Override
   public Map parseResult(int resultCode, Intent intent) {
      // Only result code -1 (Activity.RESULT_OK) with a non-null intent is parsed; every other
      // case returns the same MapsKt.emptyMap() value.
      if (resultCode != -1) {
         return MapsKt.emptyMap();
      } else if (intent == null) {
         return MapsKt.emptyMap();
      } else {
         String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
         int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
         if (grantResults != null && permissions != null) {
            Collection granted = new ArrayList(grantResults.length);
            int count = grantResults.length;

            for(int index = 0; index < count; ++index) {
               // A grant result of 0 becomes true, and any other value, such as -1, becomes false.
               granted.add(grantResults[index] == 0);
            }

            Iterable permissionList = (Iterable)ArraysKt.filterNotNull(permissions);
            // zip pairs the names with the results by position and stops at the shorter list.
            // Example: names [A, B] with results [0, -1] give {A=true, B=false}.
            return MapsKt.toMap(CollectionsKt.zip(permissionList, granted));
         } else {
            return MapsKt.emptyMap();
         }
      }
   }

   public static final class Companion {

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final Intent createRequestIntent(String[] input) {
         Intrinsics.checkNotNullParameter(input, "input");
         // parseResult reads the names back from the same extra key.
         Intent intent = (new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")).putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
         Intrinsics.checkNotNullExpressionValue(intent, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
         return intent;
      }
   }
}
