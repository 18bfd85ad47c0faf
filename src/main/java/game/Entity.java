package game;

/**
 * A screen that app.main.GameCanvas shows, one at a time: each frame the canvas calls
 * {@link #update()} and then paints it through a ScaledGraphics.
 */
public abstract class Entity extends GameActor {

    public abstract void paint(ScaledGraphics g);

    public abstract void update();
}
