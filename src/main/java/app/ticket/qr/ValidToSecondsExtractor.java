/*
 * Supplies field code 6: TicketInfo.getValidFromMillis converted to whole seconds.
 */
package app.ticket.qr;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ValidToSecondsExtractor extends Lambda<Object> implements Function1<QrCodeRequest, Object> {
    public static final ValidToSecondsExtractor INSTANCE = new ValidToSecondsExtractor();

    ValidToSecondsExtractor() {
        super(1);
    }

    public final Object invoke(@NonNull QrCodeRequest $this$null) {

        Intrinsics.checkNotNullParameter($this$null, "$this$null");

        // getValidFromMillis is 0 when the valid-from date is null. The Long result is never null,
        // so the entry is always emitted.
        return QrCodeRequest.getUserTicket($this$null).getValidFromMillis() / ((long) 1000);


    }

}
