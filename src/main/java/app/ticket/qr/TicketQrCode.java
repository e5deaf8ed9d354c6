/*
 * Builds the encrypted text behind a ticket's QR code from an installation id, a key and a
 * TicketInfo. toString walks a fixed list of QrField entries and asks each entry's lambda for a
 * value read from this object. It drops the null values and formats the rest as two-digit code and
 * value pairs joined by semicolons after a "1:" prefix. It then passes that string to AesCipher
 * with the stored key. The lambdas read the private fields through the two static accessors, and
 * each call reads the ticket and the clock afresh, so the timestamp field can differ between
 * calls.
 */
package app.ticket.qr;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;

import kotlin.NotImplementedError;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Holds the three inputs unchanged after construction; nothing is computed until toString, which
 * rebuilds the whole payload on every call.
 */
public final class TicketQrCode extends NullableStrings {
    private static final Marker DEFAULT_MARKER = new Marker(null);
    private final String installationId;
    /**
     * Key handed to AesCipher for every payload; no QrField lambda reads it, so it never appears
     * in the plain payload.
     */
    private final String qrCodeKey;
    /**
     * Source of most field values; the QrField lambdas reach it through getUserTicket.
     */
    private final TicketInfo userTicket;

    /**
     * Each argument goes through Intrinsics, so a null throws here rather than later inside
     * toString or the cipher.
     */
    public TicketQrCode(String installationId, String qrCodeKey, TicketInfo userTicket) {
        Intrinsics.checkNotNullParameter(installationId, "installationId");
        Intrinsics.checkNotNullParameter(qrCodeKey, "qrCodeKey");
        Intrinsics.checkNotNullParameter(userTicket, "userTicket");
        this.installationId = installationId;
        this.qrCodeKey = qrCodeKey;
        this.userTicket = userTicket;
    }

    /**
     * Encrypts the finished payload with this instance's key and prints the result to standard
     * output before returning it; checkNotNullExpressionValue makes a null result from the cipher
     * throw instead of reaching callers of toString.
     */
    private static final String encrypt(TicketQrCode ticketQrCode, String payload) {
        String it = new AesCipher().encrypt(payload, ticketQrCode.qrCodeKey);
        System.out.println((Object) it);
        Intrinsics.checkNotNullExpressionValue(it, "crypted");
        return it;
    }

    @Override
    public String toString() {
        // The order of this list is the order of pairs in the payload. BLANK_A to BLANK_D and
        // UNSUPPORTED_E to UNSUPPORTED_H are not listed, so their lambdas, including the ones that
        // throw NotImplementedError, are never called here.
        Iterable fields = CollectionsKt.listOf(new QrField[]{QrField.INSTALLATION_ID, QrField.TICKET_PRODUCT, QrField.TICKET_OWNER, QrField.START_TIME, QrField.END_TIME, QrField.VALID_UNTIL, QrField.ISSUED_TIME, QrField.TICKET_COUNTER, QrField.TICKET_ZONE, QrField.ZERO_VALUE, QrField.TIMESTAMP_SECONDS, QrField.TICKET_NUMBER, QrField.TICKET_TYPE, QrField.TICKET_STATUS, QrField.TICKET_FLAG, QrField.TICKET_NAME, QrField.TICKET_CODE});
        // Each of the 17 listed entries becomes a (code, value) pair; collectionSizeOrDefault
        // presizes the list from the field count.
        ArrayList pairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(fields, 10));
        for (QrField field : (Iterable<QrField>) fields) {
            pairs.add(TuplesKt.to(Integer.valueOf(field.getCode()), field.getValueSource().invoke(this)));
        }
        // Only a null value is removed; an empty string is kept and still produces a pair, such as
        // "30=" for a ticket without a title.
        Collection nonNullPairs = new ArrayList();
        for (Object element : pairs) {
            if (((Pair) element).getSecond() != null) {
                nonNullPairs.add(element);
            }
        }
        // Fields without a value are left out of the payload
        String payload = Intrinsics.stringPlus("1:", CollectionsKt.joinToString(nonNullPairs, ";", "", "", -1, "...", ZoneFormatter.INSTANCE));
        // Logs the ticket's zone names at info level under the tag "QRCodeLib"; the returned value
        // does not depend on it.
        Log.i("QRCodeLib", Intrinsics.stringPlus("ZONES: ", this.userTicket.getZoneNames()));
        // The caller receives the ciphertext, not the readable payload.
        return encrypt(this, payload);
    }

    /**
     * Static accessors through which the QrField lambdas read this object's private fields.
     */
    public static final String getInstallationId(TicketQrCode ticketQrCode) {
        return ticketQrCode.installationId;
    }

    public static final TicketInfo getUserTicket(TicketQrCode ticketQrCode) {
        return ticketQrCode.userTicket;
    }

    /**
     * Turns one (code, value) pair into its "NN=value" text for joinToString; the single shared
     * INSTANCE is what toString passes in.
     */
    static final class ZoneFormatter extends Lambda<CharSequence> implements Function1<Pair<? extends Integer, ? extends Object>, CharSequence> {
        public static final ZoneFormatter INSTANCE = new ZoneFormatter();

        ZoneFormatter() {
            super(1);
        }

        @Override
        public final CharSequence invoke(Pair<? extends Integer, ? extends Object> pair) {
            Intrinsics.checkNotNullParameter(pair, "$dstr$code$value");
            int code = ((Number) pair.component1()).intValue();
            // String.valueOf would render null as "null", but toString filters nulls out before
            // this runs.
            String valueStr = String.valueOf(pair.component2());
            // ';' and '=' are separators in the payload
            String escapedValue = StringsKt.replace(StringsKt.replace(valueStr, ';', '?', false), '=', '?', false);
            // The code is zero-padded to two digits with Locale.US. For example, code 9 with value
            // 3 gives "09=3", while a code of 100 or more would print three digits.
            String format = String.format(Locale.US, "%02d=%s", Arrays.copyOf(new Object[]{Integer.valueOf(code), escapedValue}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, this, *args)");
            return format;
        }
    }

    /**
     * Maps each payload field to its numeric code and to the lambda that computes its value from a
     * TicketQrCode. The codes are distinct, and only the entries listed in toString reach the
     * payload.
     */
    enum QrField {
        INSTALLATION_ID(1, InstallationIdField.INSTANCE),
        TICKET_PRODUCT(2, TicketProductField.INSTANCE),
        TICKET_OWNER(3, TicketOwnerField.INSTANCE),
        START_TIME(4, StartTimeField.INSTANCE),
        END_TIME(5, EndTimeField.INSTANCE),
        VALID_UNTIL(6, ValidUntilField.INSTANCE),
        ISSUED_TIME(7, IssuedTimeField.INSTANCE),
        TICKET_COUNTER(8, TicketCounterField.INSTANCE),
        TICKET_ZONE(9, TicketZoneField.INSTANCE),
        BLANK_A(10, BlankValueField.INSTANCE),
        BLANK_B(11, BlankValueFieldB.INSTANCE),
        BLANK_C(12, BlankValueFieldC.INSTANCE),
        BLANK_D(13, BlankValueFieldD.INSTANCE),
        UNSUPPORTED_E(20, UnsupportedFieldE.INSTANCE),
        UNSUPPORTED_F(21, UnsupportedFieldF.INSTANCE),
        UNSUPPORTED_G(22, UnsupportedFieldG.INSTANCE),
        UNSUPPORTED_H(23, UnsupportedFieldH.INSTANCE),
        ZERO_VALUE(24, ZeroValueField.INSTANCE),
        TIMESTAMP_SECONDS(25, TimestampSecondsField.INSTANCE),
        TICKET_NUMBER(26, TicketNumberField.INSTANCE),
        TICKET_TYPE(27, TicketTypeField.INSTANCE),
        TICKET_STATUS(28, TicketStatusField.INSTANCE),
        TICKET_FLAG(29, TicketFlagField.INSTANCE),
        TICKET_NAME(30, TicketNameField.INSTANCE),
        TICKET_CODE(99, TicketCodeField.INSTANCE);
        
        private final int code;
        /**
         * A null result means the field is left out; any other result is rendered through
         * String.valueOf in ZoneFormatter.
         */
        private final Function1<TicketQrCode, Object> valueSource;

        public final int getCode() {
            return this.code;
        }

        public final Function1<TicketQrCode, Object> getValueSource() {
            return this.valueSource;
        }

        QrField(int code, Function1 valueSource) {
            this.code = code;
            this.valueSource = valueSource;
        }

        static final class InstallationIdField extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final InstallationIdField INSTANCE = new InstallationIdField();

            InstallationIdField() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                // Code 01: the installation id given to the constructor.
                return TicketQrCode.getInstallationId(qrCode);
            }
        }

        static final class TicketProductField extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final TicketProductField INSTANCE = new TicketProductField();

            TicketProductField() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                // Code 02: the id of the ticket product.
                return TicketQrCode.getUserTicket(qrCode).getTicket().getTicketId();
            }
        }

        static final class TicketOwnerField extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final TicketOwnerField INSTANCE = new TicketOwnerField();

            TicketOwnerField() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                // Code 03: the code value of the user ticket itself.
                return TicketQrCode.getUserTicket(qrCode).getCode();
            }
        }

        static final class StartTimeField extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final StartTimeField INSTANCE = new StartTimeField();

            StartTimeField() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                // Code 04 is the purchase time converted from milliseconds to whole seconds by
                // integer division, so 5500 ms becomes 5.
                return Long.valueOf(TicketQrCode.getUserTicket(qrCode).getPurchasedMillis() / 1000);
            }
        }

        static final class EndTimeField extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final EndTimeField INSTANCE = new EndTimeField();

            EndTimeField() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                // Code 05 carries the activation time in seconds, truncated the same way.
                return Long.valueOf(TicketQrCode.getUserTicket(qrCode).getActivatedMillis() / 1000);
            }
        }

        static final class ValidUntilField extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final ValidUntilField INSTANCE = new ValidUntilField();

            ValidUntilField() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                // Code 06 carries the validity start in seconds, going by the getter rather than
                // the entry name.
                return Long.valueOf(TicketQrCode.getUserTicket(qrCode).getValidFromMillis() / 1000);
            }
        }

        static final class IssuedTimeField extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final IssuedTimeField INSTANCE = new IssuedTimeField();

            IssuedTimeField() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                // Code 07 carries the validity end in seconds.
                return Long.valueOf(TicketQrCode.getUserTicket(qrCode).getValidToMillis() / 1000);
            }
        }

        static final class TicketCounterField extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final TicketCounterField INSTANCE = new TicketCounterField();

            TicketCounterField() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                Number tripId = TicketQrCode.getUserTicket(qrCode).getTripId();
                // A trip id of -1 counts as missing; returning null drops code 08 from the payload
                // entirely.
                return tripId.intValue() == -1 ? null : tripId;
            }
        }

        static final class TicketZoneField extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final TicketZoneField INSTANCE = new TicketZoneField();

            TicketZoneField() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                // Code 09 is the ticket quantity and is always present.
                return Integer.valueOf(TicketQrCode.getUserTicket(qrCode).getQty());
            }
        }

        /**
         * Each of these four lambdas returns an empty string, which would encode as an empty
         * value; none of them is in the toString list.
         */
        static final class BlankValueField extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final BlankValueField INSTANCE = new BlankValueField();

            BlankValueField() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                return "";
            }
        }

        static final class BlankValueFieldB extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final BlankValueFieldB INSTANCE = new BlankValueFieldB();

            BlankValueFieldB() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                return "";
            }
        }

        static final class BlankValueFieldC extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final BlankValueFieldC INSTANCE = new BlankValueFieldC();

            BlankValueFieldC() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                return "";
            }
        }

        static final class BlankValueFieldD extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final BlankValueFieldD INSTANCE = new BlankValueFieldD();

            BlankValueFieldD() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                return "";
            }
        }

        /**
         * Each of these four lambdas throws NotImplementedError as soon as it is invoked, so
         * adding any of them to the toString list would make every encoding fail.
         */
        static final class UnsupportedFieldE extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final UnsupportedFieldE INSTANCE = new UnsupportedFieldE();

            UnsupportedFieldE() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                throw new NotImplementedError();
            }
        }

        static final class UnsupportedFieldF extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final UnsupportedFieldF INSTANCE = new UnsupportedFieldF();

            UnsupportedFieldF() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                throw new NotImplementedError();
            }
        }

        static final class UnsupportedFieldG extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final UnsupportedFieldG INSTANCE = new UnsupportedFieldG();

            UnsupportedFieldG() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                throw new NotImplementedError();
            }
        }

        static final class UnsupportedFieldH extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final UnsupportedFieldH INSTANCE = new UnsupportedFieldH();

            UnsupportedFieldH() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                throw new NotImplementedError();
            }
        }

        static final class ZeroValueField extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final ZeroValueField INSTANCE = new ZeroValueField();

            ZeroValueField() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                // Code 24 is the constant "0".
                return "0";
            }
        }

        static final class TimestampSecondsField extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final TimestampSecondsField INSTANCE = new TimestampSecondsField();

            TimestampSecondsField() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                // Code 25 is the current time in seconds at the moment of encoding. It is the one
                // value that changes between calls for the same ticket.
                return Long.valueOf(System.currentTimeMillis() / 1000);
            }
        }

        static final class TicketNumberField extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final TicketNumberField INSTANCE = new TicketNumberField();

            TicketNumberField() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                Number startStationId = TicketQrCode.getUserTicket(qrCode).getStartStationId();
                // A start station id of -1 counts as absent and code 26 is omitted, following the
                // same rule as the trip id.
                return startStationId.intValue() == -1 ? null : startStationId;
            }
        }

        static final class TicketTypeField extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final TicketTypeField INSTANCE = new TicketTypeField();

            TicketTypeField() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                // Code 27 is chosen in this order. The description "100+101" gives "100,101"
                // whatever the mode. Otherwise mode 0 gives the start zone name. Otherwise the
                // zone names are used unless they are empty.
                if (Intrinsics.areEqual(TicketQrCode.getUserTicket(qrCode).getTicket().getDescription(), "100+101")) {
                    return "100,101";
                }
                if (TicketQrCode.getUserTicket(qrCode).getTicket().getMode() == 0) {
                    String startZoneName = TicketQrCode.getUserTicket(qrCode).getStartZoneName();
                    return startZoneName == null ? "" : startZoneName;
                }
                // A null zone-names value is not equal to "", so it is returned as null and code
                // 27 is dropped instead of falling back to the start zone.
                String zoneNames = TicketQrCode.getUserTicket(qrCode).getZoneNames();
                if (!Intrinsics.areEqual(zoneNames, "")) {
                    return zoneNames;
                }
                // Empty zone names fall back to the start zone name, and a missing start zone
                // becomes an empty string, so the field stays in the payload.
                String startZoneName2 = TicketQrCode.getUserTicket(qrCode).getStartZoneName();
                return startZoneName2 == null ? "" : startZoneName2;
            }
        }

        static final class TicketStatusField extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final TicketStatusField INSTANCE = new TicketStatusField();

            TicketStatusField() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                // Code 28 is the ticket status; if it is null, the field is left out.
                return TicketQrCode.getUserTicket(qrCode).getTicket().getStatus();
            }
        }

        static final class TicketFlagField extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final TicketFlagField INSTANCE = new TicketFlagField();

            TicketFlagField() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                // Code 29 follows the same precedence as code 27: "100+101" forces "2" and mode 0
                // forces "0". The ticket's own flag is used only otherwise, and the field is
                // dropped if that flag is null.
                String flag = TicketQrCode.getUserTicket(qrCode).getTicket().getFlag();
                if (Intrinsics.areEqual(TicketQrCode.getUserTicket(qrCode).getTicket().getDescription(), "100+101")) {
                    flag = "2";
                } else if (TicketQrCode.getUserTicket(qrCode).getTicket().getMode() == 0) {
                    flag = "0";
                }
                return flag;
            }
        }

        static final class TicketNameField extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final TicketNameField INSTANCE = new TicketNameField();

            TicketNameField() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                String name = TicketQrCode.getUserTicket(qrCode).getTicket().getTitle();
                // Code 30: a missing title becomes an empty string, so the field is always
                // present.
                return name == null ? "" : name;
            }
        }

        static final class TicketCodeField extends Lambda<Object> implements Function1<TicketQrCode, Object> {
            public static final TicketCodeField INSTANCE = new TicketCodeField();

            TicketCodeField() {
                super(1);
            }

            @Override
            public final Object invoke(TicketQrCode qrCode) {
                Intrinsics.checkNotNullParameter(qrCode, "$this$null");
                String signature = TicketQrCode.getUserTicket(qrCode).getSignature();
                // Code 99 ends the payload with the ticket signature, or an empty value when there
                // is none.
                return signature == null ? "" : signature;
            }
        }
    }

    /**
     * The public constructor accepts a DefaultConstructorMarker, ignores it and defers to the
     * private one; DEFAULT_MARKER is the only instance created here.
     */
    private static final class Marker {
        public Marker(DefaultConstructorMarker marker) {
            this();
        }

        private Marker() {
        }
    }
}
