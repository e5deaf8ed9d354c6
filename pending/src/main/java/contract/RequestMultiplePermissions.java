package contract;

import U3.n_2;
import U3.s_2;

import V3.C_2;
import V3.g_2;
import V3.m_2;

import android.content.Context;
import android.content.Intent;

import h4.l_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import n4.d_2;

import w.b_2;

public final class RequestMultiplePermissions extends ActivityResultContract {

   public static final RequestMultiplePermissions.Companion Companion;

   static {
      Companion = new RequestMultiplePermissions.Companion(null);
   }

   @Override
   public Intent createIntent(Context context, Object input) {
      // Input must be a String[]; any other type fails with ClassCastException.
      return createPermissionsIntent(context, (String[]) input);
   }

   @Override
   public SynchronousResult getSynchronousResult(Context context, Object input) {
      return getPermissionsResult(context, (String[]) input);
   }

   public Intent createPermissionsIntent(Context context, String[] input) {
      l_2.e(context, "context");
      l_2.e(input, "input");
      return RequestMultiplePermissions.Companion.createRequestIntent(input);
   }

   public SynchronousResult getPermissionsResult(Context context, String[] input) {
      l_2.e(context, "context");
      l_2.e(input, "input");
      // An empty permission array always gets an immediate result, so nothing is launched.
      if (input.length == 0) {
         return new SynchronousResult(C_2.d());
      } else {
         int count = input.length;
         boolean allGranted = false;

         int index;
         for(index = 0; index < count; ++index) {
            // One nonzero result ends the scan with allGranted false.
            if (b_2.a(context, input[index]) != 0) {
               allGranted = false;
               break;
            }

            allGranted = true;
         }

         SynchronousResult result;
         if (allGranted) {
            index = input.length;
            count = d_2.a(C_2.a(index), 16);
            // LinkedHashMap keeps request order; a permission listed twice ends up as a single
            // key.
            LinkedHashMap map = new LinkedHashMap(count);
            count = input.length;

            for(index = 0; index < count; ++index) {
               n_2 pair = s_2.a(input[index], true);
               map.put(pair.c(), pair.d());
            }

            result = new SynchronousResult(map);
         } else {
            // Null means no immediate result, so the request intent built by
            // createPermissionsIntent is launched instead.
            result = null;
         }

         return result;
      }
   }

   @Override
   public Map parseResult(int resultCode, Intent intent) {
      // Only result code -1 (Activity.RESULT_OK) with a non-null intent is parsed; every other
      // case returns the same C_2.d() value.
      if (resultCode != -1) {
         return C_2.d();
      } else if (intent == null) {
         return C_2.d();
      } else {
         String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
         int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
         // Both extras must be present; if either is missing, nothing is parsed.
         if (grantResults != null && permissions != null) {
            Collection granted = new ArrayList(grantResults.length);
            int count = grantResults.length;

            for(int index = 0; index < count; ++index) {
               // A grant result of 0 counts as granted; any other value counts as denied.
               granted.add(grantResults[index] == 0);
            }

            Iterable permissionList = (Iterable)g_2.m(permissions);
            return C_2.i(m_2.Y(permissionList, granted));
         } else {
            return C_2.d();
         }
      }
   }

   public static final class Companion {

      private Companion() {
      }

      public Companion(h4.g_2 marker) {
         this();
      }

      public final Intent createRequestIntent(String[] input) {
         l_2.e(input, "input");
         // parseResult reads this same PERMISSIONS extra key, so the two must stay identical.
         Intent intent = (new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")).putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
         l_2.d(intent, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
         return intent;
      }
   }
}
