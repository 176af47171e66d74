/*
 * Shows a dialog that asks the user for a phone number and hands the typed text to a listener on
 * save, or signals cancel. The static show method creates the dialog, stores the listener and,
 * when the listener is a Fragment, also registers it as the target fragment. If the dialog is
 * recreated and the field is empty, onCreateDialog recovers the listener from that target. onStart
 * then asks for the soft keyboard to be shown.
 */
package pl.talrovo.talrovo.presentation.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Objects;

public class GetPhoneDialog extends DialogFragment {
    private static final String DIALOG_TAG = "GetPhoneDialog";

    /**
     * Set only by show; a recreated instance starts with null here until onCreateDialog restores
     * it from the target fragment.
     */
    GetPhoneDialogListener listener;

    public interface GetPhoneDialogListener {
        void onDialogPositiveClick(DialogFragment dialog, String phone);
        void onDialogNegativeClick(DialogFragment dialog);
    }

    public static void show(FragmentManager fragmentManager, GetPhoneDialogListener listener) {
        GetPhoneDialog dialog = new GetPhoneDialog();
        dialog.listener = listener;
        // The target fragment survives recreation, unlike the plain field, so a fragment listener
        // can still be found later.
        if (listener instanceof Fragment) dialog.setTargetFragment((Fragment) listener, 0);
        dialog.show(fragmentManager, DIALOG_TAG);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        Objects.requireNonNull(window).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
        View dialogLayout = inflater.inflate(pl.talrovo.talrovo.R.layout.dialog_get_phone_number, null);
        builder.setView(dialogLayout);

        if (listener == null && getTargetFragment() instanceof GetPhoneDialogListener) {
            listener = (GetPhoneDialogListener) getTargetFragment();
        }
        // With no listener to call, the dialog shows the layout with no save or cancel buttons.
        if (listener == null) {
            return builder.create();
        }

        EditText contactInput = dialogLayout.findViewById(pl.talrovo.talrovo.R.id.write);
        builder.setPositiveButton(pl.talrovo.talrovo.R.string.save, (dialog, which) -> {
                // The text is passed exactly as typed, with no trimming or validation, and may be
                // empty.
                String phone = contactInput.getText().toString();
                listener.onDialogPositiveClick(GetPhoneDialog.this, phone);
                dismissAllowingStateLoss();
            });
        builder.setNegativeButton(pl.talrovo.talrovo.R.string.cancel, (dialog, which) -> {
                listener.onDialogNegativeClick(GetPhoneDialog.this);
                dismissAllowingStateLoss();
            });

        return builder.create();
    }
}
