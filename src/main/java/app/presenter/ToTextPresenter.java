/*
 * Runs a recording's text workflow for a ToTextView: uploading the audio, requesting
 * speech-to-text, translating, saving a .txt copy and deleting the remote file. Each operation is
 * one Rx chain, composed with RxTransformers.ioToMain, registered through addDisposable, and
 * delivered to the view by a BaseObserver. Steps that change the RecordingFile stamp the modify
 * time, clear the synced flag and write it back with model.updateRecording. The cancelled flag
 * links deleteFile to convertToText: once it is set, conversion replies and errors end without any
 * view call.
 */
package app.presenter;

import app.rx.RxTransformers;

import android.net.Uri;

import app.misc.TimeUtils;
import app.recording.RecordingDataManager;
import app.recording.room.RecordingFileCallback;

import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.RecordingFileUploadInfo;
import com.ws.bravovo.data.bean.Result;
import com.ws.bravovo.data.bean.ToTextResult;
import com.ws.bravovo.data.bean.TranslationResult;
import com.ws.bravovo.data.http.exception.XException;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.observer.BaseObserver;


import app.util.RecordingFileUtils;

import view.ToTextView;

public class ToTextPresenter extends BasePresenter<ToTextView> {

  /**
   * Set by deleteFile and never cleared in this class, so after a delete every later convertToText
   * on the same presenter ends silently, though its request is still sent.
   */
  public boolean cancelled;

  public ToTextPresenter(RecordingDataManager model) {
    super(model);
  }

  /**
   * cancelled is set and onConversionCancelled shown before the remote delete is sent, so a
   * conversion reply arriving meanwhile is already ignored; the delete is subscribed with no
   * observer, so its result never reaches the view.
   */
  public void deleteFile(RecordingFile file) {
    cancelled = true;
    view.onConversionCancelled();

    String uuid = file.getUUID();
    addDisposable(model.httpHelper.apiService
        .deleteRemote(uuid)
        .compose(RxTransformers.ioToMain())
        .subscribe());
  }

  /**
   * The .txt name is name up to its last dot, e.g. "memo.v2.m4a" gives "memo.v2.txt", placed in
   * .Documents under the internal app files path; an old file of that name is deleted first and
   * the text is written without appending. A name with no dot makes substring(0, -1) throw, which
   * arrives as the chain's error.
   */
  public void saveTextFile(String name, String text) {
    addDisposable(io.reactivex.Observable.just(1)
        .map(new io.reactivex.functions.Function<Object, Result>() {
          @Override
          public Result apply(Object o) throws Exception {
            Result result = new Result();
            File documents = new File(com.blankj.utilcode.util.PathUtils.getInternalAppFilesPath(), ".Documents");
            File textFile = new File(documents, name.substring(0, name.lastIndexOf(".")) + ".txt");
            com.blankj.utilcode.util.FileUtils.createFileByDeleteOldFile(textFile);
            com.blankj.utilcode.util.FileIOUtils.writeFileFromString(textFile, text, false);
            result.setObject(com.blankj.utilcode.util.UriUtils.file2Uri(textFile));
            return result;
          }
        })
        .compose(RxTransformers.ioToMain())
        .subscribeWith(new BaseObserver<Result>(view) {
          @Override
          public boolean showLoading() {
            return true;
          }

          @Override
          public void onNext(Result result) {
            ToTextPresenter.this.view.onTextFileSaved((Uri) result.getObject());
          }
        }));
  }

  public final void convertToText(RecordingFile file) {
    // The recognition language is read once here and sent with the file's uuid; uploadFile sends
    // the same model setting.
    int toTextRecognitionLanguage = model.getToTextRecognitionLanguage();
    String uuid = file.getUUID();
    addDisposable(model.httpHelper.apiService
        .convertToText(uuid, toTextRecognitionLanguage)
        .compose(RxTransformers.handleResult())
        .map(new io.reactivex.functions.Function<Object, Result>() {
          @Override
          public Result apply(Object o) throws Exception {
            ToTextResult result = (ToTextResult) o;
            Result finalResult = new Result();
            // Checked again when the reply is mapped, so a reply that arrives after deleteFile
            // neither writes content into the file nor leads to a view call.
            if (cancelled) {
              finalResult.setObject(1);
              return finalResult;
            }

            // onNext maps 3 to onTextConverted and 2 to onConversionPending; 1 shows nothing.
            int status = 3;
            String content = result.getContent();
            // Blank content, e.g. " ", leaves the file untouched and reports 2; otherwise the text
            // is saved with a new modify time and the unsynced flag before 3 is reported.
            if (com.blankj.utilcode.util.StringUtils.isTrimEmpty(content)) {
              status = 2;
            } else {
              file.setContent(content);
              file.setModifyTime(TimeUtils.nowDotSecond());
              file.setSynced(false);
              model.updateRecording(file);
            }

            finalResult.setObject(status);
            return finalResult;
          }
        })
        .compose(RxTransformers.ioToMain())
        .subscribeWith(new BaseObserver<Result>(view) {

          @Override
          public boolean handleApiError(XException e) {
            // Once cancelled, every error is reported as handled, so BaseObserver's default
            // handling never reaches the view.
            if (cancelled) {
              return true;
            }

            int code = e.getCode();
            // 204 calls onConverting and schedules RecordingFileCallback with this presenter and
            // file one second later.
            if (code == 204) {
              ToTextPresenter.this.view.onConverting();
              ToTextPresenter.this.addDisposable(io.reactivex.Observable
                  .timer(1, TimeUnit.SECONDS)
                  .compose(RxTransformers.ioToMain())
                  .subscribe(new RecordingFileCallback(ToTextPresenter.this, file))
              );
              return true;
            }

            // 208: the server is still converting. Other codes return false and get BaseObserver's default
            // handling.
            if (code == 208) {
              ToTextPresenter.this.view.onConversionPending();
              return true;
            }

            return false;
          }

          @Override
          public void onNext(Result result) {
            if (cancelled) {
              return;
            }

            // Only 3 and 2 lead to a view call; the 1 set for a cancelled reply never gets here,
            // because cancelled is checked first and never reset.
            int status = (int) result.getObject();
            if (status == 3) {
              ToTextPresenter.this.view.onTextConverted();
            } else if (status == 2) {
              ToTextPresenter.this.view.onConversionPending();
            }
          }
        }));
  }

  public void translateFile(RecordingFile file) {
    // The language codes sent are read when the call is made; the mapping step reads the languages
    // from the model again when it stamps the file.
    String fromCode = model.getFromLanguageValue();
    String toCode = model.getToLanguageValue();
    String content = file.getContent();
    addDisposable(model.httpHelper.apiService
        .translate(fromCode, toCode, content)
        .compose(RxTransformers.handleResult())
        .map(new io.reactivex.functions.Function<Object, Result>() {
          @Override
          public Result apply(Object o) throws Exception {
            List<TranslationResult> translationResults = (List<TranslationResult>) o;
            Result result = new Result();
            StringBuilder builder = new StringBuilder();
            // Every translation of every result is appended with a trailing newline, e.g. results
            // carrying "Hi" and "Bye" give "Hi\nBye\n"; an empty list stores an empty string as
            // the translation.
            for (TranslationResult translationResult : translationResults) {
              for (TranslationResult.Translations translation : translationResult.getTranslations()) {
                builder.append(translation.getText()).append("\n");
              }
            }

            String translationText = builder.toString();
            file.setTranslate(translationText);
            file.setFromLanguage(model.getFromLanguage());
            file.setFromLanguageCode(model.getFromLanguageValue());
            file.setToLanguage(model.getToLanguage());
            file.setToLanguageCode(model.getToLanguageValue());
            file.setModifyTime(TimeUtils.nowDotSecond());
            file.setSynced(false);
            model.updateRecording(file);
            return result;
          }
        })
        .compose(RxTransformers.ioToMain())
        .subscribeWith(new BaseObserver<Result>(view) {

          @Override
          public boolean showLoading() {
            return true;
          }

          @Override
          public void onNext(Result result) {
            ToTextPresenter.this.view.onTranslationSaved();
          }

          @Override
          public int getLoadingMessageRes() {
            return R.string.text_share_regex_doing;
          }
        }));
  }

  public void uploadFile(RecordingFile file) {
    String uuid = file.getUUID();
    String fileName = file.getFileName();
    // The cast narrows the voice duration to the int that uploadRemote takes.
    int duration = (int) file.getVoiceDuration();
    String size = file.getFileSizeStr();
    int toTextRecognitionLanguage = model.getToTextRecognitionLanguage();
    addDisposable(model.httpHelper.apiService
        .uploadRemote(uuid, fileName, duration, size, toTextRecognitionLanguage)
        .compose(RxTransformers.handleResult())
        .map(new io.reactivex.functions.Function<Object, Result>() {
          @Override
          public Result apply(Object o) throws Exception {
            RecordingFileUploadInfo uploadInfo = (RecordingFileUploadInfo) o;
            Result result = new Result();
            // The transfer runs inside the mapping step with the key and token the server
            // returned; its ResponseInfo is logged before isOK decides between returning a result
            // and throwing.
            com.qiniu.android.http.ResponseInfo info = model.uploadFile(RecordingFileUtils.getFile(file), uploadInfo.getKey(), uploadInfo.getToken());
            com.blankj.utilcode.util.LogUtils.d("ResponseInfo: ", info);
            if (info.isOK()) {
              return result;
            }

            // A failed transfer becomes the stream's error, carrying info.statusCode as its code.
            throw new XException(info.statusCode, null);
          }
        })
        .compose(RxTransformers.ioToMain())
        .subscribeWith(new BaseObserver<Result>(view) {

          @Override
          public boolean handleApiError(XException e) {
            int code = e.getCode();
            // 201 and 223 end like success, with onUploaded, the same call onNext makes.
            if (code == 201 ||
                code == 223) {
              ToTextPresenter.this.view.onUploaded();
              return true;
            }

            // Any other code, including the statusCode of a failed transfer, goes to
            // BaseObserver's default handling.
            return false;
          }

          @Override
          public void onNext(Result result) {
            ToTextPresenter.this.view.onUploaded();
          }

          @Override
          public boolean showLoading() {
            return true;
          }
        }));
  }
}
