/*
 * Builds the notification settings screen: onCreate fills the item list with three switches and
 * one reminder option, and each item's callback sends the changed value to the profile through
 * updateProfileSettingsAsync. The screen id and the translated title are fixed at construction and
 * returned by the overrides.
 */
package profile;

import android.os.Bundle;

import app.location.SettingsBaseFragment;

import com.miletor.urbi.online.App;

import java.util.ArrayList;

import kotlin.Unit;

public final class NotificationSettingsFragment extends SettingsBaseFragment {
    private final String screenName;
    private final String sectionName;
    /**
     * Filled only in onCreate and returned as is by getItems, so callers see and change this same
     * list.
     */
    private final ArrayList items;

    public NotificationSettingsFragment() {
        this.screenName = "NotificationSettings";
        this.sectionName = App.Companion.getTranslation("notifications");
        this.items = new ArrayList<>();
    }

    @Override
    public String getFragmentId() {
        return this.screenName;
    }

    @Override
    public String getScreenTitle() {
        return this.sectionName;
    }

    @Override
    protected ArrayList getItems() {
        return this.items;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        App.Companion companion = App.Companion;
        // The server stores opt-outs, so each switch saves its inverted value
        getItems().add(new SwitchItem(companion.getTranslation("cfg_messages_notifications"), "messages_notifications",
                companion.getTranslation("cfg_messages_notifications_hlp"), true, z -> {
                    // Example: switching messages on gives z = true, so do_not_send_notification
                    // is sent as false; the true passed before each callback is that switch's
                    // default.
                    updateProfileSettingsAsync("do_not_send_notification", !z, null);
                    return Unit.INSTANCE;
                }));
        getItems().add(new SwitchItem(companion.getTranslation("cfg_ticket_notifications"), "ticket_notifications",
                companion.getTranslation("cfg_ticket_notifications_hlp"), true, z -> {
                    updateProfileSettingsAsync("do_not_send_internal_push", !z, null);
                    return Unit.INSTANCE;
                }));
        getItems().add(new SwitchItem(companion.getTranslation("cfg_email_notifications"), "email_notifications",
                companion.getTranslation("cfg_email_notifications_hlp"), true, z -> {
                    updateProfileSettingsAsync("do_not_send_email", !z, null);
                    return Unit.INSTANCE;
                }));
        // Unlike the switches, the reminder value is logged and then sent unchanged; its default
        // is the day count of ReminderOption.THREE_DAYS, and it has no help text.
        getItems().add(new NotificationItem(companion.getTranslation("profile_settings_notifications_pcl_option"), "pcl_notifications",
                null, ReminderOption.THREE_DAYS.getDays(), i -> {
                    App.Companion.logInfo("updateProfileSettingsAsync: value=" + i);
                    updateProfileSettingsAsync("pcl_push_notification", i, null);
                    return Unit.INSTANCE;
                }));
    }
}
