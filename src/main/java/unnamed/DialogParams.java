/*
 * Mutable holder for dialog content: title, message, icon, custom and footer views, click
 * listeners, items or adapter, name and flags. Only the theme-wrapped context and the inflater
 * taken from it are fixed at construction.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

public final class DialogParams {

    public final LayoutInflater inflater;

    public Drawable icon;

    public CharSequence title;
    public View customView;
    public CharSequence message;
    public CharSequence positiveText;

    public DialogInterface.OnClickListener neutralListener;

    public DialogInterface.OnClickListener negativeListener;

    public DialogInterface.OnClickListener positiveListener;

    public ItemController items;

    public ListAdapter adapter;

    public String name;
    public boolean cancelable;
    public int checkedItem;

    public View footerView;
    public final ContextThemeWrapper context;

    public DialogParams(ContextThemeWrapper context) {
        // checkedItem starts at -1 rather than Java's default 0.
        checkedItem = -1;
        this.context = context;
        // The inflater is looked up through the "layout_inflater" system service of the given
        // context.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.inflater = inflater;
    }

}
