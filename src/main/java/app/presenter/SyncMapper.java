package app.presenter;

/**
 * Picks the next sync step from the first unsynced group UUID: a group sync, or the recordings of
 * that group.
 */
public class SyncMapper implements io.reactivex.functions.Function {
    public final RecordingListPresenter presenter;

    public SyncMapper(RecordingListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object apply(Object t) throws Exception {
        String groupUUID = presenter.model.recordingDb.database.recordingDao().getMaxLastNetworkTime();
        return com.blankj.utilcode.util.StringUtils.isTrimEmpty(groupUUID) ?
                presenter.model.httpHelper.apiService.syncGroups(true) :
                presenter.model.httpHelper.apiService.syncRecordings(groupUUID);
    }
}
