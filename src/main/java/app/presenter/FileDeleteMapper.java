package app.presenter;

import com.blankj.utilcode.util.FileUtils;

import app.util.RecordingFileUtils;
import com.ws.bravovo.data.bean.Result;
import io.reactivex.functions.Function;

@SuppressWarnings("unchecked")
public class FileDeleteMapper implements Function<Integer, Result> {

    /**
     * The owner argument is not kept.
     */
    public FileDeleteMapper(MainPresenter owner) {
    }

    @Override
    public Result apply(Integer ret) throws Exception {

        // The incoming value is ignored. The call clears the parts left by an unfinished recording,
        // and an empty Result always follows.
        FileUtils.delete(RecordingFileUtils.tempFilePath());

        Result result = new Result();
        return result;
    }
}
