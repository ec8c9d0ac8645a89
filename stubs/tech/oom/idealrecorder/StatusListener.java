// Stand-in for IdealRecorder's tech.oom.idealrecorder.StatusListener; a replacement written for this project.
package tech.oom.idealrecorder;

/** Recording events, all called on the main thread; override the ones needed. */
public abstract class StatusListener {

    /**
     * This stub has no onVoiceVolume callback, unlike IdealRecorder's listener, which reports
     * volume.
     */
    public void onStartRecording() {
    }

    public void onStopRecording() {
    }

    public void onRecordData(short[] data, int length) {
    }

    public void onRecordError(int code, String msg) {
    }

    public void onFileSaveFailed(String error) {
    }

    public void onFileSaveSuccess(String fileUri) {
    }
}
