package game;

/**
 * A frame counter for an animated sprite: the frame advances every {@code delay} steps and wraps
 * after {@code frameCount} frames.
 */
public final class Animation {

    public int frame;
    public int frameCount;
    public int delay;
    public int ticks;
    public boolean loop;

    public Animation() {
        this(1, 1, true);
    }

    public Animation(int frameCount, int delay, boolean loop) {
        this.frameCount = frameCount > 0 ? frameCount : 1;
        this.delay = delay > 0 ? delay : 1;
        this.loop = loop;
    }

    /**
     * Advances one step; returns false once a non-looping animation has shown its last frame.
     */
    public boolean step() {
        ticks++;
        if (ticks >= delay) {
            ticks = 0;
            if (frame + 1 >= frameCount) {
                if (!loop) {
                    return false;
                }
                frame = 0;
            } else {
                frame++;
            }
        }
        return true;
    }

    public void restart() {
        frame = 0;
        ticks = 0;
    }
}
