/*
 * Loads the translated strings and plural forms for one language from raw XML resources into two
 * maps and answers lookups from them. setLanguage stores the language and reloads both maps.
 * Lookups made before that, or for unknown keys, return the id itself. equals and hashCode depend
 * only on the language, never on the loaded maps. The Companion inflates layouts through data
 * binding and sets binding variable 1 to the app's string resources.
 */
package com.miletor.urbi.online;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids.LayoutIdConstants;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/*
** Loads localized strings and plurals for the current language from raw XML resources
 */
public final class CustomResources {
    /**
     * Maps each string key to its text with the escapes \n, \" and \' already turned into real
     * characters; loadStrings rebuilds it.
     */
    private final HashMap strings;
    /**
     * Maps each plurals name to its PluralString; loadPlurals rebuilds it.
     */
    private final HashMap plurals;
    /**
     * "sk" and "de" select their own resources, and any other value selects the default ones.
     */
    private String currentLang;
    public static final CustomResources.Companion Companion;

    public CustomResources(String currentLang) {
        Intrinsics.checkNotNullParameter(currentLang, "currentLang");
        this.currentLang = currentLang;
        this.strings = new HashMap();
        this.plurals = new HashMap();
    }

    public CustomResources(String currentLang, int defaultsMask, DefaultConstructorMarker marker) {
        // When bit 1 of defaultsMask is set, the argument is ignored and an empty language is
        // used, which loads the default resources.
        this((defaultsMask & 1) != 0 ? "" : currentLang);
    }

    private final void loadStrings(Context ctx) {
        InputStream stream = null;
        try {
            int resId;
            if (Intrinsics.areEqual(this.currentLang, "sk")) {
                resId = LayoutIdConstants.strings_sk;
            } else if (Intrinsics.areEqual(this.currentLang, "de")) {
                resId = LayoutIdConstants.strings_de;
            } else {
                resId = LayoutIdConstants.strings;
            }

            // Cleared before the stream opens, so a parse failure leaves only the entries read
            // before it.
            this.strings.clear();
            stream = ctx.getResources().openRawResource(resId);
            Intrinsics.checkNotNullExpressionValue(stream, "openRawResource(...)");
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            // A null encoding lets the parser take the encoding from the document itself.
            parser.setInput(stream, (String) null);
            String text = "";
            String key = "";

            // The event codes used below are the XmlPullParser constants START_TAG (2), END_TAG
            // (3) and TEXT (4).
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String name = parser.getName();
                switch (event) {
                    case 2:
                        if (Intrinsics.areEqual(name, "string")) {
                            // The attribute at index 0 is taken as the key, whatever its name.
                            key = parser.getAttributeValue(0);
                            // Reset so that a string element with no text is stored as an empty
                            // string.
                            text = "";
                        }
                        break;
                    case 3:
                        if (Intrinsics.areEqual(name, "string")) {
                            Intrinsics.checkNotNull(text);
                            // Example: raw text Don\'t\nstop is stored as "Don't", a newline, then
                            // "stop". A repeated key replaces the earlier entry.
                            strings.put(key, ((text.replace("\\n", "\n")).replace("\\\"", "\"")).replace("\\'", "'"));
                        }
                        break;
                    case 4:
                        // Each TEXT event replaces text, so the value stored at </string> is the
                        // last text seen after the <string> start.
                        text = parser.getText();
                        break;
                }

            }
        } catch (Throwable thrown) {
            // The throw keyword lets the compiler see this branch end. The original exception
            // reaches the caller unwrapped, after finally has closed the stream.
            throw rethrow(thrown);
        } finally {
            closeStream(stream);
        }

    }

    private final void loadPlurals(Context ctx) {
        InputStream stream = null;
        try {
            // Null outside a <plurals> element, so items found there are dropped.
            PluralString pluralString = null;
            int resId;
            if (Intrinsics.areEqual(this.currentLang, "sk")) {
                resId = LayoutIdConstants.plurals_sk;
            } else if (Intrinsics.areEqual(this.currentLang, "de")) {
                resId = LayoutIdConstants.plurals_de;
            } else {
                resId = LayoutIdConstants.plurals;
            }

            this.plurals.clear();
            stream = ctx.getResources().openRawResource(resId);
            Intrinsics.checkNotNullExpressionValue(stream, "openRawResource(...)");
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(stream, (String) null);
            String text = "";
            String quantity = "";
            String pluralName = "";

            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {

                String name = parser.getName();
                switch (event) {
                    case 2:
                        if (Intrinsics.areEqual(name, "plurals")) {
                            // Mask 7 makes all three forms start as null.
                            pluralString = new PluralString((String) null, (String) null, (String) null, 7, (DefaultConstructorMarker) null);
                            pluralName = parser.getAttributeValue(0);
                        } else if (Intrinsics.areEqual(name, "item")) {
                            quantity = parser.getAttributeValue(0);
                        }
                        break;
                    case 3:
                        if (Intrinsics.areEqual(name, "plurals")) {
                            if (pluralString != null) {
                                // A later <plurals> with the same name replaces the earlier entry.
                                this.plurals.put(pluralName, pluralString);
                            }

                            pluralString = null;
                        } else if (Intrinsics.areEqual(name, "item")) {
                            // Items with an empty quantity or empty text are skipped. setForTag
                            // also ignores quantities other than one, few and other.
                            if (quantity.length() > 0 && text.length() > 0 && pluralString != null) {
                                pluralString.setForTag(quantity, text);
                            }

                            // Reset after each item so the next item cannot reuse a stale quantity
                            // or text.
                            quantity = "";
                            text = "";
                        }
                        break;
                    case 4:
                        String rawText = parser.getText();
                        Intrinsics.checkNotNullExpressionValue(rawText, "getText(...)");
                        // Uses the same unescaping as loadStrings, so escaped newlines and quotes
                        // in plural texts become real characters.
                        text = StringsKt.replace(StringsKt.replace(StringsKt.replace(rawText, "\\n", "\n", false), "\\\"", "\"", false), "\\'", "'", false);
                }

            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        } finally {
            closeStream(stream);
        }

    }

    /**
     * Parses value.toString() as an int. A count of 1 picks the one form, 2 to 4 pick few (or
     * other when few is missing), and any other count, such as 0, 5 or -1, picks other. Example:
     * count 3 with few "%d dni" returns "3 dni". A non-integer value such as "2.5", or a chosen
     * form that is null, leaves the id as the result.
     */
    public final String getPlural(String id, Object value) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(value, "value");
        String result = id;
        if (this.plurals.containsKey(id) && this.plurals.get(id) != null) {
            try {
                Object entry = this.plurals.get(id);
                if (entry != null) {
                    PluralString plurals = (PluralString) entry;
                    int count = Integer.parseInt(value.toString());
                    String format;
                    switch (count) {
                        case 1:
                            format = plurals.getOne();
                            break;
                        case 2:
                            if (plurals.getFew() != null) {
                                format = plurals.getFew();
                            } else {
                                format = plurals.getOther();
                            }
                            break;
                        case 3:
                            if (plurals.getFew() != null) {
                                format = plurals.getFew();
                            } else {
                                format = plurals.getOther();
                            }
                            break;
                        case 4:
                            if (plurals.getFew() != null) {
                                format = plurals.getFew();
                            } else {
                                format = plurals.getOther();
                            }
                            break;
                        default:
                            format = plurals.getOther();
                    }

                    if (format != null) {
                        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;

                        // The count is passed as the single format argument, so the forms are
                        // expected to hold one placeholder such as %d.
                        String formatted = String.format(format, Arrays.copyOf(new Object[]{Integer.valueOf(count)}, 1));
                        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
                        result = formatted;
                    }
                }
            } catch (NumberFormatException e) {
            }
        }

        return result;
    }

    /**
     * Returns the id itself when the key is absent or maps to null.
     */
    public final String getString(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        String value = id;
        if (this.strings.containsKey(id)) {
            Object found = this.strings.get(id);
            if (found != null) {
                value = (String) found;
            }
        }

        return value;
    }

    /**
     * Must run with a Context before lookups return translations, because the constructors only
     * create empty maps.
     */
    public final void setLanguage(Context context, String lang) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(lang, "lang");
        this.currentLang = lang;
        this.loadStrings(context);
        this.loadPlurals(context);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CustomResources)) {
            return false;
        } else {
            CustomResources resources = (CustomResources) other;
            if (!Intrinsics.areEqual(this.currentLang, resources.currentLang)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        return this.currentLang.hashCode();
    }

    @Override
    public String toString() {
        return "CustomResources(currentLang=" + this.currentLang + ')';
    }

    /**
     * A failure while closing is swallowed, so it cannot replace an exception already thrown by
     * the parsing.
     */
    private static void closeStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        Companion = new CustomResources.Companion((DefaultConstructorMarker) null);
    }

    /**
     * Holds the one, few and other format strings of one plurals entry, and any of them may be
     * null.
     */
    public static final class PluralString {
        private String one;
        private String few;
        private String other;

        public PluralString(String one, String few, String other) {
            this.one = one;
            this.few = few;
            this.other = other;
        }

        public PluralString(String one, String few, String other, int defaultsMask, DefaultConstructorMarker marker) {
            // Bits 1, 2 and 4 of defaultsMask replace one, few and other with null.
            this((defaultsMask & 1) != 0 ? null : one, (defaultsMask & 2) != 0 ? null : few, (defaultsMask & 4) != 0 ? null : other);
        }

        public final String getFew() {
            return this.few;
        }

        public final String getOne() {
            return this.one;
        }

        public final String getOther() {
            return this.other;
        }

        public final void setForTag(String tag, String value) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(value, "value");
            // Each case compares the tag with equals, so only the exact tags "few", "one" and
            // "other" set a field. Any other tag leaves the object unchanged.
            switch (tag.hashCode()) {
                case 101272:
                    if (tag.equals("few")) {
                        this.few = value;
                    }
                    break;
                case 110182:
                    if (tag.equals("one")) {
                        this.one = value;
                    }
                    break;
                case 106069776:
                    if (tag.equals("other")) {
                        this.other = value;
                    }
            }
        }

        @Override
        public boolean equals(Object other2) {
            if (this == other2) {
                return true;
            } else if (!(other2 instanceof CustomResources.PluralString)) {
                return false;
            } else {
                CustomResources.PluralString plural = (CustomResources.PluralString) other2;
                if (!Intrinsics.areEqual(this.one, plural.one)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.few, plural.few)) {
                    return false;
                } else {
                    if (!Intrinsics.areEqual(this.other, plural.other)) {
                        return false;
                    }

                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            String value = this.one;
            int otherHash = 0;
            // Combines the fields as (h(one) * 31 + h(few)) * 31 + h(other), with a null field
            // counting as 0.
            int result = (value != null ? value.hashCode() : 0) * 31;
            value = this.few;
            int fewHash;
            if (value != null) {
                fewHash = value.hashCode();
            } else {
                fewHash = 0;
            }

            result = (result + fewHash) * 31;
            value = this.other;
            if (value != null) {
                otherHash = value.hashCode();
            }

            return result + otherHash;
        }

        @Override
        public String toString() {
            return "PluralString(one=" + this.one + ", few=" + this.few + ", other=" + this.other + ')';
        }
    }

    /**
     * Its members are static, so Kotlin reaches them as CustomResources.Companion.x() too.
     */
    public static final class Companion {
        /**
         * Never attaches the view to parent, but parent still supplies the layout params.
         */
        public static View inflate2(LayoutInflater layoutInflater, int layoutId, ViewGroup parent) {
            Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
            return inflateBinding(layoutInflater, layoutId, parent, false);
        }

        /**
         * Layouts that have a data binding get variable 1 set to the app's binding model and
         * return binding.getRoot(). Layouts without one fall back to a plain inflate with the same
         * attach flag.
         */
        public static View inflateBinding(LayoutInflater layoutInflater, int layoutId, ViewGroup parent, boolean addToParent) {
            Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
            ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, layoutId, parent, addToParent);
            if (binding != null) {
                binding.setVariable(1, App.Companion.getStringResources());
            }
            if (binding != null) {
                // Applies the bound values at once, so the returned view already shows them.
                binding.executePendingBindings();
                View root = binding.getRoot();
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                return root;
            }
            View view = layoutInflater.inflate(layoutId, parent, addToParent);
            Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
            return view;
        }

        /**
         * Sets the activity's content from layout id and returns the binding root, or null when
         * the layout yields no binding.
         */
        public static View bindActivity(Activity activity, int id) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            ViewDataBinding binding = DataBindingUtil.setContentView(activity, id);
            if (binding != null) {
                binding.setVariable(1, App.Companion.getStringResources());
            }
            if (binding != null) {
                binding.executePendingBindings();
                return binding.getRoot();
            }
            return null;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
