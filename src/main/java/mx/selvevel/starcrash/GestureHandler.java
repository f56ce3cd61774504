package mx.selvevel.starcrash;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Gesture listener of the play screen, made with its controller and rocket. No gesture is
 * handled: GestureAdapter returns false from each callback, so input goes on to the other
 * processors.
 */
public class GestureHandler extends GestureDetector.GestureAdapter {

    public GestureHandler(InputController controller, Rocket rocket) {
    }
}
