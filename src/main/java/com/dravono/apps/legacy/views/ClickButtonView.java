/*
 * Compound button that inflates its own layout, finds an inner container and a text label, and
 * styles both. The constructor runs initViews, which loads the defaults (theme primary color for
 * the label, a default background resource, the text "Click") and then applies them. The public
 * setters restyle the container and label afterwards. setColor and setSolidColor both replace the
 * container background with a selector drawable, overriding what setBackDrawable set.
 * measuredWidth is captured once, after the first layout pass.
 */
package com.dravono.apps.legacy.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import com.dravono.apps.core.ui.utils.ViewUtils;

import legacyres.DirectionsState;
import legacyres.ExhibitorSection;
import legacyres.InvitableLists;
import legacyres.LocationConverter;
import legacyres.MultiSelectQualifyingQuestion;
import legacyres.RatingQualifyingQuestion;

import selectors.SelectorDrawables;


/**
 * Later setters override earlier ones only for the parts they touch. For example, setColor after
 * setSolidColor replaces the solid background and the white label color, but the label stays bold
 * and all caps.
 */
public class ClickButtonView extends RelativeLayout {

    private RelativeLayout containerLayout;
    /**
     * Stays 0 until the first global layout pass, then holds the width measured at that pass;
     * later size changes are not recorded.
     */
    public int measuredWidth;
    private TextView labelView;
    /**
     * Set by loadDefaults and setColor only; applyStyle and setSolidColor change the label color
     * without updating this field.
     */
    private int labelColor;
    /**
     * Set only by setBackDrawable; setColor and setSolidColor replace the background without
     * changing it.
     */
    private int backDrawableRes;
    private String labelText;


    public ClickButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void applyLabelColor(int labelColor) {
        this.labelView.setTextColor(labelColor);
    }

    /**
     * Order matters: the layout is inflated and both children are found before the defaults touch
     * them, and the defaults are loaded before they are applied, so setBackDrawable never receives
     * an unset 0.
     */
    private void initViews() {
        // With this view as the root, the inflated views are attached as children of this
        // RelativeLayout.
        inflate(getContext(), RatingQualifyingQuestion.clickButtonView, this);

        containerLayout = findViewById(MultiSelectQualifyingQuestion.clickButtonContainer);

        labelView = findViewById(MultiSelectQualifyingQuestion.clickButtonLabel);
        labelView.setTypeface(ResourcesCompat.getFont(getContext(), InvitableLists.brandMedium));

        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                measuredWidth = getMeasuredWidth();
                // Removing the listener inside its own callback makes the width capture run only
                // once.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        loadDefaults();
        applyDefaults();

        applyLabelColor(labelColor);
    }

    private void loadDefaults() {
        labelColor = ViewUtils.INSTANCE.resolveThemeColor(getContext(), DirectionsState.colorPrimary);
        backDrawableRes = ExhibitorSection.clickButtonBackground;
        // A literal, not a string resource, so this default text is the same in every locale.
        labelText = "Click";
    }

    private void applyDefaults() {
        // Goes through setBackDrawable so that backDrawableRes and the shown background stay in
        // step.
        setBackDrawable(backDrawableRes);
        labelView.setText(labelText);
    }

    public void setLabelAllCaps() {
        labelView.setAllCaps(true);
    }

    public void applyStyle(
            Drawable background, int fontColor
    ) {
        containerLayout.setBackground(background);
        // getDimension returns pixels as a float and the cast truncates, so 15.75px becomes 15.
        int horizontalPadding = (int) getResources().getDimension(LocationConverter.paddingHorizontal);
        int verticalPadding = (int) getResources().getDimension(LocationConverter.paddingVertical);
        containerLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        labelView.setTextColor(fontColor);
    }


    /**
     * Expects a drawable resource id, not a color; ContextCompat.getDrawable throws
     * Resources.NotFoundException for an unknown id.
     */
    public void setBackDrawable(int backDrawable) {
        backDrawableRes = backDrawable;

        ViewCompat.setBackground(containerLayout, ContextCompat.getDrawable(getContext(), backDrawable));
    }

    /**
     * The label gets the color twice, directly and again through applyStyle, and the container
     * also receives the fixed padding from applyStyle.
     */
    public void setColor(int color) {
        labelColor = color;

        labelView.setTextColor(labelColor);

        Drawable selector = SelectorDrawables.createSelector(getContext(), color, Color.TRANSPARENT);

        applyStyle(selector, color);
    }

    /**
     * The listener goes on the inner container, not on this view, so setOnClickListener on this
     * view sets a separate listener.
     */
    public void setContainerListener(View.OnClickListener listener) {
        containerLayout.setOnClickListener(listener);
    }

    /**
     * Spacing is in ems; setSolidColor uses 0.1.
     */
    public void setLabelLetterSpacing(float letterSpacing) {
        labelView.setLetterSpacing(letterSpacing);
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
        labelView.setText(labelText);
    }

    public void setSolidColor(int buttonBackgroundColor) {
        // With 3dp at a density of 2 this is 6px: sides get 6, bottom padding 12, bottom margin 6,
        // and the elevation is 3.
        int shadowWidth = ViewUtils.dpToPx(this, 3.0f);
        // Looked up on each call; the view with this id must be a ViewGroup, or the assignment
        // throws ClassCastException.
        ViewGroup container = findViewById(MultiSelectQualifyingQuestion.clickButtonShadow);
        container.setPadding(shadowWidth, 0, shadowWidth, shadowWidth * 2);
        // Lets the container's elevation shadow draw into the wrapper's padding instead of being
        // cut off at it.
        container.setClipToPadding(false);

        // LayoutParams here is RelativeLayout.LayoutParams, so the cast requires a RelativeLayout
        // parent; calling setLayoutParams again is what makes the margin change take effect.
        LayoutParams layoutParams = (LayoutParams) containerLayout.getLayoutParams();
        layoutParams.bottomMargin = shadowWidth;
        containerLayout.setLayoutParams(layoutParams);

        // Integer division before widening to float: 7px gives an elevation of 3, not 3.5.
        ViewCompat.setElevation(containerLayout, shadowWidth / 2);

        Drawable selector = SelectorDrawables.createSolidSelector(getContext(), buttonBackgroundColor);

        ViewCompat.setBackground(containerLayout, selector);

        labelView.setTextColor(Color.WHITE);

        labelView.setTypeface(ResourcesCompat.getFont(getContext(), InvitableLists.brandBold));
        setLabelLetterSpacing(0.1f);
        setLabelAllCaps();
    }
}
