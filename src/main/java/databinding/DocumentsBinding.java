/*
 * Binds the fragment_documents layout to typed fields for a search bar, a toolbar with group,
 * import, more and recycle buttons, action rows, a sync reminder, a progress bar, a
 * SmartRefreshLayout around the file list, and a plain anchor view. inflate creates the view tree
 * and passes its root to bind. bind looks up each of the nineteen children by ID in one nested
 * chain. Only when every lookup succeeds does it cast the root and build the binding. The first
 * missing ID ends the chain, and bind then throws with that ID's resource name, so a caller never
 * gets a binding with a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ws.bravovo.R;
import com.ws.bravovo.widget.fancybutton.FancyButton;

/**
 * Only the three-argument inflate exists here, so every caller must pass a parent (which may be
 * null) and say whether to attach.
 */
public final class DocumentsBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final FancyButton btnCancelSearch;
    public final FancyButton btnCloseSyncRemind;
    public final FancyButton btnGroup;
    public final FancyButton btnImport;
    public final FancyButton btnMore;
    public final FancyButton btnRecycle;
    public final FancyButton btnSearch;
    public final AppCompatEditText etSearch;
    public final LinearLayoutCompat llActions;
    public final LinearLayoutCompat llRealToText;
    public final LinearLayoutCompat llRecord;
    public final LinearLayoutCompat llSearch;
    public final LinearLayoutCompat llToolbar;
    /**
     * A framework ProgressBar; its visibility and progress are left entirely to the caller.
     */
    public final ProgressBar progress;
    /**
     * SmartRefreshLayout comes from a third-party library; this class binds it but sets no refresh
     * or load listeners.
     */
    public final SmartRefreshLayout refreshLayout;
    public final RelativeLayout rlSyncRemind;
    public final RecyclerView rvRecordingFiles;
    public final AppCompatTextView tvGroupName;
    /**
     * Typed as plain View because only its position is needed from it; no cast to a subclass is
     * made anywhere.
     */
    public final View viewGroupAnchor;

    /**
     * Twenty arguments, seven of them FancyButton in a row; they must follow the field order,
     * because a swap between same-typed arguments still compiles.
     */
    public DocumentsBinding(LinearLayoutCompat rootView, FancyButton btnCancelSearch, FancyButton btnCloseSyncRemind, FancyButton btnGroup, FancyButton btnImport, FancyButton btnMore, FancyButton btnRecycle, FancyButton btnSearch, AppCompatEditText etSearch, LinearLayoutCompat llActions, LinearLayoutCompat llRealToText, LinearLayoutCompat llRecord, LinearLayoutCompat llSearch, LinearLayoutCompat llToolbar, ProgressBar progress, SmartRefreshLayout refreshLayout, RelativeLayout rlSyncRemind, RecyclerView rvRecordingFiles, AppCompatTextView tvGroupName, View viewGroupAnchor) {
        this.rootView = rootView;
        this.btnCancelSearch = btnCancelSearch;
        this.btnCloseSyncRemind = btnCloseSyncRemind;
        this.btnGroup = btnGroup;
        this.btnImport = btnImport;
        this.btnMore = btnMore;
        this.btnRecycle = btnRecycle;
        this.btnSearch = btnSearch;
        this.etSearch = etSearch;
        this.llActions = llActions;
        this.llRealToText = llRealToText;
        this.llRecord = llRecord;
        this.llSearch = llSearch;
        this.llToolbar = llToolbar;
        this.progress = progress;
        this.refreshLayout = refreshLayout;
        this.rlSyncRemind = rlSyncRemind;
        this.rvRecordingFiles = rvRecordingFiles;
        this.tvGroupName = tvGroupName;
        this.viewGroupAnchor = viewGroupAnchor;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * attachToParent true needs a non-null parent, since addView is called on it directly.
     */
    public static DocumentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root itself, which bind then casts to
        // LinearLayoutCompat.
        View root = inflater.inflate(R.layout.fragment_documents, parent, false);
        // Attaching after inflation keeps the layout params the inflater derived from parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing child makes bind throw, so inflate never returns a partial binding.
        return bind(root);
    }

    /**
     * Also usable on a view tree that already exists. The root must be a LinearLayoutCompat, and
     * the children are searched below it, so an ID found only on the root itself is treated as
     * missing.
     */
    public static DocumentsBinding bind(View rootView) {
        // id is updated before every lookup, so on failure it holds the ID of the view that was
        // not found.
        int id = R.id.btn_cancel_search;
        FancyButton btnCancelSearch = ViewBindings.findChildViewById(rootView, id);
        if (btnCancelSearch != null) {
            id = R.id.btn_close_sync_remind;
            FancyButton btnCloseSyncRemind = ViewBindings.findChildViewById(rootView, id);
            if (btnCloseSyncRemind != null) {
                id = R.id.btn_group;
                FancyButton btnGroup = ViewBindings.findChildViewById(rootView, id);
                if (btnGroup != null) {
                    id = R.id.btn_import;
                    FancyButton btnImport = ViewBindings.findChildViewById(rootView, id);
                    if (btnImport != null) {
                        id = R.id.btn_more;
                        FancyButton btnMore = ViewBindings.findChildViewById(rootView, id);
                        if (btnMore != null) {
                            id = R.id.btn_recycle;
                            FancyButton btnRecycle = ViewBindings.findChildViewById(rootView, id);
                            if (btnRecycle != null) {
                                id = R.id.btn_search;
                                FancyButton btnSearch = ViewBindings.findChildViewById(rootView, id);
                                if (btnSearch != null) {
                                    // The search input is bound like any other child; no text
                                    // watcher or action listener is set up here.
                                    id = R.id.et_search;
                                    AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
                                    if (etSearch != null) {
                                        id = R.id.ll_actions;
                                        LinearLayoutCompat llActions = ViewBindings.findChildViewById(rootView, id);
                                        if (llActions != null) {
                                            id = R.id.ll_real_to_text;
                                            LinearLayoutCompat llRealToText = ViewBindings.findChildViewById(rootView, id);
                                            if (llRealToText != null) {
                                                id = R.id.ll_record;
                                                LinearLayoutCompat llRecord = ViewBindings.findChildViewById(rootView, id);
                                                if (llRecord != null) {
                                                    id = R.id.ll_search;
                                                    LinearLayoutCompat llSearch = ViewBindings.findChildViewById(rootView, id);
                                                    if (llSearch != null) {
                                                        id = R.id.ll_toolbar;
                                                        LinearLayoutCompat llToolbar = ViewBindings.findChildViewById(rootView, id);
                                                        if (llToolbar != null) {
                                                            // Lookups in the lower half of the chain run only
                                                            // after all twelve earlier ones have succeeded, so a
                                                            // layout missing two views reports only the earlier
                                                            // one.
                                                            id = R.id.progress;
                                                            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                                                            if (progress != null) {
                                                                // The refresh layout is looked up by its own ID,
                                                                // separately from the RecyclerView it is expected to
                                                                // wrap; bind does not check how the two are nested.
                                                                id = R.id.refresh_layout;
                                                                SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                                                                if (refreshLayout != null) {
                                                                    id = R.id.rl_sync_remind;
                                                                    RelativeLayout rlSyncRemind = ViewBindings.findChildViewById(rootView, id);
                                                                    if (rlSyncRemind != null) {
                                                                        // The file list is bound without an adapter or
                                                                        // layout manager; both must be set before it shows
                                                                        // items.
                                                                        id = R.id.rv_recording_files;
                                                                        RecyclerView rvRecordingFiles = ViewBindings.findChildViewById(rootView, id);
                                                                        if (rvRecordingFiles != null) {
                                                                            id = R.id.tv_group_name;
                                                                            AppCompatTextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvGroupName != null) {
                                                                                // The nineteenth and last lookup; reaching it means
                                                                                // all eighteen earlier views exist.
                                                                                id = R.id.view_group_anchor;
                                                                                View viewGroupAnchor = ViewBindings.findChildViewById(rootView, id);
                                                                                if (viewGroupAnchor != null) {
                                                                                    // Reached only when every lookup returned non-null,
                                                                                    // so every field of the result holds a view. The
                                                                                    // root cast throws ClassCastException if the
                                                                                    // layout's top element is not a LinearLayoutCompat.
                                                                                    return new DocumentsBinding((LinearLayoutCompat) rootView, btnCancelSearch, btnCloseSyncRemind, btnGroup, btnImport, btnMore, btnRecycle, btnSearch, etSearch, llActions, llRealToText, llRecord, llSearch, llToolbar, progress, refreshLayout, rlSyncRemind, rvRecordingFiles, tvGroupName, viewGroupAnchor);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the failed ID to its resource name. For example, if rl_sync_remind is absent,
        // the chain stops at that step, id still holds R.id.rl_sync_remind, and the message ends
        // with package:id/rl_sync_remind.
        String resourceName = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException carrying the resource name, so callers
        // that want to recover must catch that exception type.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
