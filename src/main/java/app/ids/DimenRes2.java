/*
 * Dimension ids for the QR code size, list spacing, map marker text, and the account picker, each
 * taken from R.dimen.
 */
package app.ids;

public final class DimenRes2 {
    public static final int qr_code_size = com.miletor.urbi.online.R.dimen.qr_code_size;
    /**
     * Points at the coreui_list_spacing dimen, whose name differs from the field's.
     */
    public static final int listSpacing = com.miletor.urbi.online.R.dimen.coreui_list_spacing;
    public static final int marker_text_offset = com.miletor.urbi.online.R.dimen.marker_text_offset;
    public static final int marker_text_size = com.miletor.urbi.online.R.dimen.marker_text_size;
    public static final int pickerTextSize = com.miletor.urbi.online.R.dimen.account_picker_text_size;
    public static final int pickerItemSpacing = com.miletor.urbi.online.R.dimen.account_picker_item_spacing;
}
