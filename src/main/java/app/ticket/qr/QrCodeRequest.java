/*
 * Builds the encrypted QR code text for a ticket. toString asks each FieldCode's extractor, in
 * declaration order, for a value drawn from this request and its TicketInfo. It drops null values
 * and formats the rest as "NN=value" entries joined by ';' behind a "2:" prefix. It then logs the
 * payload length and encrypts the text with AesCipher under qrCodeKey. The extractor singletons
 * reach the private fields only through the static getters.
 */
package app.ticket.qr;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class QrCodeRequest extends NullableStrings {

    private static final Companion Companion = new Companion(null);

    private final static class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() { /* nop */
        }
    }

    /**
     * Declaration order is payload order: codes 1 to 7, then 10 to 14, then 30, and 99 last. A new
     * field needs a constant here paired with its extractor.
     */
    enum FieldCode {
        INSTALLATION_ID(1, InstallationIdExtractor.INSTANCE), TICKET_ID(2, TicketIdExtractor.INSTANCE), BKL_DATE(3, BklDateExtractor.INSTANCE), ACTIVATED_SECONDS(4, ActivatedSecondsExtractor.INSTANCE), VALID_FROM_SECONDS(5, ValidFromSecondsExtractor.INSTANCE), VALID_TO_SECONDS(6, ValidToSecondsExtractor.INSTANCE), EXPIRY_SECONDS(7, ExpirySecondsExtractor.INSTANCE), EXTRA_TOKEN(10, ExtraTokenExtractor.INSTANCE), CURRENT_TIME_SECONDS(11, CurrentTimeSecondsExtractor.INSTANCE), ZONES(12, ZonesFieldExtractor.INSTANCE), TICKET_PRICE(13, TicketPriceExtractor.INSTANCE), PURCHASED_AT(14, PurchasedAtExtractor.INSTANCE), TICKET_CODE(30, TicketCodeExtractor.INSTANCE), SIGNATURE(99, SignatureExtractor.INSTANCE);

        private final int code;

        @NonNull
        private final Function1<QrCodeRequest, Object> extractor;

        FieldCode(int code, @NonNull Function1<? super QrCodeRequest, ? extends Object> extractor) {
            this.code = code;
            // The unchecked cast narrows the wildcard type, so getExtractor can return a plain
            // Function1 that takes this request.
            this.extractor = (Function1<QrCodeRequest, Object>) extractor;
        }

        public final int getCode() {
            return code;
        }

        @NonNull
        public final Function1<QrCodeRequest, Object> getExtractor() {
            return extractor;
        }
    }

    private final String extraToken;
    private final String installationId;
    private final String qrCodeKey;
    private final TicketInfo userTicket;

    /**
     * installationId, qrCodeKey and userTicket must be non-null. extraToken may be null, and then
     * field 10 is left out of the payload.
     */
    public QrCodeRequest(String installationId, String qrCodeKey, TicketInfo userTicket, String extraToken) {
        super();

        Intrinsics.checkNotNullParameter(installationId, "installationId");

        Intrinsics.checkNotNullParameter(qrCodeKey, "qrCodeKey");

        Intrinsics.checkNotNullParameter(userTicket, "userTicket");

        this.installationId = installationId;
        this.qrCodeKey = qrCodeKey;
        this.userTicket = userTicket;
        this.extraToken = extraToken;
    }

    /**
     * These static accessors take the request as an argument. The extractors call them to read the
     * private fields.
     */
    public static final String getInstallationId(@androidx.annotation.NonNull app.ticket.qr.QrCodeRequest request) {
        return request.installationId;
    }

    public static final String getExtraToken(@androidx.annotation.NonNull app.ticket.qr.QrCodeRequest request) {
        return request.extraToken;
    }

    public static final TicketInfo getUserTicket(@androidx.annotation.NonNull app.ticket.qr.QrCodeRequest request) {
        return request.userTicket;
    }

    @androidx.annotation.NonNull
    private static final String encryptPayload(@androidx.annotation.NonNull app.ticket.qr.QrCodeRequest request, String payload) {
        AesCipher cipher = new AesCipher();
        String string = cipher.encrypt(payload, request.qrCodeKey);
        System.out.println(string);
        // Fails fast if encrypt returned null, so toString never yields null.
        Intrinsics.checkNotNullExpressionValue(string, "crypted");
        return string;
    }

    @Override // java.lang.Object
    @NonNull
    public String toString() {

        // values() returns the constants in declaration order, which fixes the order of entries in
        // the payload.
        FieldCode[] array = FieldCode.values();

        ArrayList<Pair> arrayList = new ArrayList<>(array.length);

        for (FieldCode code : array) {
            // Every extractor runs on each call, including the clock read for field 11. TicketInfo
            // getters that throw on malformed ticket JSON make toString throw as well.
            arrayList.add(TuplesKt.to(code.getCode(), code.getExtractor().invoke(this)));
        }

        // keep only the fields that have a value
        Collection collection = new ArrayList<>();
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            // Only null is removed. Empty strings from the signature and ticket code extractors
            // stay and give entries such as "99=".
            if (((Pair) item).getSecond() != null) {
                collection.add(item);
            }
        }

        // Example: pairs (1,"abc"), (10,null) and (99,"") leave two entries and give
        // "2:01=abc;99=". A limit of -1 means no truncation, so the "..." marker is never used.
        String payload = "2:" + CollectionsKt.joinToString(collection, ";", "", "", -1, "...", ZoneEntryFormatter.INSTANCE);

        Log.i("QRCodeLib", Intrinsics.stringPlus("PCL QRCODE result length: ", payload.length()));
        Log.i("QRCodeLib", Intrinsics.stringPlus("ZONES: ", this.userTicket.getZoneNames()));

        // The returned text is the ciphertext, not the readable payload. It changes on every call
        // because field 11 changes.
        return encryptPayload(this, payload);
    }
}
