package material.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.activity.o_2;
import androidx.appcompat.widget.t_2;

import com.velvobex.R;

import compat.ButtonCompat;
import resources.ResourceUtils;
import theming.StyledAttributes;
import themeoverlay.ThemeOverlay;
import util.CommonUtils;

    /**
     * Radio button that can tint itself from theme colors when no explicit button tint is set.
     */
    public final class MaterialRadioButton extends t_2 {
        /**
         * Row order must match the colors array in getMaterialThemeColorsTintList: enabled
         * checked, enabled unchecked, disabled checked, disabled unchecked. A negative id means
         * that state is absent.
         */
        public static final int[][] checkedStates = {
                {android.R.attr.state_enabled, android.R.attr.state_checked},
                {android.R.attr.state_enabled, -android.R.attr.state_checked},
                {-android.R.attr.state_enabled, android.R.attr.state_checked},
                {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
        public ColorStateList themeTintList;
        public boolean useThemeColors;

        public MaterialRadioButton(final Context context, final AttributeSet set) {
            super(ThemeOverlay.wrap(context, set, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), set);

            //Get context from super
            Context context2 = this.getContext();

            // Attributes are read from getContext(), the context handed to super, not from the raw
            // argument. Indexes 0 and 1 are positions in CommonUtils.MATERIAL_RADIO_BUTTON.
            TypedArray attributes = StyledAttributes.obtain(context2, set, CommonUtils.MATERIAL_RADIO_BUTTON, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

            //Set tint color if has tint res
            if (attributes.hasValue(0)) {
                ColorStateList tintList = ResourceUtils.getColorStateList(context2, attributes, 0);
                ButtonCompat.setButtonTintList(this, tintList);
            }

            int useThemeColorsIndex = 1;
            this.useThemeColors = attributes.getBoolean(useThemeColorsIndex, false);
            // Values are copied into fields first, because the TypedArray cannot be read after
            // recycle.
            attributes.recycle();
        }

        @Override
        public final void onAttachedToWindow() {
            super.onAttachedToWindow();

            // Theme colors apply only when no tint is set, so a tint from XML or code is kept.
            if (this.useThemeColors && ButtonCompat.getButtonTintList(this) == null) {
                this.setUseMaterialThemeColors(true);
            }
        }

        private ColorStateList getMaterialThemeColorsTintList() {
            // Built once and cached; later theme changes are not picked up.
            if (this.themeTintList == null) {
                int colorControlActivated = o_2.k(this, R.attr.colorControlActivated);
                int colorOnSurface = o_2.k(this, R.attr.colorOnSurface);
                int colorSurface = o_2.k(this, R.attr.colorSurface);
                int[][] states = MaterialRadioButton.checkedStates;
                int[] colors = new int[4];
                // Alpha per state: 1.0 checked, 0.54 unchecked, 0.38 for both disabled states.
                float checkedAlpha = 1.0f;
                int checkedColor = o_2.n(checkedAlpha, colorSurface, colorControlActivated);
                colors[0] = checkedColor;
                float uncheckedAlpha = 0.54f;
                int uncheckedColor = o_2.n(uncheckedAlpha, colorSurface, colorOnSurface);
                colors[1] = uncheckedColor;
                float disabledAlpha = 0.38f;
                int disabledCheckedColor = o_2.n(disabledAlpha, colorSurface, colorOnSurface);
                colors[2] = disabledCheckedColor;
                int disabledUncheckedColor = o_2.n(disabledAlpha, colorSurface, colorOnSurface);
                colors[3] = disabledUncheckedColor;
                ColorStateList tintList = new ColorStateList(states, colors);
                this.themeTintList = tintList;
            }

            return this.themeTintList;
        }

        /**
         * Passing false clears the button tint entirely, including one set from XML.
         */
        public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
            this.useThemeColors = useMaterialThemeColors;
            ColorStateList tintList;
            if (useMaterialThemeColors) {
                tintList = this.getMaterialThemeColorsTintList();
            } else {
                tintList = null;
            }

            ButtonCompat.setButtonTintList(this, tintList);
        }
    }
