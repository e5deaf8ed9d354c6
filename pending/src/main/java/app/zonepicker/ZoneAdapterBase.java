package app.zonepicker;

import androidx.recyclerview.widget.g_2;

/**
 * Declares no members; all behaviour is inherited from its superclass.
 */
public final class ZoneAdapterBase extends g_2 {
}
