package mx.selvevel.starcrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;

import org.junit.Before;
import org.junit.Test;

public class PlayTest {
    private Starcrash game;
    private Flight flight;
    private Space space;
    private Rocket rocket;

    @Before
    public void setUp() throws Exception {
        GdxHarness.boot();
        game = GdxHarness.atMainMenu();
        flight = new Flight(game);
        space = flight.space;
        rocket = flight.rocket;
    }

    private void render(int frames) {
        flight.render(frames);
    }

    /** A vial with no other vial near it, so that flying onto it picks up just that one. */
    private Planet loneVial() {
        for (Planet vial : space.objectives) {
            boolean alone = true;
            for (Planet other : space.objectives)
                if (other != vial && Vector2.dst(vial.x, vial.y, other.x, other.y) < 100) alone = false;
            if (alone) return vial;
        }
        throw new AssertionError("no lone vial");
    }

    private void flyTo(Circle target) {
        flight.flyTo(target);
    }

    /** Joystick and thrust steer and burn fuel; a vial scores and refuels; a crash, a tap, the best score. */
    @Test
    public void flyingPickingAVialAndCrashingSavesTheBestScore() {
        assertEquals("a vial by each planet", space.planets.size(), space.objectives.size());

        GdxHarness.press(100, 240); // the joystick anchors on the left half
        render(1);
        GdxHarness.press(150, 190);
        render(1);
        assertEquals(45f, rocket.angle, 0.01f);
        GdxHarness.release();
        when(GdxHarness.input.isKeyPressed(Input.Keys.DPAD_UP)).thenReturn(true);
        render(1);
        when(GdxHarness.input.isKeyPressed(Input.Keys.DPAD_UP)).thenReturn(false);
        assertTrue(rocket.fuel < 1f);
        assertTrue(rocket.velocity.x > 0 && rocket.velocity.y > 0);

        rocket.fuel = 0.5f;
        Planet vial = loneVial();
        flyTo(vial);
        assertEquals(1, space.score);
        assertFalse(space.objectives.contains(vial));
        assertEquals(0.565f, rocket.fuel, 0.001f);

        flyTo(space.planets.get(0));
        assertEquals(Rocket.State.CRASHING, rocket.state);
        render(120); // explosion, then the restart dialog
        GdxHarness.press(400, 240);
        render(1);
        GdxHarness.release();
        assertEquals(0, space.score);
        assertEquals(1, game.settings.getHighScore());
        assertEquals(Rocket.State.IDLE, rocket.state);
    }

    /** With no input, a rocket at rest beside a planet is pulled toward it. */
    @Test
    public void aPlanetPullsTheRocketAtRest() {
        Planet corner = null; // the bottom-left corner planet: every other planet lies to its right
        for (Planet planet : space.planets)
            if (planet.x == space.dimensions.x + 200 && planet.y == space.dimensions.y + 200) corner = planet;
        for (int i = 0; i < 2; i++) { // the first frame moves the quadtree lookup to the rocket
            rocket.velocity.setZero();
            rocket.position.set(corner.x - corner.radius - 100, corner.y - 32);
            render(1);
        }
        assertTrue(rocket.velocity.x > 0);
        assertTrue(rocket.state != Rocket.State.CRASHING);
    }

    /** Escape pauses, Resume goes on, the Menu button pauses again and Exit returns to the main menu. */
    @Test
    public void pauseResumeAndExitToTheMenu() {
        GdxHarness.tapWorld(game, 556, 939, 1900, 1187); // New game
        assertTrue(game.getScreen() instanceof GameScreen);
        InputController controller = (InputController) ((InputMultiplexer) GdxHarness.processor).getProcessors().peek();
        GdxHarness.frames(game, 15);

        GdxHarness.processor.keyUp(Input.Keys.ESCAPE);
        GdxHarness.frames(game, 2);
        assertTrue(controller.isPause);
        GdxHarness.tap(game, 300, 410); // Resume
        assertFalse(controller.isPause);

        GdxHarness.tap(game, 400, 414); // Menu button
        assertTrue(controller.isPause);
        GdxHarness.tap(game, 620, 410); // Exit
        GdxHarness.frames(game, 1);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    /** The fifth vial in a row raises the shield; a planet then bursts it and bounces the rocket back. */
    @Test
    public void fifthVialRaisesTheShieldAndAHitBurstsIt() {
        for (int i = 0; i < 4; i++) flyTo(loneVial());
        assertFalse(rocket.isShieldUp);
        flyTo(loneVial());
        assertTrue(rocket.isShieldUp);
        flyTo(loneVial());
        assertEquals("a shielded vial gives 2", 7, space.score);

        Planet planet = space.planets.get(0);
        rocket.position.set(planet.x - planet.radius - 5, planet.y);
        rocket.velocity.set(1000, 0);
        render(1);
        assertFalse(rocket.isShieldUp);
        assertTrue(rocket.isShieldBursting);
        assertTrue(rocket.state != Rocket.State.CRASHING);
        assertTrue("bounced away from the planet", rocket.velocity.x < 0);
        assertEquals(7, space.score);
    }

    /** The space wraps round: past the right margin the rocket comes back on the left. */
    @Test
    public void spaceWrapsRound() {
        rocket.velocity.setZero();
        rocket.position.set(space.dimensions.x + space.dimensions.width + 401, 0);
        render(1);
        assertEquals(space.dimensions.x - 399, rocket.position.x, 1f);
    }
}
