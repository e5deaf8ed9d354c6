/*
 * Supplies field code 1, the first entry after the "2:" prefix: the installation id held by the
 * request.
 */
package app.ticket.qr;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class InstallationIdExtractor extends Lambda<Object> implements Function1<QrCodeRequest, Object> {
    public static final InstallationIdExtractor INSTANCE = new InstallationIdExtractor();

    InstallationIdExtractor() {
        super(1);
    }

    public final Object invoke(@NonNull QrCodeRequest $this$null) {

        Intrinsics.checkNotNullParameter($this$null, "$this$null");
        // Never null here, because the QrCodeRequest constructor rejects a null installationId, so
        // this entry is always present.
        return QrCodeRequest.getInstallationId($this$null);


    }

}
