package app.presenter;

import app.util.ViewBindings;
import com.blankj.utilcode.util.i_2;
import com.ws.bravovo.data.bean.Result;
import kc.o_2;

@SuppressWarnings("unchecked")
public class FileDeleteMapper implements o_2<Integer, Result> {

    /**
     * The owner argument is not kept.
     */
    public FileDeleteMapper(LoginPresenter2 owner) {
    }

    @Override
    public Result apply(Integer ret) throws Exception {

        // The incoming value is ignored. The call works on the recording directory path, and an
        // empty Result always follows.
        i_2.g(ViewBindings.getRecordingDirPath());

        Result result = new Result();
        return result;
    }
}
