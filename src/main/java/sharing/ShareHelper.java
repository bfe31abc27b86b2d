package sharing;

import android.app.Activity;
import android.content.Intent;

import com.quadaren.fridae.R;

/**
 * Reports a profile ("p"), a photo ("f", content = the photo seed) or a chat partner ("m", content =
 * the reported text). The API has no report call, so the report is handed as prepared text to a
 * share/mail app the user picks, and sent from there.
 */
public class ShareHelper {

    public void report(Activity activity, String type, String targetId, String content) {
        Intent report = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.report_subject, type, targetId))
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.report_body, type, targetId, content));
        activity.startActivity(Intent.createChooser(report, activity.getString(R.string.report_chooser_title)));
    }
}
