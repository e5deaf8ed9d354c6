/*
 * A static helper that creates a platform BlendModeColorFilter from a color int and a BlendMode.
 */
package app.ids;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public abstract class ColorFilters {
  public static BlendModeColorFilter createBlendFilter(int color, BlendMode mode) {
    return new BlendModeColorFilter(color, mode);
  }
}
