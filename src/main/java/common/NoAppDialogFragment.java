/*
 * Builds a one-button alert with the no-app-to-edit message; OK has no listener, so it only
 * dismisses the dialog.
 */
package common;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cynetor.focus.lite.R;

/**
 * Says that no installed app can edit the item.
 */
public class NoAppDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.no_app_to_edit)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
