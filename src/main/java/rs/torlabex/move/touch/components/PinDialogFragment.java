/*
 * Builds an alert dialog with a PIN field and, on OK, posts CheckPassword with the PIN and the
 * purchase PIN type through a BatchHandler. OK and Cancel get their listeners only once the dialog
 * is shown, which replaces the builder's automatic dismiss, so the dialog stays open while the
 * check runs and after a refused PIN. Results are moved to the main thread before any view or
 * listener is touched.
 */
package rs.torlabex.move.touch.components;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.json.JSONObject;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.PinType;
import rs.torlabex.move.shared.entities.responses.BasicResponse;
import rs.torlabex.move.shared.network.BaseResponseHandlerGeneric;
import rs.torlabex.move.shared.network.BatchHandler;

/**
 * Asks for the purchase PIN and has the platform check it (CheckPassword); the listener hears
 * only of a PIN that the platform accepted, or of the user giving up.
 */
public class PinDialogFragment extends DialogFragment {
    /**
     * Kept only in fields, not in the fragment's arguments, so setData must be called before the
     * dialog is shown.
     */
    private String title;
    private String message;
    private PinDialogListener listener;

    public interface PinDialogListener {
        void onPinConfirmed();

        void onPinCanceled();
    }

    public void setData(String title, String message, PinDialogListener listener) {
        this.title = title;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_pin, null);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        final EditText pin = view.findViewById(R.id.pin);
        final TextView error = view.findViewById(R.id.error);
        final AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.setOnShowListener(shown -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> check(pin.getText().toString(), error));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                dismiss();
                listener.onPinCanceled();
            });
        });
        return dialog;
    }

    private void check(String pin, final TextView error) {
        // JSONObject.quote escapes and quotes the PIN, so 1234 gives
        // {"password":"1234","type":...} and a quote typed into the PIN can't break the body.
        String body = "{\"password\":" + JSONObject.quote(pin) + ",\"type\":" + PinType.PURCHASE.getValue() + "}";
        // The thread of BatchHandler's callbacks isn't relied on: every view change and listener
        // call is posted to the main looper.
        final Handler main = new Handler(Looper.getMainLooper());
        new BatchHandler(requireContext()).get("CheckPassword", body, new BaseResponseHandlerGeneric<BasicResponse>() {
            @Override
            public void onGetSuccess(BasicResponse response) {
                final boolean accepted = response.getCode() == 0;
                main.post(() -> {
                    if (accepted) {
                        dismiss();
                        listener.onPinConfirmed();
                    } else {
                        // A refused PIN keeps the dialog open with the error shown so the user can
                        // try again, and the listener hears nothing.
                        error.setText(R.string.pin_wrong);
                    }
                });
            }

            @Override
            public void onGetFailure(int code, String message) {
                // A failed request neither dismisses the dialog nor notifies the listener; only
                // the error text changes.
                main.post(() -> error.setText(R.string.network_error));
            }
        });
    }
}
