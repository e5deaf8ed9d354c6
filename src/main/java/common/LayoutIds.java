/*
 * Exposes the feedback screen layout's resource id as a constant.
 */
package common;

public final class LayoutIds {
    public static final int feedback = com.miletor.urbi.online.R.layout.fragment_630_feedback;
}
