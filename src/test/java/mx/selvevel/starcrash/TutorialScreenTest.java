/*
 * Plays the tutorial from the main menu by tapping Next and by moving the rocket onto vials,
 * reading the private Space of TutorialScreen through reflection. The tests walk the three stages
 * in order, so the tap counts between stages depend on how many dialogs each stage shows.
 */
package mx.selvevel.starcrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

public class TutorialScreenTest {
    private Starcrash game;
    private TutorialScreen screen;

    @Before
    public void setUp() throws Exception {
        GdxHarness.boot();
        game = GdxHarness.atMainMenu();
        GdxHarness.tapWorld(game, 556, 402, 1900, 1187); // Tutorial
        screen = (TutorialScreen) game.getScreen();
    }

    private Space space() throws Exception {
        // Looked up by the field name space, so renaming that field breaks every test here.
        Field field = TutorialScreen.class.getDeclaredField("space");
        field.setAccessible(true);
        return (Space) field.get(screen);
    }

    private Tutorial tutorial() throws Exception {
        return space().tutorial;
    }

    private void next(int times) {
        // (530, 363) goes to GdxHarness.tap in screen space, not through tapWorld.
        for (int i = 0; i < times; i++) GdxHarness.tap(game, 530, 363);
    }

    private void pickVials(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Space is read again on each pass, and objective 0 is taken every time, so each pick
            // depends on the picked vial leaving objectives; with zero velocity the rocket stays
            // on the vial for the one rendered frame.
            Space space = space();
            Planet vial = space.objectives.get(0);
            space.rocket.velocity.setZero();
            space.rocket.position.set(vial.x, vial.y);
            game.render();
        }
    }

    /** Dialogs with Next; stages of 1, 3 and 5 planets end at 1, 3 and 5 vials; the last Next leaves. */
    @Test
    public void threeStagesThenTheLastNextReturnsToTheMenu() throws Exception {
        next(6);
        assertFalse(tutorial().isDialogOpen);
        assertEquals(1, space().planets.size());
        pickVials(1);
        assertTrue(tutorial().isDialogOpen);
        assertEquals(6, tutorial().tutorialDialogNum);

        // Between stages the dialog numbers reach 6, 8 and 11, and two and then three Next taps
        // close each dialog and start the next stage.
        next(2);
        assertEquals(2, space().tutorialLevel);
        assertEquals(3, space().planets.size());
        assertFalse(tutorial().isDialogOpen);
        pickVials(3);
        assertTrue(tutorial().isDialogOpen);
        assertEquals(8, tutorial().tutorialDialogNum);

        next(3);
        assertEquals(3, space().tutorialLevel);
        assertEquals(5, space().planets.size());
        assertTrue(space().rocket.isShieldUp);
        Space stage = space();
        next(1); // where Next stood: the dialog is closed, so the stage goes on
        assertSame(stage, space());
        pickVials(5);
        assertTrue(tutorial().isDialogOpen);
        assertEquals(11, tutorial().tutorialDialogNum);

        next(1);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    /** A crash restarts the stage: no score, the rocket back at the start, the third stage shielded again. */
    @Test
    public void crashRestartsTheStage() throws Exception {
        next(6);
        pickVials(1);
        next(2);
        pickVials(3);
        next(3);
        // This reference is held across the crash and still checked after it, so the crash resets
        // this same Space rather than replacing it.
        Space space = space();
        assertEquals(3, space.tutorialLevel);
        pickVials(1);
        space.rocket.isShieldUp = false;
        Planet planet = space.planets.get(0);
        space.rocket.position.set(planet.x, planet.y);
        GdxHarness.frames(game, 130);
        // One vial was picked in stage three, yet the score reads 0 after 130 frames.
        assertEquals(0, space.score);
        assertEquals(3, space.tutorialLevel);
        assertTrue(space.rocket.isShieldUp);
        assertEquals("back at the start", 0f, space.rocket.position.x, 50f);
    }
}
