package app.presenter;

/**
 * Picks the next sync step from the first unsynced group UUID: a group sync, or the recordings of
 * that group.
 */
public class SyncMapper implements kc.o_2 {
    public final RecordingListPresenter presenter;

    public SyncMapper(RecordingListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object apply(Object t) throws Exception {
        String groupUUID = presenter.model.recordingDb.database.recordingDao().getFirstUnsyncedGroupUuid();
        return com.blankj.utilcode.util.s_2.d(groupUUID) ?
                presenter.model.remoteApi.service.syncGroups(true) :
                presenter.model.remoteApi.service.syncRecordings(groupUUID);
    }
}
