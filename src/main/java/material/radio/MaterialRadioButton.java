/*
 * Radio button whose button tint comes either from an explicit buttonTint attribute or from a tint
 * list built from theme colors. The constructor wraps the context with a theme overlay, reads both
 * attributes from that wrapped context, and applies any explicit tint at once. It only stores the
 * useMaterialThemeColors flag. onAttachedToWindow applies the theme tint later, and only when the
 * flag is set and no tint is present yet. setUseMaterialThemeColors switches between the cached
 * theme tint list and no tint.
 */
package material.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.velvobex.R;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

    public final class MaterialRadioButton extends AppCompatRadioButton {
        /**
         * Rows are matched first to last, and a negative attribute means that state must be
         * absent. The row order is enabled+checked, enabled+unchecked, disabled+checked,
         * disabled+unchecked. It must stay aligned with the colors array built in
         * getMaterialThemeColorsTintList.
         */
        public static final int[][] checkedStates = {
                {android.R.attr.state_enabled, android.R.attr.state_checked},
                {android.R.attr.state_enabled, -android.R.attr.state_checked},
                {-android.R.attr.state_enabled, android.R.attr.state_checked},
                {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
        /**
         * Built lazily on first use and then reused, so later theme changes are not picked up.
         */
        public ColorStateList themeTintList;
        public boolean useThemeColors;

        public MaterialRadioButton(final Context context, final AttributeSet set) {
            // The context is wrapped before it reaches super, so a theme overlay named in the
            // attributes or in the default style applies to this view and to getContext().
            super(MaterialThemeOverlay.wrap(context, set, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), set);

            //Get context from super
            Context themedContext = this.getContext();

            // Attributes are read from getContext(), the context handed to super, not from the raw
            // argument. The indexes are aapt's positions in R.styleable.MaterialRadioButton.
            TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, set, R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

            //Set tint color if has tint res
            if (attributes.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
                ColorStateList tintList = MaterialResources.getColorStateList(themedContext, attributes, R.styleable.MaterialRadioButton_buttonTint);
                // A tint set here is non-null, so onAttachedToWindow will not replace it with
                // theme colors.
                CompoundButtonCompat.setButtonTintList(this, tintList);
            }

            int useThemeColorsIndex = R.styleable.MaterialRadioButton_useMaterialThemeColors;
            // Defaults to false; the flag is only stored here and acted on when the view is
            // attached.
            this.useThemeColors = attributes.getBoolean(useThemeColorsIndex, false);
            // Recycled after the last read; the array must not be used after this.
            attributes.recycle();
        }

        @Override
        public final void onAttachedToWindow() {
            super.onAttachedToWindow();

            // An explicit tint wins, because the theme tint is applied only while
            // getButtonTintList returns null.
            if (this.useThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
                this.setUseMaterialThemeColors(true);
            }
        }

        /**
         * Resolves the three theme colors from this view and layers each one over colorSurface at
         * a fixed alpha. The list is built on the first call and cached in themeTintList.
         */
        private ColorStateList getMaterialThemeColorsTintList() {
            if (this.themeTintList == null) {
                int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
                int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
                int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
                int[][] states = MaterialRadioButton.checkedStates;
                int[] colors = new int[4];
                float checkedAlpha = 1.0f;
                // Alpha 1.0 gives the activated color fully opaque over the surface.
                colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, checkedAlpha);
                float uncheckedAlpha = 0.54f;
                // For the unchecked state, onSurface is composited at 54% over the surface color.
                colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, uncheckedAlpha);
                float disabledAlpha = 0.38f;
                // Disabled checked and disabled unchecked get the same color, onSurface at 38%
                // over the surface.
                colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, disabledAlpha);
                colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, disabledAlpha);
                // Pairs the state rows with the colors by index, so row 0 (enabled, checked) takes
                // colors[0].
                ColorStateList tintList = new ColorStateList(states, colors);
                this.themeTintList = tintList;
            }

            return this.themeTintList;
        }

        public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
            // The flag is updated before the tint, so a later attach follows the new setting.
            this.useThemeColors = useMaterialThemeColors;
            ColorStateList tintList;
            if (useMaterialThemeColors) {
                tintList = this.getMaterialThemeColorsTintList();
            } else {
                // A null tint list removes the button tint.
                tintList = null;
            }

            CompoundButtonCompat.setButtonTintList(this, tintList);
        }
    }
