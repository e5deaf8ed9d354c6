package profile;

import android.os.Bundle;

import app.location.BaseFragment;
import app.location.SettingsBaseFragment;

import com.miletor.urbi.online.App;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * Notification settings: three switches and one number, each sent through saveSetting on change.
 */
public final class NotificationSettingsFragment extends SettingsBaseFragment {
    private final String screenName;
    private final String sectionName;
    private final ArrayList items;

    public NotificationSettingsFragment() {
        this.screenName = "NotificationSettings";
        this.sectionName = App.INSTANCE.getString2("notifications");
        this.items = new ArrayList<>();
    }

    @Override
    public String getScreenName() {
        return this.screenName;
    }

    @Override
    public String getTitle() {
        return this.sectionName;
    }

    @Override
    protected ArrayList getItems() {
        return this.items;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        App.Companion companion = App.INSTANCE;
        // The server stores opt-outs, so each switch saves its inverted value
        getItems().add(new ToggleItem(companion.getString2("cfg_messages_notifications"), "messages_notifications",
                companion.getString2("cfg_messages_notifications_hlp"), true, z -> {
                    BaseFragment.saveSetting$default(this, "do_not_send_notification", !z, null, 4, null);
                    return Unit.INSTANCE;
                }));
        getItems().add(new ToggleItem(companion.getString2("cfg_ticket_notifications"), "ticket_notifications",
                companion.getString2("cfg_ticket_notifications_hlp"), true, z -> {
                    BaseFragment.saveSetting$default(this, "do_not_send_internal_push", !z, null, 4, null);
                    return Unit.INSTANCE;
                }));
        getItems().add(new ToggleItem(companion.getString2("cfg_email_notifications"), "email_notifications",
                companion.getString2("cfg_email_notifications_hlp"), true, z -> {
                    BaseFragment.saveSetting$default(this, "do_not_send_email", !z, null, 4, null);
                    return Unit.INSTANCE;
                }));
        // The number is logged and then sent unchanged, not inverted like the switches.
        getItems().add(new NumberItem(companion.getString2("profile_settings_notifications_pcl_option"), "pcl_notifications",
                null, 0, i -> {
                    App.INSTANCE.logInfo("updateProfileSettingsAsync: value=" + i);
                    BaseFragment.saveSetting$default(this, "pcl_push_notification", i, null, 4, null);
                    return Unit.INSTANCE;
                }, 12, null));
    }
}
