package app.presenter;

import android.net.Uri;

import app.observer.ViewObserver;
import app.recording.RecordingDataManager;
import app.rx.ListTransformers;
import app.rx.Transformers;
import com.ws.bravovo.data.bean.Result;
import com.ws.bravovo.data.bean.TranslationResult;
import view.UriView;

import java.io.File;
import java.util.List;

public class TranslationPresenter extends BasePresenter<UriView> {
    public TranslationPresenter(RecordingDataManager model) {
        super(model);
    }

    /**
     * Writes content to fileName.txt in a ".Documents" folder and hands the view the result as a
     * Uri.
     */
    public void saveTextFile(String fileName, String content) {
        // The value 1 is never read; apply ignores its argument.
        addDisposable(gc.m_2.just(1)
                .map(new kc.o_2() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        Result result = new Result();
                        File file = new File(new File(com.blankj.utilcode.util.o_2.a(), ".Documents"), fileName + ".txt");
                        com.blankj.utilcode.util.i_2.e(file);
                        com.blankj.utilcode.util.h_2.b(file, content, false);
                        // onNext casts this object to Uri, so it must stay a Uri.
                        result.setObject(com.blankj.utilcode.util.x_2.a(file));
                        return result;
                    }
                })
                .compose(Transformers.applySchedulers)
                .subscribeWith(new ViewObserver<Result>(view) {
                    @Override
                    public void onNext(Object t) {
                        Result result = (Result) t;
                        Uri uri = (Uri) result.getObject();
                        TranslationPresenter.this.view.onUri(uri);
                    }

                    @Override
                    public boolean isShowErrorToast() {
                        return true;
                    }
                }));
    }

    /**
     * Translates text using the current language pair and passes the joined translations to the
     * view.
     */
    public void translateText(String text) {
        RecordingDataManager model = this.model;
        // The languages are read once, when the request is built. Later changes do not affect this
        // request.
        String fromLanguage = model.getFromLanguageValue();
        String toLanguage = model.getToLanguageValue();
        addDisposable(model.remoteApi.service.translate(fromLanguage, toLanguage, text)
                .compose(ListTransformers.unwrapList)
                .map(new kc.o_2() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        List<TranslationResult> list = (List<TranslationResult>) o;
                        Result result = new Result();
                        StringBuilder translation = new StringBuilder();
                        // Every translation is followed by a newline, so the output has a trailing
                        // one. For example, "a" and "b" become "a\nb\n". An empty list gives "".
                        for (TranslationResult data : list) {
                            for (TranslationResult.Translations item : data.getTranslations()) {
                                translation.append(item.getText()).append("\n");
                            }
                        }
                        result.setObject(translation.toString());
                        return result;
                    }
                })
                .compose(Transformers.applySchedulers)
                .subscribeWith(new ViewObserver<Result>(view) {
                    @Override
                    public int getErrorMessageRes() {
                        // On failure, this resource is shown as the error toast.
                        return 2131689628;
                    }

                    @Override
                    public boolean isShowErrorToast() {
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
