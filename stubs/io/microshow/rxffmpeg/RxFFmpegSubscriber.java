// Stand-in for RxFFmpeg (not served): turns the command's reports into finish / progress / cancel / error calls.
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {
    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegProgress report) {
        if (report.state == RxFFmpegProgress.STATE_FINISH) {
            onFinish();
        } else if (report.state == RxFFmpegProgress.STATE_CANCEL) {
            onCancel();
        } else {
            onProgress(report.progress, report.progressTime);
        }
    }

    @Override
    public void onError(Throwable error) {
        onError(error.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
