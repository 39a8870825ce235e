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
    public final LinearLayoutCompat linearLayout;
    public final RelativeLayout relativeLayout;
    public final RelativeLayout secondRelativeLayout;
    public final RecyclerView recyclerView;
    public final AppCompatTextView textView;
    public final AppCompatTextView tvTitle;

    public RecycleBinding(LinearLayoutCompat rootView, FancyButton btnBack, FancyButton btnDelete, FancyButton btnCancel, FancyButton btnRestore, FancyButton btnEdit, FancyButton btnSelectAll, LinearLayoutCompat linearLayout, RelativeLayout relativeLayout, RelativeLayout secondRelativeLayout, RecyclerView recyclerView, AppCompatTextView textView, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnDelete = btnDelete;
        this.btnCancel = btnCancel;
        this.btnRestore = btnRestore;
        this.btnEdit = btnEdit;
        this.btnSelectAll = btnSelectAll;
        this.linearLayout = linearLayout;
        this.relativeLayout = relativeLayout;
        this.secondRelativeLayout = secondRelativeLayout;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
