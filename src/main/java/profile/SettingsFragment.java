/*
 * Builds the top-level settings list and the conditions page. onCreate assembles the items and
 * stores them through setItems, and getItems throws if it is read before that. The navigation rows
 * open the notification, security, conditions and GDPR screens with startFragment, while the
 * language row clears the API session and restarts the main activity after a choice.
 */
package profile;

import android.content.Intent;
import android.os.Bundle;

import app.ids.IdConstants;
import app.ids.LayoutIdConstants;
import app.location.BaseFragment;
import app.location.SettingsBaseFragment;

import com.miletor.urbi.online.App;
import com.miletor.urbi.online.MainActivity;
import com.miletor.urbi.online.UrbiApi;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class SettingsFragment extends SettingsBaseFragment {
    public static final Companion Companion = new Companion(null);
    protected List items;
    private final String screenName;

    public SettingsFragment() {
        this.screenName = "Settings";
    }

    /**
     * Finishes the current activity and starts a fresh MainActivity; nothing happens when no main
     * activity is attached.
     */
    private final void restartApp() {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.finish();
            mainActivity.startActivity(new Intent(mainActivity, MainActivity.class));
        }
    }

    @Override
    protected List getItems() {
        List list = this.items;
        if (list != null) {
            return list;
        }
        // items is assigned only in onCreate, so any read before that throws.
        Intrinsics.throwUninitializedPropertyAccessException("items");
        return null;
    }

    protected void setItems(List list) {
        // Rejects null, keeping the non-null value that getItems relies on.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.items = list;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        List list = new ArrayList();
        App.Companion companion = App.Companion;
        String string22 = companion.getTranslation("cfg_language");
        List languages = companion.getLanguages();
        list.add(new LanguageItem(string22, languages));
        // Choices are listed Wi-Fi first, then always, under the data_sync key.
        String[] choices = new String[2];
        String string2 = companion.getTranslation("cfg_data_sync");
        choices[0] = companion.getTranslation("cfg_data_sync_wifi");
        choices[1] = companion.getTranslation("cfg_data_sync_always");
        List listAsList = CollectionsKt.listOf(choices);
        list.add(new OptionItem(string2, "data_sync", listAsList, 0, null, null));
        String string23 = companion.getTranslation("notifications");
        list.add(new NotificationsItem(string23));
        String string24 = companion.getTranslation("security");
        list.add(new SecurityItem(string24));
        String string25 = companion.getTranslation("use_conditions");
        list.add(new UseConditionsItem(string25));
        String string26 = companion.getTranslation("settings_gdpr");
        list.add(new GdprItem(string26));
        // Stored in the order added: language, data sync, notifications, security, conditions,
        // GDPR.
        setItems(list);
    }

    @Override
    public String getFragmentId() {
        return this.screenName;
    }

    /**
     * Holds no members: only a private constructor, reached through the marker constructor.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Shows the conditions text as HTML, read from a raw resource chosen by the current language.
     */
    public static final class ConditionsFragment extends HtmlBlock {
        private final String title = App.Companion.getTranslation("use_conditions");
        private final String screenName;

        public ConditionsFragment() {
            this.screenName = "Conditions";
        }

        // Resource of the conditions text for the current language, English by default
        private final int getLocaleResId() {
            // The language is matched by hash and then by equals: "de".hashCode() is 100*31+101 =
            // 3201, "en" gives 3241 and "sk" gives 3672. A hash match alone is not enough, and any
            // other language, such as "fr", falls through to the English resource.
            String authToken = getLanguage();
            int iHashCode = authToken.hashCode();
            if (iHashCode != 3201) {
                if (iHashCode != 3241) {
                    if (iHashCode == 3672 && authToken.equals("sk")) {
                        return LayoutIdConstants.LAYOUT_SK;
                    }
                } else if (authToken.equals("en")) {
                    return LayoutIdConstants.LAYOUT_EN;
                }
            } else if (authToken.equals("de")) {
                return LayoutIdConstants.LAYOUT_DE;
            }
            return LayoutIdConstants.LAYOUT_EN;
        }

        @Override
        public String getScreenTitle() {
            return this.title;
        }

        @Override
        protected String buildHtml() {
            return readRawResource(getLocaleResId());
        }

        @Override
        public String getFragmentId() {
            return this.screenName;
        }
    }

    /**
     * Choice row over the app languages; after the base selectOption runs, the API session is
     * cleared and the app is restarted.
     */
    public final class LanguageItem extends SettingsBaseFragment.ChoiceItem {
        LanguageItem(String str, List list) {
            super(str, list, null);
        }

        @Override
        public void selectOption(int i) {
            super.selectOption(i);
            UrbiApi.Companion.clearSession();
            restartApp();
        }
    }

    /**
     * Navigation row with a fixed translated summary; a tap pushes a new
     * NotificationSettingsFragment through the outer fragment's startFragment.
     */
    public final class NotificationsItem extends SettingsBaseFragment.SettingsItem {
        NotificationsItem(String str) {
            super(str, null, IdConstants.l2);
        }

        @Override
        public String getSummary() {
            return App.Companion.getTranslation("notifications_hlp");
        }

        @Override
        public void onClick() {
            SettingsFragment.this.startFragment(new NotificationSettingsFragment(), true);
        }
    }

    /**
     * Follows the same pattern as NotificationsItem, opening SecuritySettingsFragment instead.
     */
    public final class SecurityItem extends SettingsBaseFragment.SettingsItem {
        SecurityItem(String str) {
            super(str, null, IdConstants.l2);
        }

        @Override
        public String getSummary() {
            return App.Companion.getTranslation("security_hlp");
        }

        @Override
        public void onClick() {
            SettingsFragment.this.startFragment(new SecuritySettingsFragment(), true);
        }
    }

    /**
     * Opens ConditionsFragment, whose text depends on the current language.
     */
    public final class UseConditionsItem extends SettingsBaseFragment.SettingsItem {
        UseConditionsItem(String str) {
            super(str, null, IdConstants.l2);
        }

        @Override
        public String getSummary() {
            return App.Companion.getTranslation("show_use_conditions");
        }

        @Override
        public void onClick() {
            SettingsFragment.this.startFragment(new ConditionsFragment(), true);
        }
    }

    /**
     * Has no summary override, unlike the other navigation rows, and opens the GDPR screen from
     * RegisterFragment.
     */
    public final class GdprItem extends SettingsBaseFragment.SettingsItem {
        GdprItem(String str) {
            super(str, null, IdConstants.l2);
        }

        @Override
        public void onClick() {
            SettingsFragment.this.startFragment(new RegisterFragment.GdprFragment(), true);
        }
    }
}
