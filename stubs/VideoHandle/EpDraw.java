// Stand-in for EpMedia's VideoHandle.EpDraw; a replacement written for this project.
package VideoHandle;

/** A picture laid over a video at x,y scaled to w x h; an animated one (e.g. a GIF) loops. */
public class EpDraw {
    final String picPath;
    final int x, y;
    final float w, h;
    final boolean isAnimation;

    public EpDraw(String picPath, int x, int y, float w, float h, boolean isAnimation) {
        this.picPath = picPath;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.isAnimation = isAnimation;
    }
}
