/*
 * A checkbox that can tint its box from the current theme instead of its own buttonTint. The
 * constructor wraps the context in a Material theme overlay, applies any buttonTint from XML and
 * reads useMaterialThemeColors. onAttachedToWindow then applies theme colors only if that flag is
 * set and no tint is present. The theme tint list is built once from three theme colors and cached
 * in themeTintList.
 */
package checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import de.pelrivo.globalconnect.R;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.resources.MaterialResources;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class MaterialCheckBox extends AppCompatCheckBox {

    private static final int DEF_STYLE_RES =
            R.style.Widget_MaterialComponents_CompoundButton_CheckBox;

    /**
     * ColorStateList uses the first row whose states all match, and each row pairs by index with
     * colorStates; a negative attribute means that state must be absent.
     */
    public static final int[][] ENABLED_CHECKED_STATES =
            new int[][]{
                    new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                    new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
            };

    /**
     * Null until theme colors are first requested, then reused on every later call and never
     * rebuilt.
     */
    public ColorStateList themeTintList;

    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.checkboxStyle, DEF_STYLE_RES), attrs, R.attr.checkboxStyle);
        // Reads back the wrapped context so attributes resolve against the overlay theme, not the
        // caller's.
        context = getContext();

        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        attrs,
                        R.styleable.MaterialCheckBox,
                        R.attr.checkboxStyle,
                        DEF_STYLE_RES);

        if (a.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
            setButtonTintList(MaterialResources.getColorStateList(context, a, R.styleable.MaterialCheckBox_buttonTint));
        }

        // Only stored here; the theme tint is applied in onAttachedToWindow.
        useMaterialThemeColors = a.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);

        a.recycle();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A buttonTint from XML makes getButtonTintList() non-null, so it takes precedence over
        // theme colors.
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
        // Passing false sets the tint to null rather than restoring a buttonTint from XML.
        setButtonTintList(useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }

    /**
     * @return {@link ColorStateList} for the enabled and checked states, generated from the theme's
     * {@code colorControlActivated}, {@code colorSurface} and {@code colorOnSurface} values.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (themeTintList != null) {
            return themeTintList;
        }

        int[] colorStates = new int[ENABLED_CHECKED_STATES.length];
        int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
        int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
        int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);

        // Alpha 1 gives the activated color itself; 0.54 and 0.38 blend onSurface over surface for
        // unchecked and disabled boxes, and both disabled rows share the 0.38 color.
        colorStates[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
        colorStates[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
        colorStates[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
        colorStates[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);

        themeTintList = new ColorStateList(ENABLED_CHECKED_STATES, colorStates);
        return themeTintList;
    }
}
