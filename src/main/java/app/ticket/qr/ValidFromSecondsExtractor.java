/*
 * Supplies field code 5: TicketInfo.getActivatedMillis converted to whole seconds.
 */
package app.ticket.qr;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ValidFromSecondsExtractor extends Lambda<Object> implements Function1<QrCodeRequest, Object> {
    public static final ValidFromSecondsExtractor INSTANCE = new ValidFromSecondsExtractor();

    ValidFromSecondsExtractor() {
        super(1);
    }

    public final Object invoke(@NonNull QrCodeRequest $this$null) {

        Intrinsics.checkNotNullParameter($this$null, "$this$null");

        // Truncating division, giving 0 when the activated date is null. The TicketInfo
        // constructor already forced this lazy, so this call reads the cached value.
        return QrCodeRequest.getUserTicket($this$null).getActivatedMillis() / ((long) 1000);


    }

}
