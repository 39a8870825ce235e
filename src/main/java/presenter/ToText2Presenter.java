package presenter;

import com.ws.bravovo.data.bean.DeviceLimitInfo;
import com.ws.bravovo.data.bean.RecordingFile;

import app.presenter.ToTextPresenter;
import app.recording.RecordingDataManager;

/**
 * ToText2Activity's presenter: the present upload, conversion, translation and quota calls under
 * the names that screen uses.
 */
public class ToText2Presenter extends ToTextPresenter {

    public ToText2Presenter(RecordingDataManager model) {
        super(model);
    }

    /** A recording without text is uploaded first; its text is asked for with startRecognize. */
    public void queryRecognizeResult(RecordingFile file) {
        uploadFile(file);
    }

    public void startRecognize(RecordingFile file) {
        convertToText(file);
    }

    public void cancelRecognize(RecordingFile file) {
        deleteFile(file);
    }

    public void translate(RecordingFile file) {
        translateFile(file);
    }

    public void queryDeviceLimit(int kind) {
        checkDeviceLimit(kind);
    }

    public void updateDeviceLimitInfo(DeviceLimitInfo info) {
        updateDeviceLimit(info);
    }
}
