/*
 * Moves a single recording to the recycle bin. The file gets the recycle bin group UUID and its
 * localized name, a new modify time, the recycle flag and the unsynced flag. It is then stored
 * with one model update. The Integer input is ignored and an empty Result is returned.
 */
package app.presenter;

import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.Result;
import io.reactivex.functions.Function;
import app.misc.TimeUtils;
import com.ws.bravovo.R;

public class RecycleFileFunc implements Function<Integer, Result> {

    public final RecordingListPresenter presenter;
    public final RecordingFile file;

    public RecycleFileFunc(RecordingListPresenter presenter, RecordingFile file) {
        this.presenter = presenter;
        this.file = file;
    }

    @Override public Result apply(Integer i) throws Exception {
        final Result result = new Result();
        file.setGroupUUID("999999999-9999-9999-9999-999999999999");
        file.setGroupName(com.blankj.utilcode.util.StringUtils.getString(R.string.group_name_recycle_bin));
        file.setModifyTime(TimeUtils.nowDotSecond());
        file.setRecycle(true);
        file.setSynced(false);
        presenter.model.updateRecording(file);
        return result;
    }
}
