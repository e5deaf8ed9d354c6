/*
 * Supplies field code 7: TicketInfo.getValidToMillis converted to whole seconds. The value is 0
 * when the valid-to date is null.
 */
package app.ticket.qr;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ExpirySecondsExtractor extends Lambda<Object> implements Function1<QrCodeRequest, Object> {
    public static final ExpirySecondsExtractor INSTANCE = new ExpirySecondsExtractor();

    ExpirySecondsExtractor() {
        super(1);
    }

    public final Object invoke(@NonNull QrCodeRequest $this$null) {

        Intrinsics.checkNotNullParameter($this$null, "$this$null");

        // Truncating division. The result is a non-null Long, so toString always emits this entry.
        return QrCodeRequest.getUserTicket($this$null).getValidToMillis() / ((long) 1000);


    }

}
