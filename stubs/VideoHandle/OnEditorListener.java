// Stand-in for EpMedia's VideoHandle.OnEditorListener; a replacement written for this project.
package VideoHandle;

/** Result of an EpEditor job, called on the job's background thread; progress runs 0..1. */
public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
