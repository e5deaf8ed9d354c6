/*
 * Shows a maintenance or error screen built from JSON passed in the MAINTENANCE_PAYLOAD_JSON
 * intent extra. onCreate binds the layout, parses the JSON into an ApiError and shows the error's
 * message as HTML. If that message is null or empty, it shows a fixed notice chosen by whether the
 * error is fatal. A missing or unparsable payload closes the screen at once with result code 8,
 * and the button does the same. Back presses are ignored.
 */
package com.miletor.urbi.online.maintenance;

import app.ids.IdConstants;
import app.ids.ViewIds;

import app.model.ApiError;

import androidx.core.text.HtmlCompat;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miletor.urbi.online.BaseActivity;
import com.miletor.urbi.online.CustomResources;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class MaintenanceActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);
    private TextView maintenanceText;
    private Button maintenanceButton;

    /**
     * With multiline true the message is parsed as HTML so that its markup renders; otherwise the
     * text is shown verbatim.
     */
    private void showMessage(boolean multiline, String message) {
        if (multiline) {
            TextView textView = this.maintenanceText;
            // throwUninitializedPropertyAccessException always throws, so the null assignment
            // after it never runs.
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("maintenanceText");
                textView = null;
            }
            // 63 is the compact HTML rendering mode
            textView.setText(HtmlCompat.fromHtml(message, 63));
            return;
        }
        TextView textView = this.maintenanceText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("maintenanceText");
            textView = null;
        }
        textView.setText(message);
    }

    private static final void onButtonClick(MaintenanceActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Result 8 is the same code used for a missing or bad payload, so the caller gets 8
        // however the screen closes.
        activity.setResult(8);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        configureSystemBars();
        CustomResources.Companion.bindActivity(this, IdConstants.maintenance_screen);
        // Captured for the click lambda set below.
        MaintenanceActivity activity = this;
        this.maintenanceText = (TextView) findViewById(ViewIds.maintenance_text);
        this.maintenanceButton = (Button) findViewById(ViewIds.maintenance_button);
        Bundle extras = getIntent().getExtras();
        String payloadJson = extras != null ? extras.getString("MAINTENANCE_PAYLOAD_JSON") : null;
        if (payloadJson != null) {
            // Any exception thrown inside this block goes to the catch, including a failed
            // property check when a view id was not found. The catch closes the screen with result
            // 8 before the button gets its listener.
            try {
                JSONObject root = new JSONObject(payloadJson);
                ApiError apiError = new ApiError(root);
                String message = apiError.getMessage();
                // Fatal and non-fatal errors differ only in their fallback text. A non-empty
                // message is shown the same way for both.
                if (apiError.isFatal()) {
                    if (message == null || message.length() == 0) {
                        TextView textView = this.maintenanceText;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("maintenanceText");
                            textView = null;
                        }
                        textView.setText("Aktuálne prebieha plánovaná údržba systémov.");
                    } else {
                        showMessage(true, message);
                    }
                } else {
                    if (message == null || message.length() == 0) {
                        TextView textView = this.maintenanceText;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("maintenanceText");
                            textView = null;
                        }
                        textView.setText("Na našej strane sa zrovna niečo rozbilo.");
                    } else {
                        showMessage(true, message);
                    }
                }
                Button button = this.maintenanceButton;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("maintenanceButton");
                    button = null;
                }
                // The listener is attached only after some text has been set, so the button can
                // close the screen only once the message is shown.
                button.setOnClickListener(view -> MaintenanceActivity.onButtonClick(activity, view));
            } catch (Exception unused) {
                setResult(8);
                finish();
            }
        } else {
            setResult(8);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
