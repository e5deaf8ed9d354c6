/*
 * Supplies field code 30: the tariff from the ticket details, which TicketInfo.getTicket parses on
 * first use.
 */
package app.ticket.qr;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TicketCodeExtractor extends Lambda<Object> implements Function1<QrCodeRequest, Object> {
    public static final TicketCodeExtractor INSTANCE = new TicketCodeExtractor();

    TicketCodeExtractor() {
        super(1);
    }

    public final Object invoke(@NonNull QrCodeRequest $this$null) {
        String code;

        Intrinsics.checkNotNullParameter($this$null, "$this$null");

        String tariff = QrCodeRequest.getUserTicket($this$null).getTicket().getTariff();

        // A null tariff maps to an empty string, so the entry is kept as "30=". Any other value
        // passes through unchanged, and ZoneEntryFormatter then masks any ';' and '='.
        if (tariff == null) {
            code = "";
        } else {
            code = tariff;
        }

        return code;
    }

}
