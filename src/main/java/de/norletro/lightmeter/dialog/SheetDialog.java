/*
 * Shows a bottom sheet dialog with a title, a text and two buttons, configured through the nested
 * builder. The builder collects resource ids, colors, optional click callbacks and the view whose
 * sheet behavior is read. build() wraps that same builder, and show() reads it anew each time,
 * inflating the layout, filling the four views and opening a new BottomSheetDialog.
 */
package de.norletro.lightmeter.dialog;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.norletro.lightmeter.R;

/**
 * Bottom sheet dialog with a title, a content text and two buttons.
 */
public class SheetDialog {

    private BottomSheetDialog dialog;
    private final SheetDialogBuilder builder;
    private BottomSheetBehavior behavior;

    /**
     * from() throws if the view's layout params carry no BottomSheetBehavior, so the builder's
     * view must sit in a bottom sheet setup.
     */
    private SheetDialog(SheetDialogBuilder builder) {
        this.builder = builder;
        behavior = BottomSheetBehavior.from(builder.view);
    }

    /**
     * Runs the optional callback first, then closes the dialog only when cancelable is true;
     * otherwise the sheet stays open after the click.
     */
    private void onPositiveClick(View view) {
        if (null != builder.positiveCallback)
            builder.positiveCallback.onClick();
        if (builder.cancelable) {
            dialog.dismiss();
        }
    }

    private void onNegativeClick(View view) {
        if (null != builder.negativeCallback)
            builder.negativeCallback.onClick();
        if (builder.cancelable) {
            dialog.dismiss();
        }
    }

    /**
     * Each call creates a new dialog and overwrites the field, so clicks on any earlier sheet
     * dismiss only the newest dialog.
     */
    public void show() {
        // An expanded host sheet is collapsed before the dialog opens; any other state is left as
        // it is.
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Inflated without a parent; setContentView below gives it one.
        View sheetView = builder.activity.getLayoutInflater().inflate(builder.layoutRes, null);
        // The layout must contain all four ids, or findViewById returns null and the calls below
        // throw.
        Button btnNegative = sheetView.findViewById(R.id.btnNegative);
        Button btnPositive = sheetView.findViewById(R.id.btnPositive);
        TextView tvTitle = sheetView.findViewById(R.id.sheetTitle);
        TextView tvContent = sheetView.findViewById(R.id.sheetContent);
        btnNegative.setTextColor(builder.negativeColor);
        btnPositive.setTextColor(builder.positiveColor);
        btnNegative.setText(builder.negativeTextRes);
        btnPositive.setText(builder.positiveTextRes);
        tvTitle.setText(builder.titleRes);
        tvContent.setText(builder.contentRes);
        btnNegative.setOnClickListener(this::onNegativeClick);
        btnPositive.setOnClickListener(this::onPositiveClick);
        dialog = new BottomSheetDialog(builder.activity);
        dialog.setContentView(sheetView);
        // Translucent status bar for the dialog's window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        dialog.show();
    }

    /**
     * Easy builder class for SheetDialog
     */
    public static class SheetDialogBuilder {

        /* BUILDER SETTINGS */

        Activity activity;
        /**
         * Source of the BottomSheetBehavior collapsed in show(), not the dialog's content.
         */
        View view;
        int layoutRes;
        int titleRes;
        int contentRes;
        int negativeTextRes;
        int positiveTextRes;
        int negativeColor;
        int positiveColor;
        /**
         * Starts true, so both buttons dismiss the dialog after their callbacks unless this is
         * changed.
         */
        boolean cancelable = true;

        SheetClickCallback negativeCallback;
        SheetClickCallback positiveCallback;

        /**
         * Fills defaults so a dialog built with no setters still shows placeholder title and
         * content, ok and no buttons.
         */
        public SheetDialogBuilder(Activity activity, View dropShadowView, int layoutRes) {
            this.activity = activity;
            this.view = dropShadowView;
            this.layoutRes = layoutRes;
            setTitle(R.string.example_title);
            setContent(R.string.example_content);
            titleRes = R.string.example_title;
            contentRes = R.string.example_content;
            positiveTextRes = R.string.ok;
            negativeTextRes = R.string.no;
            // Default colors are read from resources now; setNegativeColor takes a ready color
            // int, not a resource id.
            negativeColor = activity.getResources().getColor(R.color.grey_100);
            positiveColor = activity.getResources().getColor(R.color.white);
        }

        /* BUILDER METHODS */


        public SheetDialogBuilder setTitle(@StringRes int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public SheetDialogBuilder setPositiveCallback(SheetClickCallback positiveCallback) {
            this.positiveCallback = positiveCallback;
            return this;
        }

        /**
         * The dialog keeps this builder, so setter calls made after build() still take effect on
         * its next show().
         */
        public SheetDialog build() {
            return new SheetDialog(this);
        }

        public SheetDialogBuilder setContent(@StringRes int contentRes) {
            this.contentRes = contentRes;
            return this;
        }

        public SheetDialogBuilder setNegativeCallback(SheetClickCallback negativeCallback) {
            this.negativeCallback = negativeCallback;
            return this;
        }

        public SheetDialogBuilder setPositiveText(@StringRes int textRes) {
            this.positiveTextRes = textRes;
            return this;
        }

        public SheetDialogBuilder setNegativeText(@StringRes int textRes) {
            this.negativeTextRes = textRes;
            return this;
        }

        public SheetDialogBuilder setNegativeColor(@ColorInt int color) {
            this.negativeColor = color;
            return this;
        }


    }

    /**
     * Called with no arguments before any dismissal.
     */
    public interface SheetClickCallback {
        void onClick();
    }

}
