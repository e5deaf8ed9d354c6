/*
 * Turns one (code, value) pair into a payload entry of the form "NN=value". QrCodeRequest.toString
 * applies it to every field entry, not only field 12.
 */
package app.ticket.qr;

import java.util.Arrays;
import java.util.Locale;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class ZoneEntryFormatter extends Lambda<CharSequence> implements Function1<Pair, CharSequence> {
    public static final ZoneEntryFormatter INSTANCE = new ZoneEntryFormatter();

    ZoneEntryFormatter() {
        super(1);
    }

    public final CharSequence invoke(Pair $dstr$code$value) {

        Intrinsics.checkNotNullParameter($dstr$code$value, "$dstr$code$value");

        // component1 is the FieldCode number, boxed as an Integer. component2 is the extractor's
        // value, which is non-null because toString filters out null values beforehand.
        int intValue = ((Number) $dstr$code$value.component1()).intValue();
        Object second = $dstr$code$value.component2();
        // ';' and '=' are separators in the payload, so they are masked in values
        String it = StringsKt.replace(StringsKt.replace(String.valueOf(second), ';', '?', false), '=', '?', false);


        // Locale.US keeps the digits ASCII, and %02d pads one-digit codes. Code 1 with value
        // "a=b;c" gives "01=a?b?c", while code 30 stays "30".
        String obj = String.format(Locale.US, "%02d=%s", Arrays.copyOf(new Object[]{Integer.valueOf(intValue), it}, 2));
        Intrinsics.checkNotNullExpressionValue(obj, "java.lang.String.format(locale, this, *args)");
        return obj;


    }

}
