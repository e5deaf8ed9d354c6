/*
 * Supplies field code 2: the ticket id from the nested ticket details.
 */
package app.ticket.qr;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TicketIdExtractor extends Lambda<Object> implements Function1<QrCodeRequest, Object> {
    public static final TicketIdExtractor INSTANCE = new TicketIdExtractor();

    TicketIdExtractor() {
        super(1);
    }

    public final Object invoke(@NonNull QrCodeRequest $this$null) {

        Intrinsics.checkNotNullParameter($this$null, "$this$null");

        // getTicket parses the "ticket" object on first access, so a missing or non-object
        // "ticket" key surfaces here as an exception out of toString. A null id drops the field.
        return QrCodeRequest.getUserTicket($this$null).getTicket().getTicketId();


    }

}
