/*
 * Shows a dialog with a form for name, language and message, and on submit sends them as a
 * translation offer through FeedbackMailer. Because automatic dismissal is off, the dialog stays
 * open while a field is missing, and closes only after sending or cancel.
 */
package de.norletro.lightmeter.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import de.norletro.lightmeter.R;
import de.norletro.lightmeter.util.FeedbackMailer;

public class TranslateDialog {

    /**
     * autoDismiss(false) stops the buttons from closing the dialog, so each handler below must
     * call dismiss() itself.
     */
    public static void showTranslateDialog(Activity context) {
        new MaterialDialog.Builder(context)
                .title(R.string.translate)
                .customView(R.layout.dialog_translate, true)
                .positiveText(R.string.submit)
                .negativeText(R.string.cancel)
                .positiveColor(context.getResources().getColor(R.color.colorPrimary))
                .negativeColor(context.getResources().getColor(R.color.colorPrimary))
                .autoDismiss(false)
                .onPositive((dialog, action) -> submitTranslation(context, dialog, action))
                .onNegative((dialog, action) -> cancelDialog(dialog, action))
                .build()
                .show();
    }

    /**
     * Checks name, then language, then message, showing a toast for the first empty one and
     * stopping there; input of only spaces counts as empty after trim().
     */
    private static void submitTranslation(Activity context, MaterialDialog dialog, DialogAction action) {
        View v = dialog.getCustomView();
        // With no custom view nothing happens and the dialog stays open.
        if (v != null) {
            EditText etName = v.findViewById(R.id.etFeedbackName);
            EditText etLanguage = v.findViewById(R.id.etLanguage);
            EditText etMessage = v.findViewById(R.id.etPost);
            String name = etName.getText().toString().trim();
            String language = etLanguage.getText().toString().trim();
            String message = etMessage.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.need_name),
                        Toast.LENGTH_SHORT).show();
            } else {
                if (language.isEmpty()) {
                    Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.need_language),
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (message.isEmpty()) {
                        Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.need_message),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The body puts each labeled field in its own block separated by blank
                        // lines, with the message on the line after its label.
                        FeedbackMailer.sendFeedbackEmail(context, name,
                                "feedback@app.example",
                                "Translation",
                                "Name: " + name
                                        + "\n\nLanguage: " + language
                                        + "\n\nMessage:\n" + message + "\n\n",
                                "Lux Light Meter");
                        // Closed only after the send call returns, so a failed check above leaves
                        // the form filled in.
                        dialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Needed because autoDismiss is off; without it cancel would do nothing.
     */
    private static void cancelDialog(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }


}
