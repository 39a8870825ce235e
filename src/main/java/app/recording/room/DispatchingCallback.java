/*
 * One object serves as a database Function, an adapter item-click listener, an RxJava Consumer and
 * Predicate, and a PermissionX explain-reason callback. Each method casts the stored target to the
 * type it needs. Target and kind are fixed by the constructor and shared by every method, so a
 * caller must pair each kind with a matching target type or the cast throws ClassCastException.
 * apply, accept and onItemClick switch on kind, while test and onExplainReason ignore it and
 * always treat the target as a login screen or a fragment.
 */
package app.recording.room;

import android.view.View;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ws.bravovo.adapter.VIPProductAdapter;
import com.ws.bravovo.data.bean.Result;
import com.ws.bravovo.event.WXPayRespEvent;
import com.ws.bravovo.mvp.view.activity.LanguageSettingsActivity;
import com.ws.bravovo.mvp.view.activity.LoginActivity;
import com.ws.bravovo.mvp.view.activity.ToTextActivity;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;

import java.util.List;
import java.util.Objects;

import app.presenter.BasePresenter;
import app.presenter.WxPayPresenter;
import app.presenter.RecordingListPresenter;
import app.presenter.RestoreFilesPresenter;
import app.presenter.LanguageSettingsPresenter;
import app.ui.BaseFragment;
import app.dialog.BottomPermissionDialog;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.request.ExplainScope;
import dialog.LanguageDialog;
import databinding.ActivityLanguageSettingsBinding;
import view.RecordingListView;
import view.PayView;
import view.FileListView;

/**
 * Shared callback whose behaviour is chosen by kind.
 */
public final class DispatchingCallback implements androidx.arch.core.util.Function, OnItemClickListener, io.reactivex.functions.Consumer,
        io.reactivex.functions.Predicate, ExplainReasonCallbackWithBeforeParam {


    /**
     * Every method casts this object to the type its kind or interface needs; it cannot change
     * after construction.
     */
    public final Object target;
    /**
     * Read by apply, accept and onItemClick; any value without its own case falls to that method's
     * default branch.
     */
    public final int kind;

    public DispatchingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    /**
     * Kind 0 treats the target as SQL text and runs it on the database argument; every other kind
     * ignores the argument and ends a transaction on the target RoomDatabase. Both branches return
     * null.
     */
    @Override
    public Object apply(Object database) {

        Object source = target;
        switch (kind) {
            case 0:
                ((SupportSQLiteDatabase)database).execSQL(((String)source));
                return null;
            default:
                ((RoomDatabase)source).endTransaction();
                return null;
        }
    }



    /**
     * Checks the phone number typed on the login screen.
     */
    @Override
    public boolean test(Object input) {
        // The emitted value is ignored; only the text in the phone field at the time of the call
        // is checked.
        LoginActivity loginActivity = (LoginActivity)target;

        return loginActivity.validatePhone(loginActivity.binding.phoneInput.getText().toString());
    }


    @Override
  public void accept(Object value) {
        Object source = target;
        switch (kind) {
            // Every kind without its own case, such as 0, 1, 2, 7 or 10, makes the target a
            // DocumentsFragment and resyncs its documents, whatever value arrives.
            default:
                DocumentsFragment documentsFragment = (DocumentsFragment)source;
                documentsFragment.syncDocuments();
                break;
            case 8:
                // The search text, at most every 500 ms, narrows the documents list.
                ((DocumentsFragment) source).adapter.search(value.toString());
                break;
            case 11:
                // ToTopEvent: the documents list scrolls back to its first row.
                ((DocumentsFragment) source).binding.rvRecordingFiles.smoothScrollToPosition(0);
                break;
            case 9:
                // Only hides the loading indicator; the emitted value is not used.
                ToTextActivity toTextActivity = (ToTextActivity)source;
                toTextActivity.hideLoading();
                break;
            // The value must be a List of restored files, which goes straight to the presenter's
            // view.
            case 6:
                ((RestoreFilesPresenter)source).view.onFilesLoaded((List)value);
                break;
            case 5:
                // The base response carried by the payment event is what the pay view receives.
                WXPayRespEvent event = (WXPayRespEvent)value;
                ((PayView)((WxPayPresenter)source).view).onPayResult(event.getBaseResp());
                break;
            case 4:
                // The Result carries two lists, object and object2, which the view receives in
                // that order.
                Result result = (Result)value;
                ((RecordingListPresenter)source).view.onFilesLoaded((List)result.getObject(), (List)result.getObject2());
                break;
            // Works for any presenter; only the empty-data notice is sent and the value is unused.
            case 3:
                ((BasePresenter)source).view.onEmptyData();
                break;

        }
    }


    /**
     * Kind 2 makes the clicked row the adapter's checked position; any other kind closes the
     * language dialog and applies the clicked entry.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object source = target;
        switch (kind) {
            case 2:
                VIPProductAdapter productAdapter = (VIPProductAdapter)source;
                int noSelection = VIPProductAdapter.NO_SELECTION;
                productAdapter.setCheckedPosition(position);
                break;
            default:
                LanguageDialog dialog = (LanguageDialog)source;
                dialog.dismiss();
                LanguageDialog.Listener listener = dialog.listener;
                int type = dialog.type;
                // Titles and values are read at the same position, so both lists must be in step
                // and hold at least position + 1 entries, or get throws.
                String title = dialog.titles.get(position);
                String value = dialog.values.get(position);
                // The dialog's listener must be the language settings screen, or this cast fails.
                LanguageSettingsActivity activity = (LanguageSettingsActivity)listener;
                Objects.requireNonNull(activity);
                // 2 selects the source language, 4 the target language
                if (type == 2) {
                    // The title goes to the key the button shows and the value to the matching
                    // _VALUE key; a type other than 2 or 4 only dismisses the dialog.
                    activity.presenter.model.preferencesHelper.preferences.put("FROM_TRANSLATION_LANGUAGE", title);
                    activity.presenter.model.preferencesHelper.preferences.put("FROM_TRANSLATION_LANGUAGE_VALUE", value);
                    activity.binding.fromLanguageButton.setText(title);
                } else if (type == 4) {
                    activity.presenter.model.preferencesHelper.preferences.put("TO_TRANSLATION_LANGUAGE", title);
                    activity.presenter.model.preferencesHelper.preferences.put("TO_TRANSLATION_LANGUAGE_VALUE", value);
                    activity.binding.toLanguageButton.setText(title);
                }
                break;
        }
    }


    /**
     * Shows the permission explanation dialog when asked to.
     */
    @Override
    public void onExplainReason(ExplainScope scope, List permissions, boolean value) {
        BaseFragment baseFragment = (BaseFragment)target;


        Objects.requireNonNull(baseFragment);
        // When the flag is false, nothing is shown; when it is true, a bottom dialog listing the
        // permissions is handed to the scope.
        if (value) {
            BottomPermissionDialog bottomPermissionDialog = new BottomPermissionDialog(baseFragment.context, permissions);

            scope.showRequestReasonDialog(bottomPermissionDialog);
        }
    }

}
