package mx.selvevel.starcrash;

import com.badlogic.gdx.math.Circle;

/**
 * The play screen's world as GameScreen builds it, a Space of 50 planets and its SpaceRenderer,
 * rendered frame by frame at 60 frames a second.
 */
final class Flight {
    final Space space;
    final SpaceRenderer renderer;
    final Rocket rocket;

    Flight(Starcrash game) {
        space = new Space(game, 50);
        renderer = new SpaceRenderer(space, game);
        rocket = space.getRocket();
        render(15); // the camera settles
    }

    void render(int frames) {
        for (int i = 0; i < frames; i++) renderer.render(1 / 60f);
    }

    /** Puts the rocket, at rest, on target and renders a frame. */
    void flyTo(Circle target) {
        rocket.velocity.setZero();
        rocket.position.set(target.x, target.y);
        render(1);
    }
}
