/*
 * Supplies field code 11: the device clock in whole seconds at the moment toString runs, so each
 * payload built differs in this field.
 */
package app.ticket.qr;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CurrentTimeSecondsExtractor extends Lambda<Object> implements Function1<QrCodeRequest, Object> {
    public static final CurrentTimeSecondsExtractor INSTANCE = new CurrentTimeSecondsExtractor();

    CurrentTimeSecondsExtractor() {
        super(1);
    }

    public final Object invoke(@NonNull QrCodeRequest $this$null) {
        Intrinsics.checkNotNullParameter($this$null, "$this$null");

        // Dividing System.currentTimeMillis by 1000 truncates. The request is only null-checked
        // here, never read.
        return System.currentTimeMillis() / ((long) 1000);


    }

}
