/*
 * Supplies field code 13 with the value of getTimeDuration from the ticket details.
 */
package app.ticket.qr;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TicketPriceExtractor extends Lambda<Object> implements Function1<QrCodeRequest, Object> {
    public static final TicketPriceExtractor INSTANCE = new TicketPriceExtractor();

    TicketPriceExtractor() {
        super(1);
    }

    public final Object invoke(@NonNull QrCodeRequest $this$null) {

        Intrinsics.checkNotNullParameter($this$null, "$this$null");

        // A null result drops the entry in toString; any other value is rendered with
        // String.valueOf. The first getTicket call may throw if the "ticket" key is missing.
        return QrCodeRequest.getUserTicket($this$null).getTicket().getTimeDuration();


    }

}
