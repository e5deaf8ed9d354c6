package app.ticket.qr;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies field 03 from the bkl entry through NullableStrings.helper.nullIfBlank; when bkl is missing
 * or not a string, the field is dropped.
 */
final class BklDateExtractor extends Lambda<Object> implements Function1<QrCodeRequest, Object> {
    public static final BklDateExtractor INSTANCE = new BklDateExtractor();

    BklDateExtractor() {
        super(1);
    }

    public final Object invoke(@NonNull QrCodeRequest $this$null) {
        String str;

        Intrinsics.checkNotNullParameter($this$null, "$this$null");
        String bkl = QrCodeRequest.getUserTicket($this$null).getBkl();
        if (bkl == null) {
            str = null;
        } else {
            str = NullableStrings.helper.nullIfBlank(bkl);
        }
        return str;

    }

}
