/*
 * Supplies field code 99, the last entry in the payload: the ticket's signature, read from
 * TicketInfo's optional "signature" key.
 */
package app.ticket.qr;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SignatureExtractor extends Lambda<Object> implements Function1<QrCodeRequest, Object> {
    public static final SignatureExtractor INSTANCE = new SignatureExtractor();

    SignatureExtractor() {
        super(1);
    }

    public final Object invoke(@NonNull QrCodeRequest $this$null) {
        String sig;

        Intrinsics.checkNotNullParameter($this$null, "$this$null");

        String signature = QrCodeRequest.getUserTicket($this$null).getSignature();

        // A missing or non-string signature becomes an empty string rather than null. toString
        // therefore still emits "99=" instead of dropping the field.
        if (signature == null) {
            sig = "";
        } else {
            sig = signature;
        }

        return sig;
    }

}
