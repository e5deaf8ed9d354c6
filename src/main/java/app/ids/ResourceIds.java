package app.ids;

/** Animation ids BaseFragment offers as titleResId / subtitleResId (enter and exit of a screen). */
public final class ResourceIds {
    public static final int title = com.miletor.urbi.online.R.anim.screen_enter;
    public static final int subtitle = com.miletor.urbi.online.R.anim.screen_exit;
}
