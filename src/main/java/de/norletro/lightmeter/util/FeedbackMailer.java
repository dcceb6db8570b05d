/*
 * Builds a feedback email and hands it to a mail app through ACTION_SENDTO with a mailto URI. The
 * body is the caller's extra text followed by lines for the app name, version, version code and
 * primary system locale. The subject is the prefix followed by bracketed app name, locale and tag.
 */
package de.norletro.lightmeter.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class FeedbackMailer {

    public static void sendFeedbackEmail(Activity activity,
                                         String emailRecipientTagLog, String emailRecipient,
                                         String emailSubjectPrefix,
                                         String emailBodyExtra,
                                         String appName) {

        // emailBodyExtra is placed first with no separator, so the "App:" line follows it
        // directly.
        StringBuilder body = new StringBuilder(emailBodyExtra);
        body.append("App: ").append(appName).append("\n");
        body.append("Version: ").append("20.01.07").append("\n");
        body.append("Version Code: ").append(10).append("\n");
        body.append("Locale: ").append(LocaleUtil.getPrimaryLocale());

        StringBuilder subject = new StringBuilder(emailSubjectPrefix);
        // For example, prefix "Feedback", app "Meter", locale en_US and tag "x" give "Feedback
        // [Meter ] [en_US ] [x ]".
        subject.append(" [").append(appName).append(" ]");
        subject.append(" [").append(LocaleUtil.getPrimaryLocale()).append(" ]");
        subject.append(" [").append(emailRecipientTagLog).append(" ]");

        // A mailto URI with SENDTO limits the choice to apps that handle email addresses.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", emailRecipient, null));

        intent.putExtra(Intent.EXTRA_SUBJECT, subject.toString());
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());

        // startActivity throws ActivityNotFoundException if no app handles the intent.
        activity.startActivity(intent);
    }
}
