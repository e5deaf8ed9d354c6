/*
 * Exposes the tickets card icon drawable's resource id as a constant.
 */
package common;

public final class IconIds {
    public static final int card_icon = com.miletor.urbi.online.R.drawable.tickets_card_icon;
}
