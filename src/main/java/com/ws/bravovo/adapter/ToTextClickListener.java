/*
 * Passes the row's RecordingFile to ToTextActivity as a Parcelable and closes the row's swipe
 * menu, once checkAction with code 2 allows it.
 */
package com.ws.bravovo.adapter;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.activity.ToTextActivity;
import com.ws.bravovo.widget.easyswipemenu.EasySwipeMenuLayout;

import app.documents.RecordingFileItemListener;

/**
 * Opens ToTextActivity for the file bound to this row. adapter.listener must be a
 * RecordingFileItemListener, or the cast throws ClassCastException.
 */
public class ToTextClickListener implements View.OnClickListener {

    public final RecordingFileAdapter adapter;
    public final RecordingFile file;
    public final BaseViewHolder holder;

    public ToTextClickListener(RecordingFileAdapter adapter, RecordingFile file, BaseViewHolder holder) {
        this.adapter = adapter;
        this.file = file;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!((RecordingFileItemListener) adapter.listener).checkAction(2, file))
            return;
        Bundle bundle = new Bundle();
        // ToTextActivity must read the file back under this exact key. RecordingFile has to be
        // Parcelable for putParcelable to compile.
        bundle.putParcelable("EXTRA_RECORDING_FILE", file);
        ActivityUtils.startActivity(bundle, ToTextActivity.class);
        // The menu is closed so the row is back in its resting state when the user returns to the
        // list.
        EasySwipeMenuLayout swipeMenuLayout = holder.getView(R.id.swipeLayout);
        swipeMenuLayout.closeMenu();
    }
}
