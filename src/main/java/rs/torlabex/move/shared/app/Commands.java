package rs.torlabex.move.shared.app;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.Map;

import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.shared.misc.Storage;

/**
 * The app's hidden commands, typed in the TV search bar: #info (version, EPG address, profile,
 * device), #storage (what the app keeps), #adult show / #adult hide (adult channels and VODs) and
 * #restart.
 */
public class Commands {
    /**
     * Carries out the command that phrase names; false when it names none.
     */
    public static boolean checkCommand(Context context, String phrase) {
        // phrase must not be null, or toLowerCase throws.
        Storage storage = Storage.getInstance(context);
        // Matching ignores case but not spaces: "#Adult Show" matches, " #info" and "#adult  show"
        // do not. Lowering uses the default locale.
        switch (phrase.toLowerCase()) {
            case "#info":
                show(context, CommonUtils.getAppNameAndVersion(context) + "\n" + MoveUtils.getAppInfo(context));
                return true;
            case "#storage":
                StringBuilder text = new StringBuilder();
                // One line per stored key and value. An empty store shows an empty dialog.
                for (Map.Entry<String, ?> entry : storage.getAll().entrySet()) {
                    text.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
                }
                show(context, text.toString());
                return true;
            case "#adult show":
                storage.setHideAdultContent(false);
                show(context, "adult content shown");
                return true;
            case "#adult hide":
                storage.setHideAdultContent(true);
                show(context, "adult content hidden");
                return true;
            case "#restart":
                CommonUtils.doRestart(context);
                return true;
            default:
                return false;
        }
    }

    /**
     * The context must be able to host a dialog, such as an activity with an AppCompat theme.
     */
    private static void show(Context context, String text) {
        new AlertDialog.Builder(context).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }
}
