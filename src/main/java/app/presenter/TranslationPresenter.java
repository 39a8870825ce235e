/*
 * Presenter for a UriView that saves text as a file and translates text. saveTextFile writes the
 * content to a .txt file under the app's internal .Documents folder and gives the view a Uri for
 * it. translateText sends the model's current source and target language values with the text to
 * the server, then gives the view the translated lines joined together. Both run through the
 * ioToMain transformer, are tracked with addDisposable, and ask BaseObserver for error toasts.
 */
package app.presenter;

import app.rx.RxTransformers;

import android.net.Uri;

import app.observer.BaseObserver;
import app.recording.RecordingDataManager;
import com.ws.bravovo.data.bean.Result;
import com.ws.bravovo.data.bean.TranslationResult;
import view.UriView;

import java.io.File;
import java.util.List;
import com.ws.bravovo.R;

public class TranslationPresenter extends BasePresenter<UriView> {
    public TranslationPresenter(RecordingDataManager model) {
        super(model);
    }

    public void saveTextFile(String fileName, String content) {
        // just(1) only starts the chain; the mapper ignores the value and does the file work
        // inside the stream rather than on the calling line.
        addDisposable(io.reactivex.Observable.just(1)
                .map(new io.reactivex.functions.Function<Object, Object>() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        Result result = new Result();
                        File file = new File(new File(com.blankj.utilcode.util.PathUtils.getInternalAppFilesPath(), ".Documents"), fileName + ".txt");
                        // Any existing file of that name is deleted first, and the write does not
                        // append, so a repeated save replaces the old text.
                        com.blankj.utilcode.util.FileUtils.createFileByDeleteOldFile(file);
                        com.blankj.utilcode.util.FileIOUtils.writeFileFromString(file, content, false);
                        // The Uri travels in the Result's object field and is cast back in onNext.
                        result.setObject(com.blankj.utilcode.util.UriUtils.file2Uri(file));
                        return result;
                    }
                })
                .compose(RxTransformers.ioToMain())
                .subscribeWith(new BaseObserver<Object>(view) {
                    @Override
                    public void onNext(Object t) {
                        Result result = (Result) t;
                        Uri uri = (Uri) result.getObject();
                        TranslationPresenter.this.view.onUri(uri);
                    }

                    @Override
                    public boolean showErrorToast() {
                        return true;
                    }
                }));
    }

    public void translateText(String text) {
        // The language values are read when the call is made, so a later language change does not
        // affect a request already sent.
        String fromLanguage = model.getFromLanguageValue();
        String toLanguage = model.getToLanguageValue();
        addDisposable(model.httpHelper.apiService.translate(fromLanguage, toLanguage, text)
                .compose(RxTransformers.handleResult())
                .map(new io.reactivex.functions.Function<Object, Object>() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        // Each result's translations are joined one per line, with a trailing
                        // newline. Example: results [[Hello, Hi], [Bye]] give Hello\nHi\nBye\n,
                        // and an empty list gives an empty string.
                        List<TranslationResult> list = (List<TranslationResult>) o;
                        Result result = new Result();
                        StringBuilder translation = new StringBuilder();
                        for (TranslationResult data : list) {
                            for (TranslationResult.Translations item : data.getTranslations()) {
                                translation.append(item.getText()).append("\n");
                            }
                        }
                        result.setObject(translation.toString());
                        return result;
                    }
                })
                .compose(RxTransformers.ioToMain())
                .subscribeWith(new BaseObserver<Object>(view) {
                    @Override
                    public int getErrorMessageRes() {
                        // Failures use the translation-failed string resource as their message.
                        return R.string.toast_translation_failed;
                    }

                    @Override
                    public boolean showErrorToast() {
                        return true;
                    }

                    @Override
                    public void onNext(Object t) {
                        Result result = (Result) t;
                        TranslationPresenter.this.view.onText((String) result.getObject());
                    }
                }));
    }
}
