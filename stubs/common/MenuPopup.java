package common;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/**
 * Stand-in under a renamed name for androidx's PopupMenu.
 */
public final class MenuPopup {
    public final Context context;
    public final Menu menu;
    public PopupMenu.OnMenuItemClickListener itemClickListener;
    private final PopupMenu popupMenu;

    public MenuPopup(Context context, View anchor, int gravity) {
        this.context = context;
        this.popupMenu = new PopupMenu(context, anchor, gravity);
        this.menu = popupMenu.getMenu();
    }

    public void show() {
        // The listener is set only here, unlike PopupMenu, whose setter applies at once.
        popupMenu.setOnMenuItemClickListener(itemClickListener);
        popupMenu.show();
    }
}
