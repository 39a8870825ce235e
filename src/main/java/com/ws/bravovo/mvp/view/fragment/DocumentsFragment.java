/*
 * Shows the user's recordings and groups, and starts sync, search, playback and file import from
 * that list. initView subscribes to database streams through the presenter, and the presenter
 * answers through the RecordingListView callbacks (onGroupsLoaded, onFilesLoaded and the rest),
 * which feed the adapter and the popups. Sync can start from pull-to-refresh, onShow, every resume
 * and the refresh callbacks, but syncDocuments runs it only when its guards pass. An imported
 * audio file goes straight to the presenter. An imported video first has its audio extracted by
 * FFmpeg into an .aac file, and VideoExtractionAudioSubscriber then imports that file using
 * currentRecording. Popups and dialogs are built lazily, kept in fields and reused; the static
 * helpers take the fragment as their first argument.
 */
package com.ws.bravovo.mvp.view.fragment;

import app.rx.RxTransformers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.WorkManager;

import app.ui.BaseFragment;

import app.misc.RxBus;

import app.recording.room.DispatchingCallback;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ws.bravovo.R;
import com.ws.bravovo.adapter.RecordingFileAdapter;
import com.ws.bravovo.data.bean.Group;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.event.SearchModeChangedEvent;
import com.ws.bravovo.event.ToTopEvent;
import com.ws.bravovo.mvp.view.activity.RealToTextActivity;
import com.ws.bravovo.mvp.view.activity.RecorderActivity;
import com.ws.bravovo.mvp.view.activity.RecycleActivity;
import com.ws.bravovo.widget.header.DocumentsHeader;
import com.ws.bravovo.widget.popup.DocumentsMorePopup;
import com.ws.bravovo.widget.popup.GroupsPopup;
import com.ws.bravovo.widget.popup.PlayPopup;

import app.util.RecordingFileUtils;

import databinding.DocumentsBinding;

import app.dialog.GroupPickerDialog;
import app.dialog.MessageDialog;
import app.dialog.TextInputDialog;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.documents.BackPressCallback;
import app.documents.DocumentsMorePopupListener;
import app.documents.DocumentsScrollListener;
import app.documents.NewGroupNameValidator;
import app.documents.NewGroupCallback;
import app.documents.GroupsPopupListener;
import app.documents.PlayTypeListener;
import app.documents.RecordingFileItemListener;
import app.documents.ScrollToSelectedRunnable;
import app.documents.SyncTrigger;
import app.documents.SyncWorkObserver;

import app.presenter.FileImportFunc;
import app.presenter.GroupListEnsurer;
import app.presenter.ImportFileFunc;
import app.presenter.ImportDoneSubscriber;
import app.presenter.RecordingListEventConsumer;
import app.presenter.RecordingFilterMapper;
import app.presenter.RecordingListPresenter;
import app.presenter.RecordingCountMapper;
import app.presenter.RefreshStartSubscriber;
import app.presenter.ResultSubscriber;
import app.presenter.SyncMapper;
import app.presenter.ToggleResultObserver;
import app.presenter.RecycleFileFunc;

import razerdp.basepopup.BasePopupWindow;


import app.util.ViewUtils;

import view.RecordingListView;

/**
 * Binding and presenter come from BaseFragment, and the presenter drives this view only through
 * the RecordingListView callbacks implemented here.
 */
public class DocumentsFragment extends BaseFragment<DocumentsBinding, RecordingListPresenter> implements RecordingListView {
    /**
     * Set by onGroupSelected and subtracted from the play popup's height in
     * adjustListForPlayPopup.
     */
    public int bottomOffset;
    public GroupsPopup groupsPopup;
    public TextInputDialog renameDialog;
    public MessageDialog confirmDialog;
    /**
     * Passed to groupsPopup.bindGroups and reset to false by onGroupsLoaded once the popup has
     * received it.
     */
    public boolean groupsChanged;
    public TextInputDialog groupNameDialog;
    /**
     * True between the search button click and exitSearchMode; refreshDocuments uses it to leave
     * search after a sync.
     */
    public boolean searchMode;
    public DocumentsHeader header;
    public TextView emptyTitle;
    public TextView emptySubtitle;
    public RecordingFileAdapter adapter;
    public TextInputDialog editGroupDialog;
    public PlayPopup playPopup;
    public GroupPickerDialog groupPickerDialog;
    /**
     * Passed to groupPickerDialog.setGroups and cleared by onGroupsLoaded only when that dialog
     * exists, so it stays set until a dialog consumes it.
     */
    public boolean pendingGroupsUpdate;
    public MessageDialog deleteGroupDialog;
    public DocumentsMorePopup morePopup;
    /**
     * Kept so the ON_DESTROY observer can dispose the running FFmpeg job.
     */
    public VideoExtractionAudioSubscriber videoExtractionSubscriber;
    /**
     * Filled in onActivityResult before FFmpeg starts and read by
     * VideoExtractionAudioSubscriber.onFinish to import the extracted audio.
     */
    public RecordingFile currentRecording;
    public List<Group> groups = new ArrayList<>();
    /**
     * The unfiltered list from onFilesLoaded, which the groups popup uses; the adapter holds the
     * filtered list.
     */
    public List<RecordingFile> files = new ArrayList<>();

    /**
     * The dialog and its validator are built once, but every call installs a new NewGroupCallback,
     * so the flags given here are the ones applied when the user confirms.
     */
    public static void showGroupNameDialog(DocumentsFragment fragment, boolean groupsChanged, boolean pendingGroupsUpdate) {
        if (fragment.groupNameDialog == null) {
            TextInputDialog dialog = new TextInputDialog(fragment.context);
            dialog.setTitleText(R.string.title_new_group);
            dialog.setInputHint(R.string.hint_group_name);
            dialog.validator = new NewGroupNameValidator(fragment);
            fragment.groupNameDialog = dialog;
        }
        TextInputDialog dialog = fragment.groupNameDialog;
        dialog.textListener = new NewGroupCallback(fragment, groupsChanged, pendingGroupsUpdate);
        // Both the stored text and the live EditText are cleared, so a name typed for an earlier
        // group does not reappear.
        dialog.inputText = null;
        EditText editText = dialog.inputView;
        if (editText != null) {
            editText.setText(null);
        }
        fragment.groupNameDialog.show();
    }

    /**
     * The reminder appears only if the user is logged in, the sync failed and AUTO_SYNC_SWITCH is
     * off (it defaults to on); in every other case it is hidden.
     */
    public static void refreshDocuments(DocumentsFragment fragment, boolean success) {
        if (fragment.presenter.isLoggedIn() && !success
                && !fragment.presenter.model.preferencesHelper.preferences.getBoolean("AUTO_SYNC_SWITCH", true)) {
            fragment.binding.rlSyncRemind.setVisibility(View.VISIBLE);
        } else {
            fragment.binding.rlSyncRemind.setVisibility(View.GONE);
        }
        fragment.binding.refreshLayout.finishRefresh(success);
        if (fragment.searchMode) {
            fragment.exitSearchMode();
        }
        // After a 600 ms delay, DispatchingCallback code 10 runs on the main thread, and the delay
        // is added to the presenter's disposables so it stops with them.
        fragment.presenter.addDisposable(Observable.timer(600L, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.ioToMain())
                .subscribe(new DispatchingCallback(fragment, 10)));
    }

    /**
     * The playlist is the adapter's current list, which may be filtered, so playback steps only
     * through the visible files.
     */
    public static void showPlayPopup(DocumentsFragment fragment, RecordingFile file, boolean playNow) {
        if (fragment.playPopup == null) {
            fragment.playPopup = new PlayPopup(fragment.context, new PlayTypeListener(fragment));
        }
        PlayPopup playPopup = fragment.playPopup;
        playPopup.playlist = fragment.adapter.files;
        playPopup.currentFile = file;
        // PLAY_TYPE falls back to 1 when nothing is stored.
        playPopup.updatePlayModeIcon(fragment.presenter.model.preferencesHelper.preferences.getInt("PLAY_TYPE", 1));
        PlayPopup popup = fragment.playPopup;
        popup.showPopupWindow();
        // The fragment comes from the popup's listener, the fragment given to PlayTypeListener
        // when the popup was created; the popup is shown first so its height can be read.
        adjustListForPlayPopup(((PlayTypeListener) popup.listener).fragment, true);
        popup.preparePlayback();
        // Icon state 2 when playback should start now, otherwise 1.
        popup.updatePlayIcon(playNow ? 2 : 1);
    }

    /**
     * Moves the file to the recycle bin without asking. With sync the list then syncs, as after a
     * confirmed delete; without it the move is silent.
     */
    public static void deleteFile(DocumentsFragment fragment, RecordingFile file, boolean sync) {
        RecordingListPresenter presenter = fragment.presenter;
        // Observable.just(1) only triggers the chain, so RecycleFileFunc runs on the io thread and
        // the subscriber gets its result on the main thread.
        presenter.addDisposable(Observable.just(1)
                .map(new RecycleFileFunc(presenter, file))
                .compose(RxTransformers.ioToMain())
                .subscribeWith(sync ? new RefreshStartSubscriber(presenter, presenter.view) : new ResultSubscriber(presenter, presenter.view)));
    }

    /**
     * Shrinks the list from the bottom while the play popup is open so it does not cover the last
     * rows, then scrolls the selected item into view.
     */
    public static void adjustListForPlayPopup(DocumentsFragment fragment, boolean shown) {
        ViewGroup.MarginLayoutParams layoutParams =
                (SmartRefreshLayout.LayoutParams) fragment.binding.rvRecordingFiles.getLayoutParams();
        if (shown) {
            Rect rect = new Rect();
            fragment.binding.rvRecordingFiles.getGlobalVisibleRect(rect);
            View contentView = fragment.playPopup.getContentView();
            int popupHeight;
            if (contentView == null) {
                popupHeight = 0;
            } else {
                popupHeight = contentView.getHeight();
            }
            if (popupHeight == 0) {
                // The popup has not been laid out yet, so measure its content to get the height
                BasePopupWindow popup = fragment.playPopup;
                View popupView = popup.getContentView();
                if (popupView != null) {
                    // Math.max(-1, 0) is 0 and Math.max(-1, -2) is -1, so the width spec is
                    // EXACTLY 0 and the height spec is UNSPECIFIED, which lets the content pick
                    // its own height.
                    popupView.measure(View.MeasureSpec.makeMeasureSpec(Math.max(-1, 0), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(Math.max(-1, -2), View.MeasureSpec.UNSPECIFIED));
                    popupView.getMeasuredWidth();
                    popupHeight = popupView.getMeasuredHeight();
                    popupView.setFocusableInTouchMode(true);
                }
            }
            // Worked example: a popup 300 px high with bottomOffset 120 gives a bottom margin of
            // 180 px.
            layoutParams.bottomMargin = popupHeight - fragment.bottomOffset;
        } else {
            layoutParams.bottomMargin = 0;
        }
        // Setting the params again requests a new layout with the changed margin.
        fragment.binding.rvRecordingFiles.setLayoutParams(layoutParams);
        // Posting makes the scroll run after the margin change has been laid out.
        fragment.binding.rvRecordingFiles.post(new ScrollToSelectedRunnable(fragment, shown));
    }

    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false because the fragment host attaches the returned root view
        // itself.
        binding = DocumentsBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        binding.btnGroup.setText(presenter.getGroupName());
        io.reactivex.Flowable groupsSource = presenter.model.recordingDb.database.recordingDao().observeGroups();
        GroupListEnsurer groupListMapper = new GroupListEnsurer(presenter);
        // The groups stream is mapped by GroupListEnsurer on the io thread and delivered on the
        // main thread, and it emits again whenever the groups table changes.
        io.reactivex.Flowable groupsFlow = groupsSource.map(groupListMapper).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        presenter.addDisposable(groupsFlow.subscribe(new RecordingListEventConsumer(presenter, 0)));
        if (groupsPopup == null) {
            groupsPopup = new GroupsPopup(this.context, new GroupsPopupListener(this));
        }
        // These are static fields shared by every ClassicsHeader in the process; they are set
        // before the header below is created.
        ClassicsHeader.REFRESH_HEADER_PULLING = StringUtils.getString(R.string.sync_header_pulling);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = StringUtils.getString(R.string.sync_header_syncing);
        ClassicsHeader.REFRESH_HEADER_LOADING = StringUtils.getString(R.string.sync_header_syncing);
        ClassicsHeader.REFRESH_HEADER_RELEASE = StringUtils.getString(R.string.sync_header_release);
        ClassicsHeader.REFRESH_HEADER_FINISH = StringUtils.getString(R.string.sync_header_finish);
        ClassicsHeader.REFRESH_HEADER_FAILED = StringUtils.getString(R.string.sync_header_failed);
        ClassicsHeader.REFRESH_HEADER_UPDATE = StringUtils.getString(R.string.sync_header_last_update);
        final DocumentsHeader header = new DocumentsHeader(this.context);
        this.header = header;
        this.binding.refreshLayout.setRefreshHeader(header);
        final SmartRefreshLayout refreshLayout = this.binding.refreshLayout;
        // Over-scroll drag on, load-more off, and a pull calls SyncTrigger, so pull-to-refresh
        // means sync here.
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new SyncTrigger(this));
        this.binding.rvRecordingFiles.setLayoutManager(new LinearLayoutManager(this.context));
        adapter = new RecordingFileAdapter(new RecordingFileItemListener(this));
        this.binding.rvRecordingFiles.addOnScrollListener(new DocumentsScrollListener(this));
        this.binding.rvRecordingFiles.setAdapter(adapter);
        // Inflated against the list for layout params but not attached; the adapter shows it as
        // the empty view.
        View inflate = this.getLayoutInflater().inflate(R.layout.recycler_empty_view, this.binding.rvRecordingFiles, false);
        this.emptyTitle = inflate.findViewById(R.id.tv_empty_title);
        this.emptySubtitle = inflate.findViewById(R.id.tv_empty_subtitle);
        this.adapter.setEmptyView(inflate);
        // The empty view stays off until the first onFilesLoaded turns it on, so the empty message
        // does not flash before data arrives.
        this.adapter.setUseEmpty(false);
        io.reactivex.Flowable recordingsSource = presenter.model.recordingDb.database.recordingDao().observeActiveFiles();
        RecordingFilterMapper recordingFilterMapper = new RecordingFilterMapper(presenter);
        // Active files are filtered by RecordingFilterMapper off the main thread and passed to
        // DispatchingCallback code 4.
        presenter.addDisposable(recordingsSource.map(recordingFilterMapper).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchingCallback(presenter, 4)));
        // ToTopEvent posts from the bus are handled by DispatchingCallback code 11 on this
        // fragment.
        presenter.addDisposable(RxBus.Holder.INSTANCE.ofType(ToTopEvent.class).subscribe(new DispatchingCallback(this, 11)));
        this.getLifecycle().addObserver(new DocumentsLifecycleObserver());
        // Tagged sync work is observed with this fragment as lifecycle owner, so updates stop when
        // the fragment is destroyed.
        WorkManager.getInstance(context).getWorkInfosByTagLiveData("TAG_SYNC_WORKER").observe(this, new SyncWorkObserver(this));
        // Built here because the lifecycle observer reads playPopup without a null check.
        if (playPopup == null) {
            playPopup = new PlayPopup(this.context, new PlayTypeListener(this));
        }
        // Registered with this fragment as owner, so the callback is removed when the fragment is
        // destroyed.
        BackPressCallback backPressCallback = new BackPressCallback(this, true);
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressCallback);
        // Search text is debounced by 500 ms; clearing the field in onFilesLoaded and
        // exitSearchMode also passes through this stream to code 8.
        presenter.addDisposable(RxTextView.textChanges(this.binding.etSearch)
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DispatchingCallback(this, 8)));
        this.binding.tvGroupName.setText(this.presenter.getGroupName());
        View[] views = new View[]{
                this.binding.llRecord,
                this.binding.llRealToText,
                this.binding.btnMore,
                this.binding.btnGroup,
                this.binding.btnRecycle,
                this.binding.btnImport,
                this.binding.btnSearch,
                this.binding.btnCancelSearch,
                this.binding.btnCloseSyncRemind
        };
        // Every button in the array is handled by onClick.
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onGroupsLoaded(List<Group> groups) {
        // Stored so onClick can rebind the groups popup with the latest data.
        this.groups = groups;
        // Each flag is reset only after its target has received it.
        if (groupsPopup != null) {
            groupsPopup.bindGroups(groups, files, groupsChanged);
            groupsChanged = false;
        }
        if (groupPickerDialog != null) {
            groupPickerDialog.setGroups(groups, this.pendingGroupsUpdate);
            pendingGroupsUpdate = false;
        }
    }

    @Override
    public void onEmptyData() {
        // Both group labels are refreshed from the presenter's current group name.
        this.binding.btnGroup.setText(presenter.getGroupName());
        this.binding.tvGroupName.setText(presenter.getGroupName());
    }

    @Override
    public void onGroupSelected(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    @Override
    public void onFilesLoaded(List<RecordingFile> filteredList, List<RecordingFile> allFiles) {
        // The full list goes to the groups popup, while the adapter shows the filtered list.
        files = allFiles;
        // The first delivery enables the empty view that initView turned off.
        adapter.setUseEmpty(true);
        adapter.filterFiles(filteredList);
        binding.etSearch.setText(null);
    }

    @Override
    public void onPermissionsGranted(int type) {
        // These codes match requestPermissions in onClick: 2 opens the recorder, 3 opens real-time
        // transcription, and 1 and 4 open the system picker with request codes 1001 and 1002.
        if (type == 2) {
            ActivityUtils.startActivity(RecorderActivity.class);
        } else if (type == 3) {
            ActivityUtils.startActivity(RealToTextActivity.class);
        } else if (type == 1) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            startActivityForResult(intent, 1001);
        } else if (type == 4) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            startActivityForResult(intent, 1002);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data is ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // 1001 and 1002 are the request codes used by the audio and video pickers in onPermissionsGranted.
        if (requestCode == 1001) {
            RecordingListPresenter importPresenter = presenter;
            Uri uri = data.getData();
            // The picked Uri is imported directly by ImportFileFunc on the io thread.
            importPresenter.addDisposable(Observable.just(1)
                    .map(new ImportFileFunc(importPresenter, uri))
                    .compose(RxTransformers.ioToMain())
                    .subscribeWith(new ImportDoneSubscriber(importPresenter, importPresenter.view)));
        } else if (requestCode == 1002) {
            Uri sourceUri = data.getData();
            // Every exit path below hides this loading state again: a missing file, FFmpeg finish,
            // cancel or error.
            showLoading(R.string.analyzing);
            File sourceFile = UriUtils.uri2File(sourceUri);
            // A picked video that is no local file cannot be read by FFmpeg.
            if (sourceFile == null) {
                hideLoading();
                showToastRes(R.string.parse_error_try_later);
                return;
            }
            // One UUID names both the output file and the new record, which links the two.
            String uuid = RecordingFileUtils.generateUuid();
            File targetFile = RecordingFileUtils.createRecordingFile(uuid, ".aac");
            currentRecording = new RecordingFile();
            currentRecording.setUUID(uuid);
            // The display name is the source's base name with .aac; for example, "trip.mp4"
            // becomes "trip.aac".
            currentRecording.setFileName(FileUtils.getFileNameNoExtension(sourceFile) + ".aac");
            // The command reads the source, encodes its audio as AAC, drops the video stream with
            // -vn and writes to the target file.
            RxFFmpegCommandList cmdList = new RxFFmpegCommandList();
            cmdList.append("-i");
            cmdList.append(sourceFile.getPath());
            cmdList.append("-acodec");
            cmdList.append("aac");
            cmdList.append("-vn");
            cmdList.append(targetFile.getPath());
            this.videoExtractionSubscriber = new VideoExtractionAudioSubscriber(this);
            RxFFmpegInvoke.getInstance().runCommandRxJava(cmdList.build())
                    .subscribe(this.videoExtractionSubscriber);
        }
    }

    @Override
    public void onClick(View view) {
        // Recording and real-time transcription both need RECORD_AUDIO; the type code decides
        // which screen onPermissionsGranted opens.
        if (view == binding.llRecord) {
            this.requestPermissions(2, Manifest.permission.RECORD_AUDIO);
        } else if (view == binding.llRealToText) {
            this.requestPermissions(3, Manifest.permission.RECORD_AUDIO);
        } else if (view == binding.btnMore) {
            if (morePopup == null) {
                morePopup = new DocumentsMorePopup(context, new DocumentsMorePopupListener(this));
            }
            this.morePopup.showPopupWindow(this.binding.llToolbar);
        } else if (view == binding.btnGroup) {
            if (groupsPopup == null) {
                groupsPopup = new GroupsPopup(this.context, new GroupsPopupListener(this));
            }
            // The label and the bound data are refreshed just before showing, because groups or
            // files may have changed since the popup was last open.
            this.groupsPopup.currentGroupText.setText(presenter.getGroupName());
            this.groupsPopup.bindGroups(this.groups, this.files, this.groupsChanged);
            this.groupsPopup.showPopupWindow(this.binding.viewGroupAnchor);
        } else if (view == binding.btnRecycle) {
            ActivityUtils.startActivity(RecycleActivity.class);
        } else if (view == binding.btnImport) {
            this.requestPermissions(1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (view == binding.btnSearch) {
            // The check uses the adapter's displayed list, so an empty filtered list also blocks
            // search.
            if (adapter.files.size() == 0) {
                this.showToastRes(R.string.no_data_to_search);
                return;
            }
            // Entering search hides the toolbar, group anchor and action row, shows the search bar
            // and posts a SearchModeChangedEvent.
            searchMode = true;
            this.binding.llToolbar.setVisibility(View.GONE);
            this.binding.viewGroupAnchor.setVisibility(View.GONE);
            this.binding.llActions.setVisibility(View.GONE);
            this.binding.llSearch.setVisibility(View.VISIBLE);
            this.binding.etSearch.requestFocus();
            RxBus.Holder.INSTANCE.subject.onNext(new SearchModeChangedEvent(true));
            // The keyboard is toggled only when it is hidden, because toggleSoftInput would close
            // a keyboard that is already open.
            if (!KeyboardUtils.isSoftInputVisible((Activity) this.context)) {
                InputMethodManager imm = (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
            // Playback is dismissed so the popup does not overlap the search UI.
            playPopup.dismiss(false);
        } else if (view == binding.btnCancelSearch) {
            this.exitSearchMode();
        } else if (view == binding.btnCloseSyncRemind) {
            // The close time is saved as a "yyyy-MM-dd HH:mm:ss" string, and onShow parses it back
            // in the same format.
            String now = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            presenter.model.preferencesHelper.preferences.put("DOCUMENT_SYNC_REMIND_CLOSE_TIME", now);
            this.binding.rlSyncRemind.setVisibility(View.GONE);
        }
    }

    public final void exitSearchMode() {
        searchMode = false;
        // Clearing the text also sends an empty query through the debounced search stream.
        this.binding.etSearch.setText(null);
        this.binding.llToolbar.setVisibility(View.VISIBLE);
        this.binding.viewGroupAnchor.setVisibility(View.VISIBLE);
        this.binding.llActions.setVisibility(View.VISIBLE);
        this.binding.llSearch.setVisibility(View.GONE);
        RxBus.Holder.INSTANCE.subject.onNext(new SearchModeChangedEvent(false));
        // The keyboard is hidden only when it is showing.
        if (KeyboardUtils.isSoftInputVisible((Activity) this.context)) {
            KeyboardUtils.hideSoftInput((Activity) this.context);
        }
    }

    @Override
    public void onShow() {
        SPUtils spUtils = presenter.model.preferencesHelper.preferences;
        boolean autoSync = spUtils.getBoolean("AUTO_SYNC_SWITCH", true);
        // AUTO_SYNC_SWITCH defaults to on; with auto sync the reminder is never shown, and a sync
        // starts unless one is already running.
        if (autoSync) {
            this.binding.rlSyncRemind.setVisibility(View.GONE);
            if (!this.binding.refreshLayout.isRefreshing()) {
                this.binding.rvRecordingFiles.smoothScrollToPosition(0);
                // autoRefresh runs the pull animation and calls the refresh listener, SyncTrigger.
                this.binding.refreshLayout.autoRefresh();
            }
        } else {
            String closeTime = spUtils.getString("DOCUMENT_SYNC_REMIND_CLOSE_TIME");
            boolean showRemind;
            // A reminder that was never closed is always shown.
            if (StringUtils.isTrimEmpty(closeTime)) {
                showRemind = true;
            } else {
                // Time passed since the reminder was closed
                String today = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                // The current time is formatted and parsed back, so both sides have second
                // precision.
                long diff = TimeUtils.string2Millis(today, TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss"))
                        - TimeUtils.string2Millis(closeTime, TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss"));
                // Integer division truncates, so 30 hours (108,000,000 ms) gives 1 day and shows
                // the reminder, while 23 hours gives 0 and keeps it hidden.
                long days = diff / (1000 * 60 * 60 * 24);
                showRemind = days >= 1;
            }
            if (showRemind) {
                this.binding.rlSyncRemind.setVisibility(View.VISIBLE);
            } else {
                this.binding.rlSyncRemind.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onHide() {
        binding.btnGroup.setText(presenter.getGroupName());
        binding.tvGroupName.setText(presenter.getGroupName());
        groupsPopup.currentGroupText.setText(presenter.getGroupName());
    }

    @Override
    public void onEmpty() {
        // The sync reminder is hidden on this callback.
        this.binding.rlSyncRemind.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshStart() {
        showToastRes(R.string.sync_start);
        // The refresh callbacks add a toast and try a sync; syncDocuments does nothing unless all
        // its guards pass.
        syncDocuments();
    }

    @Override
    public void onRefreshEnd() {
        showToastRes(R.string.sync_end_payed);
        syncDocuments();
    }

    public final void syncDocuments() {
        // A sync runs only if the fragment is resumed, no sync is marked by IS_SYNCING, no pull
        // refresh is running and the user is logged in.
        if (this.isResumed()
                && !presenter.model.preferencesHelper.preferences.getBoolean("IS_SYNCING", false)
                && !binding.refreshLayout.isRefreshing()
                && presenter.isLoggedIn()) {
            // The chain is SyncMapper on the trigger, then handleResult, then a recount in
            // RecordingCountMapper, with the result on the main thread; subscribeWith returns the
            // observer itself, which is added as the disposable.
            presenter.addDisposable((ToggleResultObserver) Observable.just(1)
                    .flatMap(new SyncMapper(presenter))
                    .compose(RxTransformers.handleResult())
                    .map(new RecordingCountMapper(presenter))
                    .compose(RxTransformers.ioToMain())
                    .subscribeWith(new ToggleResultObserver(presenter, presenter.view)));
        }
    }

    /**
     * Playback pauses on ON_PAUSE and resumes on ON_RESUME. The pausedBySwitchApp flag marks a pause made
     * here, so resume restarts only what this observer stopped.
     */
    public class DocumentsLifecycleObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void pausePlayingBySwitchApp() {
            // Only a popup that is showing and in play state 3 is paused, and the flag records
            // that this observer paused it.
            if (DocumentsFragment.this.playPopup.isShowing() && DocumentsFragment.this.playPopup.playState == 3) {
                DocumentsFragment.this.playPopup.updatePlayIcon(4);
                DocumentsFragment.this.playPopup.player.pause();
                DocumentsFragment.this.playPopup.pausedBySwitchApp = true;
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void playingBySwitchApp() {
            // A pause the user made does not set pausedBySwitchApp, so it is not undone here.
            if (DocumentsFragment.this.playPopup.isShowing()
                    && DocumentsFragment.this.playPopup.pausedBySwitchApp
                    && DocumentsFragment.this.playPopup.playState == 4) {
                DocumentsFragment.this.playPopup.updatePlayIcon(3);
                DocumentsFragment.this.playPopup.player.resume();
                DocumentsFragment.this.playPopup.pausedBySwitchApp = false;
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void syncListener() {
            // Every resume tries a sync, subject to the guards in syncDocuments.
            syncDocuments();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void setStatusBarColor() {
            // getActivity returns null once the fragment is detached, so the color is skipped
            // then.
            Activity activity = getActivity();
            if (activity != null) {
                activity.getWindow().setStatusBarColor(ViewUtils.getColor(R.color.windowBackground));
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void videoExtractionAudioSubscriberDispose() {
            // Disposing stops FFmpeg callbacks from reaching a destroyed fragment.
            VideoExtractionAudioSubscriber subscriber = DocumentsFragment.this.videoExtractionSubscriber;
            if (subscriber != null) {
                subscriber.dispose();
            }
        }
    }

    public static class VideoExtractionAudioSubscriber extends RxFFmpegSubscriber {
        /**
         * A weak reference, so a long FFmpeg job does not keep the fragment alive; each callback
         * does nothing once the fragment is gone.
         */
        public final WeakReference<DocumentsFragment> fragmentRef;

        public VideoExtractionAudioSubscriber(DocumentsFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onFinish() {
            DocumentsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.hideLoading();
                RecordingListPresenter importPresenter = fragment.presenter;
                RecordingFile recording = fragment.currentRecording;
                importPresenter.addDisposable(Observable.just(1)
                        .map(new FileImportFunc(importPresenter, recording))
                        .compose(RxTransformers.ioToMain())
                        .subscribeWith(new ImportDoneSubscriber(importPresenter, importPresenter.view)));
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
        }

        @Override
        public void onCancel() {
            DocumentsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.hideLoading();
            }
        }

        @Override
        public void onError(String message) {
            DocumentsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                LogUtils.d("VideoExtractionAudioSubscriber onError: " + message);
                fragment.hideLoading();
                fragment.showToastRes(R.string.parse_error_try_later);
            }
        }
    }
}
