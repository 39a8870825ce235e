/*
 * Declares the storage operations over recording files and groups. Inserts, updates and deletes
 * take either one row or a list, the plain getters return snapshots, and the Flowable methods
 * stream lists to subscribers. Status and last-network-time updates take their own narrower row
 * types, not whole RecordingFile objects.
 */
package app.recording.db;

import com.ws.bravovo.data.bean.Group;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.RecordingFileLastNetworkTime;
import com.ws.bravovo.data.bean.RecordingFileStatus;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The recordings DAO over RecordingFileTB and GroupTB; RecordingDaoImpl is the generated class.
 */
public interface RecordingDao {

    void insertFile(RecordingFile file);

    void insertFiles(List<RecordingFile> files);

    void insertGroup(Group group);

    void insertGroups(List<Group> groups);

    void deleteFiles(List<RecordingFile> files);

    void updateFile(RecordingFile file);

    void updateFiles(List<RecordingFile> files);

    void updateFileStatuses(List<RecordingFileStatus> files);

    void updateLastNetworkTimes(List<RecordingFileLastNetworkTime> items);

    void updateGroup(Group group);

    void deleteGroup(Group group);

    List<RecordingFile> getActiveFiles();

    Flowable<List<RecordingFile>> observeActiveFiles();

    Flowable<List<RecordingFile>> observeRecycledFiles();

    /**
     * RecordingDataManager.getRecordingFileByUUID scans this whole list for a matching UUID, so
     * the list's size sets that lookup's cost.
     */
    List<RecordingFile> getAllFiles();

    List<RecordingFile> getFilesByGroup(String groupUUID);

    String findModifyTimeByUuid(String uuid);

    Flowable<List<Group>> observeGroups();

    int countUnsynced();

    List<Group> getAllGroups();

    /**
     * Returned as a String, like findModifyTimeByUuid, not as a numeric type.
     */
    String getMaxLastNetworkTime();
}
