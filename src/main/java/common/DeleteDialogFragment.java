/*
 * Shows a confirm dialog for the MediaItems passed in its arguments. On confirm it deletes each
 * one's Uri through the content resolver and posts a MediaUpdateEvent so that listening screens
 * reload.
 */
package common;

import android.app.Dialog;
import android.content.ContentResolver;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cynetor.focus.lite.R;
import com.cynetor.focus.lite.events.MediaUpdateEvent;
import com.cynetor.focus.lite.media.MediaItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks before deleting the items of its arguments (a list under MediaItem's simple name), then
 * deletes them from the media store and tells the app.
 */
public class DeleteDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The list and resolver are captured when the dialog is built, and the click handler uses
        // those same ones.
        ArrayList<MediaItem> items = requireArguments().getParcelableArrayList(MediaItem.class.getSimpleName());
        ContentResolver resolver = requireContext().getContentResolver();
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.delete_confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    for (MediaItem item : items) {
                        resolver.delete(item.uri, null, null);
                    }
                    // Posted once after all deletions, whatever each delete returned.
                    EventBus.getDefault().post(new MediaUpdateEvent());
                })
                .create();
    }
}
