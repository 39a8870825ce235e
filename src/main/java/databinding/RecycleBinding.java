/*
 * Holds the views of a list screen with an edit mode under a LinearLayoutCompat root: six
 * FancyButtons, a bottom LinearLayoutCompat, two RelativeLayouts, a RecyclerView and two text
 * views. Every reference is passed in and kept for the binding's lifetime. Nothing here sets an
 * adapter or toggles visibility; callers work through the public fields.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ws.bravovo.widget.fancybutton.FancyButton;

public final class RecycleBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final FancyButton btnBack;
    public final FancyButton btnDelete;
    public final FancyButton btnCancel;
    public final FancyButton btnRestore;
    public final FancyButton btnEdit;
    public final FancyButton btnSelectAll;
    public final LinearLayoutCompat bottomLayout;
    public final RelativeLayout editLayout;
    public final RelativeLayout listLayout;
    public final RecyclerView recyclerView;
    public final AppCompatTextView tipText;
    public final AppCompatTextView tvTitle;

    /**
     * The six FancyButtons run back to back (btnBack, btnDelete, btnCancel, btnRestore, btnEdit,
     * btnSelectAll), then editLayout and listLayout are both RelativeLayout. Same-typed neighbours
     * can be swapped without a compile error, which would wire one button's field to another's
     * view.
     */
    public RecycleBinding(LinearLayoutCompat rootView, FancyButton btnBack, FancyButton btnDelete, FancyButton btnCancel, FancyButton btnRestore, FancyButton btnEdit, FancyButton btnSelectAll, LinearLayoutCompat bottomLayout, RelativeLayout editLayout, RelativeLayout listLayout, RecyclerView recyclerView, AppCompatTextView tipText, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnDelete = btnDelete;
        this.btnCancel = btnCancel;
        this.btnRestore = btnRestore;
        this.btnEdit = btnEdit;
        this.btnSelectAll = btnSelectAll;
        this.bottomLayout = bottomLayout;
        this.editLayout = editLayout;
        this.listLayout = listLayout;
        this.recyclerView = recyclerView;
        this.tipText = tipText;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
