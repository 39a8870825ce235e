/*
 * Mapping step that ignores its input value, so it can follow any upstream emission, and writes
 * edited text into the RecordingFile held here. updateType picks the text field: 1 edits the
 * original, 2 the translation, and any other value changes no text but still restamps both
 * languages and the modify time before saving through owner.model.
 */
package app.presenter;

import app.misc.TimeUtils;

import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.Result;

/**
 * Applies edited text to file, stamps the current languages and time, marks it unsynced and passes
 * it to model.updateRecording. Returns an empty Result.
 */
public class FileUpdateFunction implements io.reactivex.functions.Function<Object, Result> {

  public final RecordingFile file;
  public final ToTextPresenter owner;
  public final String text;
  public final int updateType; // 1：原文，2：译文

  public FileUpdateFunction(ToTextPresenter owner, int updateType, String text,
      RecordingFile file) {
    this.owner = owner;
    this.updateType = updateType;
    this.text = text;
    this.file = file;
  }

  @Override
  public Result apply(Object object) throws Exception {
    Result result = new Result();
    if (updateType == 1) {
      // Blank original text, e.g. "  ", clears the translation as well as the content; non-blank
      // text replaces only content and keeps the old translation.
      if (com.blankj.utilcode.util.StringUtils.isTrimEmpty(text)) {
        file.setContent(null);
        file.setTranslate(null);
      } else {
        file.setContent(text);
      }
    } else if (updateType == 2) {
      // The translation is stored exactly as given, even when blank.
      file.setTranslate(text);
    }
    file.setFromLanguage(owner.model.getFromLanguage());
    file.setFromLanguageCode(owner.model.getFromLanguageValue());
    file.setToLanguage(owner.model.getToLanguage());
    file.setToLanguageCode(owner.model.getToLanguageValue());
    file.setModifyTime(TimeUtils.nowDotSecond());
    file.setSynced(false);
    owner.model.updateRecording(file);
    return result;
  }
}
