// Stand-in for EpMedia's VideoHandle.EpVideo; a replacement written for this project.
package VideoHandle;

import java.util.ArrayList;
import java.util.List;

/** A source video with the edits EpEditor.exec applies: clip (seconds), crop (pixels), draws. */
public class EpVideo {
    final String path;
    float clipStart, clipDuration = -1;
    float[] crop;
    final List<EpDraw> draws = new ArrayList<>();

    public EpVideo(String path) {
        this.path = path;
    }

    public void clip(float start, float duration) {
        clipStart = start;
        clipDuration = duration;
    }

    public void clip(int start, int duration) {
        clip((float) start, (float) duration);
    }

    public void crop(float w, float h, float x, float y) {
        crop = new float[]{w, h, x, y};
    }

    public void addDraw(EpDraw draw) {
        draws.add(draw);
    }
}
