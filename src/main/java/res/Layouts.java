/*
 * Exposes layout resource ids as constants under short names, including two dialog button layouts.
 */
package res;

public final class Layouts {
    public static final int firstRunActivity = com.miletor.urbi.online.R.layout.activity_first_run;
    public static final int validFromPicker = com.miletor.urbi.online.R.layout.valid_from_picker;
    /**
     * The accept and cancel buttons map to the full and outline button layouts respectively.
     */
    public static final int buttonAccept = com.miletor.urbi.online.R.layout.base_dialog_button_full;
    public static final int buttonCancel = com.miletor.urbi.online.R.layout.base_dialog_button_outline;
}
