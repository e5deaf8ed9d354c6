package app.ids;

/**
 * Raw HTML resources the profile screens read, one per language.
 */
public final class RawIds {
    public static final int gdprEn = com.miletor.urbi.online.R.raw.gdpr_en;
    public static final int gdprSk = com.miletor.urbi.online.R.raw.gdpr_sk;
    public static final int gdprDe = com.miletor.urbi.online.R.raw.gdpr_de;
}
