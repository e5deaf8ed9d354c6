package app.ids;

/** Animation resources the code reads. */
public final class Anims {
    public static final int screen_enter = com.miletor.urbi.online.R.anim.screen_enter;
    public static final int screen_exit = com.miletor.urbi.online.R.anim.screen_exit;
}
