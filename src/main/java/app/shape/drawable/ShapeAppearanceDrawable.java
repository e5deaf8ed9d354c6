/*
 * Wraps a MaterialShapeDrawable so that it is painted only while the current view state calls for
 * a ripple, as RippleUtils judges it. Every setter forwards to the inner drawable held in a
 * ShapeDrawableState, which also carries the on/off flag. onStateChange updates that flag and draw
 * reads it. getConstantState hands out that state object, and its newDrawable builds a drawable
 * around a deep copy of the inner drawable.
 */
package app.shape.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

/**
 * Forwards tint, bounds, alpha, color filter and shape to the inner MaterialShapeDrawable, but
 * draws it only once a state change has set the stateful flag.
 */
public class ShapeAppearanceDrawable extends Drawable implements Shapeable {
    /**
     * Holds the inner drawable and the draw flag; the first successful mutate replaces it with a
     * copy.
     */
    private ShapeDrawableState state;
    /**
     * Set once mutate has copied the state, so later mutate calls return this without copying
     * again.
     */
    private boolean mutated;

    public ShapeAppearanceDrawable(ShapeAppearanceModel shapeAppearanceModel) {
        this(new ShapeDrawableState(new MaterialShapeDrawable(shapeAppearanceModel)));
    }

    /**
     * Uses the given state object as it is, without copying; newDrawable passes in a fresh copy.
     */
    private ShapeAppearanceDrawable(ShapeDrawableState state) {
        this.state=state;
    }


    @Override
    public void setTintList(ColorStateList tint) {
        state.drawable.setTintList(tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        state.drawable.setTintMode(tintMode);
    }

    @Override
    public void setTint(int tintColor) {
        state.drawable.setTint(tintColor);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Keeps the inner drawable's bounds equal to this one's, because draw hands it the canvas
        // unchanged.
        state.drawable.setBounds(bounds);
    }

    @Override
    public void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
        state.drawable.setShapeAppearanceModel(shapeAppearanceModel);
    }

    @Override
    public ShapeAppearanceModel getShapeAppearanceModel() {
        return state.drawable.getShapeAppearanceModel();
    }

    @Override
    public int getOpacity() {
        return state.drawable.getOpacity();
    }

    /**
     * Always true, so owners that check isStateful pass state changes on; otherwise the flag would
     * never leave false and draw would paint nothing.
     */
    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // The base class and the inner drawable both see every state, even when the flag decides
        // the return value.
        boolean superResult = super.onStateChange(state);
        boolean drawableResult = this.state.drawable.setState(state);
        // The flag is true for states in which RippleUtils says a ripple should show.
        boolean stateful = RippleUtils.shouldDrawRippleCompat(state);
        // A flipped flag changes what draw paints, so a change is reported even if neither other
        // call reported one; otherwise the result is whether either call did.
        if (this.state.stateful != stateful) {
            this.state.stateful = stateful;
            return true;
        }
        return superResult || drawableResult;
    }

    @Override
    public void setAlpha(int alpha) {
        state.drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.drawable.setColorFilter(colorFilter);
    }

    @Override
    public void draw(Canvas canvas) {
        // While the flag is false nothing is painted, though bounds, tint and state still reach
        // the inner drawable.
        if (state.stateful) {
            state.drawable.draw(canvas);
        }
    }


    /**
     * Carries the inner drawable and the draw flag that together define what this drawable paints.
     */
    static final class ShapeDrawableState extends ConstantState {
        MaterialShapeDrawable drawable;
        boolean stateful;

        public ShapeDrawableState(MaterialShapeDrawable materialShapeDrawable) {
            this.drawable = materialShapeDrawable;
            // Starts false, so a new drawable paints nothing until a state change turns the flag
            // on.
            stateful = false;
        }

        public ShapeDrawableState(ShapeDrawableState other) {
            // Builds an independent inner drawable through its constant state and mutate, so
            // changes to the copy leave the source untouched; the flag is copied as it is.
            this.drawable =
                    (MaterialShapeDrawable) other.drawable.getConstantState().newDrawable().mutate();
            stateful = other.stateful;
        }

        @Override
        public int getChangingConfigurations() {
            // Reports no configuration-dependent values.
            return 0;
        }

        @Override
        public ShapeAppearanceDrawable newDrawable() {
            // Each call yields a drawable around its own copy, so drawables made this way share
            // nothing with this state.
            return new ShapeAppearanceDrawable(new ShapeDrawableState(this));
        }
    }

    @Override
    public ShapeAppearanceDrawable mutate() {
        // The first call swaps in a fresh copy, so later changes no longer reach drawables that
        // share the old state.
        if (!mutated && super.mutate() == this) {
            state = new ShapeDrawableState(state);
            // Bounds and state are reapplied from this drawable so the fresh copy matches what was
            // showing before the swap.
            state.drawable.setBounds(getBounds());
            state.drawable.setState(getState());
            mutated = true;
        }
        return this;
    }

    @Override
    public ConstantState getConstantState() {
        // Returns the live state, not a copy; copying happens only in newDrawable.
        return state;
    }
}
