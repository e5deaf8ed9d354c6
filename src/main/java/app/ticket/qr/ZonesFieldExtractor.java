/*
 * Supplies field code 12: the ticket's zone names joined with commas.
 */
package app.ticket.qr;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ZonesFieldExtractor extends Lambda<Object> implements Function1<QrCodeRequest, Object> {
    public static final ZonesFieldExtractor INSTANCE = new ZonesFieldExtractor();

    ZonesFieldExtractor() {
        super(1);
    }

    public final Object invoke(@NonNull QrCodeRequest $this$null) {

        Intrinsics.checkNotNullParameter($this$null, "$this$null");

        // An empty zone list gives "", which is non-null, so "12=" is still emitted. Commas inside
        // names are not masked by ZoneEntryFormatter.
        return QrCodeRequest.getUserTicket($this$null).getZoneNames();


    }

}
