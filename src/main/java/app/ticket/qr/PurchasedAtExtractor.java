package app.ticket.qr;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies field 14 from the bki entry through NullableStrings.helper.nullIfBlank; a missing or
 * non-string bki drops the field.
 */
final class PurchasedAtExtractor extends Lambda<Object> implements Function1<QrCodeRequest, Object> {
    public static final PurchasedAtExtractor INSTANCE = new PurchasedAtExtractor();

    PurchasedAtExtractor() {
        super(1);
    }

    public final Object invoke(@NonNull QrCodeRequest $this$null) {

        Intrinsics.checkNotNullParameter($this$null, "$this$null");

        String bki = QrCodeRequest.getUserTicket($this$null).getBki();

        return bki == null ? null : NullableStrings.helper.nullIfBlank(bki);


    }

}
