/*
 * Exposes the city raw resource's id as a constant.
 */
package core;

public final class RawFiles {
    public static final int city = com.miletor.urbi.online.R.raw.city;
}
