/*
 * Exposes the message maximum length integer resource's id as a constant.
 */
package common;

public final class IntegerIds {
    public static final int messageMaxLength = com.miletor.urbi.online.R.integer.message_max_length;
}
