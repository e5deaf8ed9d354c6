package app.ticket.qr;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies field 10 from the optional extra token through NullableStrings.helper.nullIfBlank; a null
 * token given to the constructor drops the field.
 */
final class ExtraTokenExtractor extends Lambda<Object> implements Function1<QrCodeRequest, Object> {
    public static final ExtraTokenExtractor INSTANCE = new ExtraTokenExtractor();

    ExtraTokenExtractor() {
        super(1);
    }

    public final Object invoke(@NonNull QrCodeRequest $this$null) {
         String str;

        Intrinsics.checkNotNullParameter($this$null, "$this$null");
        String extraToken = QrCodeRequest.getExtraToken($this$null);
        if (extraToken == null) {
            str = null;
        } else {
            str = NullableStrings.helper.nullIfBlank(extraToken);
        }
        return str;


    }

}
