package presenter;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.UriUtils;
import com.ws.bravovo.data.bean.Result;

import java.io.File;

import io.reactivex.functions.Function;

/**
 * Writes the translation as a text file named after the recording ("a.wav" gives "a.txt") in the
 * app's .Documents folder, where the present text exports go; the Result holds its Uri.
 */
public class SaveMapper implements Function<Integer, Result> {

    public final TranslationPresenter presenter;
    public final String fileName;
    public final String text;

    public SaveMapper(TranslationPresenter presenter, String fileName, String text) {
        this.presenter = presenter;
        this.fileName = fileName;
        this.text = text;
    }

    @Override
    public Result apply(Integer integer) {
        File textFile = new File(new File(PathUtils.getInternalAppFilesPath(), ".Documents"),
                FileUtils.getFileNameNoExtension(fileName) + ".txt");
        FileUtils.createFileByDeleteOldFile(textFile);
        FileIOUtils.writeFileFromString(textFile, text, false);
        Result result = new Result();
        result.setObject(UriUtils.file2Uri(textFile));
        return result;
    }
}
