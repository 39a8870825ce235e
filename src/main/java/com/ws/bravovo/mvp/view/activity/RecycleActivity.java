/*
 * Lists recycle-bin recordings and lets the user select some to restore or delete. initViews
 * subscribes to the recycled-files query of the recording database. onFilesLoaded replaces the
 * adapter's list and carries earlier checks over by UUID. Edit mode is entered from the title
 * button and left by cancel, by back, or when a new load arrives. Restore goes straight to the
 * presenter, while delete passes through a confirm dialog that runs DeleteFilesFunc.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import app.rx.RxTransformers;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.adapter.RecycleRecordingFileAdapter;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ws.bravovo.widget.popup.RecyclePlayPopup;

import app.recording.room.DispatchingCallback;

import databinding.RecycleBinding;

import app.dialog.MessageDialog;

import app.bravovo.listener.RecyclePlayListener;

import app.presenter.DeleteFilesFunc;
import app.presenter.RestoreFilesSubscriber;
import app.presenter.RestoreFilesPresenter;


import view.FileListView;

import java.util.List;

public class RecycleActivity extends BaseActivity<RecycleBinding, RestoreFilesPresenter>
        implements FileListView {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Its files field is what the edit check reads and what onFilesLoaded replaces.
     */
    public RecycleRecordingFileAdapter adapter;
    /**
     * Created once in initViews with a RecyclePlayListener for this activity.
     */
    public RecyclePlayPopup playPopup;
    public MessageDialog deleteDialog;

    public final void confirmDelete(List<RecordingFile> files) {
        // The dialog is built once, but the confirm listener is replaced on every call, so it
        // deletes the files passed now rather than those from an earlier prompt.
        if (deleteDialog == null) {
            deleteDialog = new MessageDialog(context);
            deleteDialog.setTitleText(R.string.tips);
            deleteDialog.setMessage(R.string.ensure_delete_recording_file);
        }
        deleteDialog.secondListener = new MessageDialog.SecondClickListener() {
            @Override
            public void onClick() {
                // Observable.just(1) gives one item, so DeleteFilesFunc runs once for the captured
                // list. RestoreFilesSubscriber receives the result together with the presenter and
                // its view.
                presenter.addDisposable(io.reactivex.Observable.just(Integer.valueOf(1))
                        .map(new DeleteFilesFunc(presenter, files))
                        .compose(RxTransformers.ioToMain())
                        .subscribeWith(new RestoreFilesSubscriber(presenter, presenter.view)));
            }
        };
        deleteDialog.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.btnBack) {
            finish();
        } else if (v == binding.btnEdit) {
            // Edit mode isn't entered on an empty list; a toast is shown instead.
            if (adapter.files.size() == 0) {
                showToastRes(R.string.no_recording_file_data);
                return;
            }
            adapter.setEditMode(true, -1);
        } else if (v == binding.btnSelectAll) {
            // The action is chosen by the button's current label. select_all calls
            // setAllChecked(true), not_select_all calls setAllChecked(false), and any other text
            // does nothing.
            String selectAllText = binding.btnSelectAll.getText().toString();
            if (StringUtils.getString(R.string.select_all).equals(selectAllText)) {
                adapter.setAllChecked(true);
            } else if (StringUtils.getString(R.string.not_select_all).equals(selectAllText)) {
                adapter.setAllChecked(false);
            }
        } else if (v == binding.btnCancel) {
            adapter.setEditMode(false, -1);
        } else if (v == binding.btnRestore) {
            // Restore and delete both need at least one checked file. With none, a toast is shown
            // and nothing else happens.
            List<RecordingFile> selectFiles = adapter.getCheckedFiles();
            if (selectFiles.size() == 0) {
                showToastRes(R.string.unselected_recording_file);
                return;
            }
            presenter.restoreFiles(selectFiles);
        } else if (v == binding.btnDelete) {
            List<RecordingFile> selectFiles = adapter.getCheckedFiles();
            if (selectFiles.size() == 0) {
                showToastRes(R.string.unselected_recording_file);
                return;
            }
            confirmDelete(selectFiles);
        }
    }

    @Override
    public void onFilesLoaded(List<RecordingFile> localFiles) {
        // The empty view is switched on only when a result arrives, so the list isn't shown as
        // empty before the first load.
        adapter.setUseEmpty(true);
        // Checks are read from the list being replaced and copied to the new rows by UUID. With a
        // and c checked and new rows a, b, c, rows a and c come back checked. The inner break
        // stops at the first match.
        List<RecordingFile> lastCheckedFiles = adapter.getCheckedFiles();
        if (lastCheckedFiles.size() > 0) {
            for (RecordingFile loadedFile : localFiles) {
                for (RecordingFile checkedFile : lastCheckedFiles) {
                    if (loadedFile.getUUID().equals(checkedFile.getUUID())) {
                        loadedFile.setChecked(true); //保持上一次修改的选中状态
                        break;
                    }
                }
            }
        }
        // Both the adapter's files field and its displayed list get the new rows, so the size
        // check on the edit button sees the latest load.
        adapter.files = localFiles;
        adapter.setList(localFiles);
        // Any load that arrives during edit mode ends it.
        if (adapter.editMode) {
            adapter.setEditMode(false, -1);
        }
    }

    @Override
    public void initViews() {
        binding.tvTitle.setText(R.string.recycle_bin);
        binding.btnEdit.setVisibility(View.VISIBLE);
        binding.btnEdit.setText(StringUtils.getString(R.string.edit));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecycleRecordingFileAdapter(new AdapterListener());
        binding.recyclerView.setAdapter(adapter);
        // Inflated against the RecyclerView without attaching it, so the empty view gets layout
        // params for that parent.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_sync, binding.recyclerView, false);
        adapter.setEmptyView(emptyView);
        // Kept off until onFilesLoaded turns it on.
        adapter.setUseEmpty(false);
        // The query is subscribed on the io scheduler and observed on the main thread.
        // onBackpressureLatest keeps only the newest pending result when results arrive faster
        // than the main thread takes them. The disposable is registered with the presenter.
        presenter.addDisposable(presenter.model.recordingDb.database.recordingDao().observeRecycledFiles()
                .onBackpressureLatest()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DispatchingCallback(presenter, 6)));
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back first leaves edit mode; it closes the screen only when edit mode is already
                // off.
                if (adapter.editMode) {
                    adapter.setEditMode(false, -1);
                } else {
                    ActivityUtils.finishActivity((Activity) context, true);
                }
            }
        });
        // The popup is created only when absent, so one instance serves the screen.
        if (playPopup == null) {
            playPopup = new RecyclePlayPopup(context, new RecyclePlayListener(this));
        }
        // All six buttons share this activity's onClick, which tells them apart by identity.
        setClickListeners(binding.btnBack, binding.btnEdit, binding.btnSelectAll, binding.btnCancel,
                binding.btnRestore, binding.btnDelete);
    }

    /**
     * The list's listener; the adapter and the row callback reach this screen through it.
     */
    public class AdapterListener implements RecycleRecordingFileAdapter.Listener {
        public final RecycleActivity activity = RecycleActivity.this;
    }

    @Override
    public void initBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_recycle, null, false);
        // i holds the ID being looked up, so the exception names the first missing view in this
        // lookup order.
        int i = R.id.back_button;
        FancyButton btnBack = (FancyButton) ViewBindings.findChildViewById(view, R.id.back_button);
        if (btnBack != null) {
            i = R.id.delete_button;
            FancyButton btnDelete = (FancyButton) ViewBindings.findChildViewById(view, R.id.delete_button);
            if (btnDelete != null) {
                i = R.id.cancel_edit_button;
                FancyButton btnCancel = (FancyButton) ViewBindings.findChildViewById(view, R.id.cancel_edit_button);
                if (btnCancel != null) {
                    i = R.id.restore_button;
                    FancyButton btnRestore = (FancyButton) ViewBindings.findChildViewById(view, R.id.restore_button);
                    if (btnRestore != null) {
                        i = R.id.title_button;
                        FancyButton btnEdit = (FancyButton) ViewBindings.findChildViewById(view, R.id.title_button);
                        if (btnEdit != null) {
                            i = R.id.select_all_button;
                            FancyButton btnSelectAll = (FancyButton) ViewBindings.findChildViewById(view, R.id.select_all_button);
                            if (btnSelectAll != null) {
                                i = R.id.bottom_layout;
                                LinearLayoutCompat bottomLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view,
                                        R.id.bottom_layout);
                                if (bottomLayout != null) {
                                    i = R.id.edit_layout;
                                    RelativeLayout editLayout = (RelativeLayout) ViewBindings.findChildViewById(view,
                                            R.id.edit_layout);
                                    if (editLayout != null) {
                                        i = R.id.list_layout;
                                        RelativeLayout listLayout = (RelativeLayout) ViewBindings
                                                .findChildViewById(view, R.id.list_layout);
                                        if (listLayout != null) {
                                            i = R.id.recycler_view;
                                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view,
                                                    R.id.recycler_view);
                                            if (recyclerView != null) {
                                                i = R.id.tip_text;
                                                AppCompatTextView tipText = (AppCompatTextView) ViewBindings
                                                        .findChildViewById(view, R.id.tip_text);
                                                if (tipText != null) {
                                                    i = R.id.title_text;
                                                    AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings
                                                            .findChildViewById(view, R.id.title_text);
                                                    if (tvTitle != null) {
                                                        // All twelve looked-up views must be present, and
                                                        // the inflated root must be a LinearLayoutCompat for
                                                        // this cast.
                                                        binding = new RecycleBinding((LinearLayoutCompat) view, btnBack,
                                                                btnDelete, btnCancel, btnRestore, btnEdit, btnSelectAll,
                                                                bottomLayout, editLayout, listLayout,
                                                                recyclerView, tipText, tvTitle);
                                                        return;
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
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
