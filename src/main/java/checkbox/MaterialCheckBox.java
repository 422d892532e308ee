package checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.g;

import de.pelrivo.globalconnect.R;

import i3.j_2;

import k3.c;

import n8.f_2;

public final class MaterialCheckBox extends g {

    private static final int DEF_STYLE_RES =
            R.style.Widget_MaterialComponents_CompoundButton_CheckBox;

    /**
     * Order matters: a ColorStateList uses the first row that matches, and a negative attribute
     * means that state must be absent.
     */
    public static final int[][] ENABLED_CHECKED_STATES =
            new int[][]{
                    new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                    new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
            };

    public ColorStateList themeTintList;

    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(r3.a_2.a(context, attrs, R.attr.checkboxStyle, DEF_STYLE_RES), attrs, R.attr.checkboxStyle);
        // Reread so the attribute lookups below use the context the superclass was built with, not
        // the caller's.
        context = getContext();

        TypedArray a =
                j_2.d(
                        context,
                        attrs,
                        f_2.Y,
                        R.attr.checkboxStyle,
                        DEF_STYLE_RES);

        // An explicit tint at index 0 wins, because onAttachedToWindow applies theme colors only
        // while the tint is still null.
        if (a.hasValue(0)) {
            setButtonTintList(c.a(context, a, 0));
        }

        useMaterialThemeColors = a.getBoolean(1, false);

        a.recycle();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Specify whether this {@code CheckBox} should use the theme's {@code colorControlActivated} for
     * the {@code checkedState}. If this is disabled, this {@code CheckBox} will use the default
     * {@code buttonTint}.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Turning this off sets the tint to null, which also drops a tint that came from
        // attributes.
        setButtonTintList(useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }

    /**
     * @return {@link ColorStateList} for the enabled and checked states, generated from the theme's
     * {@code colorControlActivated}, {@code colorSurface} and {@code colorOnSurface} values.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once per view and then cached, so later theme changes are not picked up.
        if (themeTintList != null) {
            return themeTintList;
        }

        int[] colorStates = new int[ENABLED_CHECKED_STATES.length];
        int colorControlActivated = y1.a_2.C(this, R.attr.colorControlActivated);
        int colorSurface = y1.a_2.C(this, R.attr.colorSurface);
        int colorOnSurface = y1.a_2.C(this, R.attr.colorOnSurface);

        // Enabled and checked uses colorControlActivated at 1. Enabled and unchecked uses
        // colorOnSurface at 0.54. Both disabled rows use colorOnSurface at 0.38. Every row also
        // passes colorSurface.
        colorStates[0] = y1.a_2.W(1f, colorSurface, colorControlActivated);
        colorStates[1] = y1.a_2.W(0.54f, colorSurface, colorOnSurface);
        colorStates[2] = y1.a_2.W(0.38f, colorSurface, colorOnSurface);
        colorStates[3] = y1.a_2.W(0.38f, colorSurface, colorOnSurface);

        themeTintList = new ColorStateList(ENABLED_CHECKED_STATES, colorStates);
        return themeTintList;
    }
}
