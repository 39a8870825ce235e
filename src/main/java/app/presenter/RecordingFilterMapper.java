/*
 * Prepares the file list for display. Files that are not recycled and belong to the current group
 * go into a filtered list, and recycled files are relabeled as belonging to the recycle-bin group.
 * The Result carries the filtered list in object and the whole, relabeled list in object2.
 */
package app.presenter;

import com.blankj.utilcode.util.StringUtils;

import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.Result;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class RecordingFilterMapper implements Function<List<RecordingFile>, Result> {

    public final RecordingListPresenter owner;

    public RecordingFilterMapper(RecordingListPresenter owner) {

        this.owner = owner;
    }

    @Override
    public Result apply(List<RecordingFile> recordingFiles) throws Exception {

        Result result = new Result();

        List<RecordingFile> filteredFiles = new ArrayList<>();

        String groupUuid = owner.model.getGroupUuid();
        for (RecordingFile recordingFile : recordingFiles) {
            // Recycled files are checked first, so they never appear in a normal group's list even
            // when their stored group matches.
            if (recordingFile.isRecycle()) {
                // Recycled files are shown under the recycle-bin group
                recordingFile.setGroupUUID("999999999-9999-9999-9999-999999999999");
                recordingFile.setGroupName(StringUtils.getString(R.string.global_89));
            } else if (recordingFile.getGroupUUID().equals(groupUuid)) {
                filteredFiles.add(recordingFile);
            }
        }

        result.setObject(filteredFiles);
        result.setObject2(recordingFiles);

        return result;
    }
}
