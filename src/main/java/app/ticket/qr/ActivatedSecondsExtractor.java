/*
 * Supplies the value for field code 4 of the QR payload: the ticket's purchase time in whole epoch
 * seconds, taken from TicketInfo.getPurchasedMillis.
 */
package app.ticket.qr;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ActivatedSecondsExtractor extends Lambda<Object> implements Function1<QrCodeRequest, Object> {
    public static final ActivatedSecondsExtractor INSTANCE = new ActivatedSecondsExtractor();

    ActivatedSecondsExtractor() {
        super(1);
    }

    public final Object invoke(@NonNull QrCodeRequest $this$null) {

        Intrinsics.checkNotNullParameter($this$null, "$this$null");

        // Integer division truncates, so 1,999 ms gives 1. A purchase date that is null gives 0,
        // and the boxed Long is never null, so toString always keeps this entry.
        return QrCodeRequest.getUserTicket($this$null).getPurchasedMillis() / ((long) 1000);


    }

}
