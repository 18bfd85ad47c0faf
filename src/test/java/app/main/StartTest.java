/*
 * Starts the emulator and checks that the splash (Hud), if it is still showing, gives way to the
 * menu after its frame counter has passed 30.
 */
package app.main;

import static org.junit.Assert.assertTrue;

import game.Bootstrap;
import game.Hud;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashGivesWayToTheMenu() throws Exception {
        Emulator.start();
        assertTrue(Emulator.await(() -> GameCanvas.current instanceof Hud || GameCanvas.current instanceof Bootstrap));
        assertTrue(Emulator.await(() -> GameCanvas.current instanceof Bootstrap));
        assertTrue(Hud.getFrameCounter() > 30);
    }
}
