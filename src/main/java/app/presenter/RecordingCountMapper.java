package app.presenter;

import com.ws.bravovo.data.bean.Result;

import java.util.List;

/**
 * Yields true if there is anything to sync: a non-empty list from the server, or at least one
 * unsynced recording in the database.
 */
public class RecordingCountMapper implements io.reactivex.functions.Function {
    public final RecordingListPresenter presenter;

    public RecordingCountMapper(RecordingListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object apply(Object t) throws Exception {
        List list = (List) t;
        Result result = new Result();
        if (list.size() > 0) {
            result.setObject(true);
        } else {
            // The database is only queried when the list is empty.
            int count = presenter.model.recordingDb.database
                    .recordingDao().countUnsynced();
            if (count > 0) {
                result.setObject(true);
            } else {
                result.setObject(false);
            }
        }
        return result;
    }
}
