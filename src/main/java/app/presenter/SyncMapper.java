package app.presenter;

/**
 * Picks the sync request from the newest stored network time: every recording when none is stored,
 * or the recordings changed since that time.
 */
public class SyncMapper implements io.reactivex.functions.Function {
    public final RecordingListPresenter presenter;

    public SyncMapper(RecordingListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object apply(Object t) throws Exception {
        String lastNetworkTime = presenter.model.recordingDb.database.recordingDao().getMaxLastNetworkTime();
        return com.blankj.utilcode.util.StringUtils.isTrimEmpty(lastNetworkTime) ?
                presenter.model.httpHelper.apiService.syncGroups(true) :
                presenter.model.httpHelper.apiService.syncRecordings(lastNetworkTime);
    }
}
