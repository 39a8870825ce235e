/*
 * Translates the text of a recording on its own screen. The recording's content fills an editable
 * field, and two buttons pick the source and target languages through a LanguageDialog. The
 * translate button sends the field's text with both language codes through the presenter's API
 * service, and the chain ends in a TranslateObserver; showError clears the result and shows the
 * error layout. Copy and save both read the result field, and save passes it with the recording's
 * file name to SaveMapper. Each request's Disposable goes to the presenter, and language choices
 * are written to its preferences.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.util.KeyboardUtils;

import com.blankj.utilcode.util.ClipboardUtils;

import com.blankj.utilcode.util.StringUtils;

import app.rx.RxTransformers;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.RelativeLayout;

import com.ws.bravovo.R;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import dialog.LanguageDialog;

import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;



import io.reactivex.Observable;


import databinding.TranslationBinding;

import view.TranslationView;

import presenter.SaveMapper;
import presenter.SaveObserver;
import presenter.TranslateMapper;
import presenter.TranslateObserver;
import presenter.TranslationPresenter;

/**
 * Serves as the TranslationView for the presenter and as the selection listener of the language
 * dialogs it opens.
 */
public class TranslationActivity extends BaseActivity<TranslationBinding, TranslationPresenter> implements TranslationView, LanguageDialog.OnLanguageSelectListener {

    /**
     * Set once in initViews from the intent; the save branch reads its file name.
     */
    public RecordingFile recordingFile;
    /**
     * Holds the last dialog opened, so a second tap while it is still showing can be ignored.
     */
    public LanguageDialog languageDialog;

    @Override
    public void initViews() {
        // The launching intent must carry a RecordingFile under EXTRA_RECORDING_FILE. Both
        // initViews and the save branch read recordingFile without a null check.
        recordingFile = getIntent().getExtras().getParcelable("EXTRA_RECORDING_FILE");

        // The buttons start with the language names held by the model, the same values the dialogs
        // later receive as the current choice.
        binding.fromLanguageButton.setText(presenter.model.getFromLanguage());
        binding.toLanguageButton.setText(presenter.model.getToLanguage());

        binding.contentInput.setText(recordingFile.getContent());

        // All six buttons route to onClick below.
        setClickListeners(new View[]{
                binding.backButton,
                binding.fromLanguageButton,
                binding.toLanguageButton,
                binding.translateButton,
                binding.copyButton,
                binding.saveButton});
    }

    @Override
    public void initBinding() {
        // Inflated with no parent. The root is later cast to LinearLayoutCompat, so the layout's
        // root view must be of that type.
        View view = getLayoutInflater().inflate(R.layout.activity_translation, null, false);
        // id is assigned before each lookup. When a lookup returns null and breaks out of the
        // labeled block, id still holds the missing view's id for the exception message.
        int id;
        missingId:
        {
            id = 2131296447;
            AppCompatEditText contentInput = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
            if (contentInput == null) {
                break missingId;
            }
            id = 2131296454;
            AppCompatEditText resultInput = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
            if (resultInput == null) {
                break missingId;
            }
            id = 2131296465;
            FancyButton backButton = (FancyButton) ViewBindings.findChildViewById(view, id);
            if (backButton == null) {
                break missingId;
            }
            id = 2131296477;
            FancyButton copyButton = (FancyButton) ViewBindings.findChildViewById(view, id);
            if (copyButton == null) {
                break missingId;
            }
            id = 2131296493;
            FancyButton saveButton = (FancyButton) ViewBindings.findChildViewById(view, id);
            if (saveButton == null) {
                break missingId;
            }
            id = 2131296557;
            FancyButton translateButton = (FancyButton) ViewBindings.findChildViewById(view, id);
            if (translateButton == null) {
                break missingId;
            }
            id = 2131296558;
            FancyButton fromLanguageButton = (FancyButton) ViewBindings.findChildViewById(view, id);
            if (fromLanguageButton == null) {
                break missingId;
            }
            id = 2131296559;
            FancyButton toLanguageButton = (FancyButton) ViewBindings.findChildViewById(view, id);
            if (toLanguageButton == null) {
                break missingId;
            }
            id = 2131296643;
            LinearLayoutCompat errorLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (errorLayout == null) {
                break missingId;
            }
            id = 2131296710;
            RelativeLayout titleLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (titleLayout == null) {
                break missingId;
            }
            // Reached only when all ten views were found; the return skips the throw below.
            binding = new TranslationBinding((LinearLayoutCompat) view, contentInput, resultInput, backButton,
                    copyButton, saveButton, translateButton, fromLanguageButton, toLanguageButton, errorLayout,
                    titleLayout);
            return;
        }
        // Resolves the failed id to its resource name so the message names the missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void showError(String errMsg) {
        // Hides the keyboard only when it is showing, so the error appears with the input closed.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        // The error layout is shown and the error text is toasted; the result field is emptied, so
        // copy and save find no translation.
        binding.errorLayout.setVisibility(View.VISIBLE);
        binding.resultInput.setText(null);
        showToast(errMsg);
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first for every view, and the branches then match the view by
        // identity against the bound buttons.
        super.onClick(view);
        if (view == binding.backButton) {
            finish();
        } else if (view == binding.fromLanguageButton) {
            // Only one language dialog at a time: a tap while one is showing does nothing.
            if (languageDialog != null && languageDialog.isShowing()) {
                return;
            }
            // Mode 2 marks a source-language pick. The dialog reports the same mode to
            // onLanguageSelected, which stores the result under the FROM keys; the current name is
            // passed as the existing choice.
            languageDialog = new LanguageDialog(this, 2, presenter.model.getFromLanguage(), this);
            languageDialog.show();
        } else if (view == binding.toLanguageButton) {
            if (languageDialog != null && languageDialog.isShowing()) {
                return;
            }
            // Mode 4 pairs with the TO keys in onLanguageSelected.
            languageDialog = new LanguageDialog(this, 4, presenter.model.getToLanguage(), this);
            languageDialog.show();
        } else if (view == binding.translateButton) {
            // getText can return null; the click is then ignored without any message.
            Editable contentEditable = binding.contentInput.getText();
            if (contentEditable == null) {
                return;
            }
            String content = contentEditable.toString();
            // When the content is empty, a message is shown and no request is made.
            if (StringUtils.isEmpty(content)) {
                showToastRes(R.string.translation_content_empty);
                return;
            }

            // Hiding the error layout first clears an earlier failure before the new request
            // starts.
            binding.errorLayout.setVisibility(View.GONE);
            // The language values (codes), not the display names, go to the API. The response
            // passes handleResult, is mapped by TranslateMapper and goes through ioToMain before
            // TranslateObserver receives it, and the presenter tracks the Disposable.
            presenter.addDisposable(presenter.model.httpHelper.apiService.translate(presenter.model.getFromLanguageValue(), presenter.model.getToLanguageValue(), content)
                    .compose(RxTransformers.handleResult())
                    .map(new TranslateMapper(presenter))
                    .compose(RxTransformers.ioToMain())
                    .subscribeWith(new TranslateObserver(presenter, presenter.view)));
        } else if (view == binding.copyButton) {
            Editable resultEditable = binding.resultInput.getText();
            if (resultEditable == null) {
                return;
            }
            String result = resultEditable.toString();
            // Copy and save each refuse with their own message when there is no result
            // text.
            if (StringUtils.isEmpty(result)) {
                showToastRes(R.string.translation_copy_empty);
                return;
            }

            ClipboardUtils.copyText(result);
            showToastRes(R.string.toast_copied);
        } else if (view == binding.saveButton) {
            Editable resultEditable = binding.resultInput.getText();
            if (resultEditable == null) {
                return;
            }
            String result = resultEditable.toString();
            if (StringUtils.isEmpty(result)) {
                showToastRes(R.string.translation_save_empty);
                return;
            }

            // The file name comes from the recording passed in the intent, tying the saved text to
            // that recording.
            String fileName = recordingFile.getFileName();
            // The single item 1 only triggers SaveMapper once. The name and text are captured in
            // the mapper, not read from the stream.
            presenter.addDisposable(Observable.just(Integer.valueOf(1))
                    .map(new SaveMapper(presenter, fileName, result))
                    .compose(RxTransformers.ioToMain())
                    .subscribeWith(new SaveObserver(presenter, presenter.view)));
        }
    }

    @Override
    public void onLanguageSelected(int mode, String languageName, String languageCode) {
        // Modes match those passed when the dialogs were opened; any other mode is ignored.
        if (mode == 2) {
            // Name and code are stored as a pair, so the button label and the value sent to the
            // API change together.
            presenter.model.preferencesHelper.preferences.put("FROM_TRANSLATION_LANGUAGE", languageName);
            presenter.model.preferencesHelper.preferences.put("FROM_TRANSLATION_LANGUAGE_VALUE", languageCode);
            binding.fromLanguageButton.setText(languageName);
        } else if (mode == 4) {
            presenter.model.preferencesHelper.preferences.put("TO_TRANSLATION_LANGUAGE", languageName);
            presenter.model.preferencesHelper.preferences.put("TO_TRANSLATION_LANGUAGE_VALUE", languageCode);
            binding.toLanguageButton.setText(languageName);
        }
    }
}
