/*
 * Plays the bonus-stage and unlock rules through Flight's world, frame by frame. setUp opens the
 * main menu, builds a Flight and starts the space music, so a test can check that the music comes
 * back after the bonus stage. The helpers render frames, put the rocket on the first remaining
 * vial, or put it on the sputnik's goal. The first test also sleeps in real time: only 1/60 s of
 * frame time passes per render, so the vial drop and the sputnik's stint are timed by the clock.
 */
package mx.selvevel.starcrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;

public class BonusStageTest {
    private Starcrash game;
    private Flight flight;
    private Space space;
    private Rocket rocket;
    private Sputnik sputnik;

    @Before
    public void setUp() throws Exception {
        GdxHarness.boot();
        game = GdxHarness.atMainMenu();
        flight = new Flight(game);
        Assets.spaceMusicLoop.play(); // as GameScreen.show does
        space = flight.space;
        rocket = flight.rocket;
        sputnik = space.sputnik;
    }

    private void render(int frames) {
        flight.render(frames);
    }

    private void renderUntil(BooleanSupplier done) {
        // At most 400 frames, about 6.7 s of frame time at 1/60 s each; the assert fails if the
        // condition is still false by then.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) render(1);
        assertTrue(done.getAsBoolean());
    }

    private void pickVials(int count) {
        // Picking a vial removes it from objectives, so each call flies to the next vial at index
        // 0.
        for (int i = 0; i < count; i++) flight.flyTo(space.objectives.get(0));
    }

    private void enterTheBlackHole() {
        flight.flyTo(sputnik.goal);
    }

    /** A sputnik grows out of a black hole, drops vials, leaves; its hole leads to the bonus stage. */
    @Test
    public void sputnikLeadsToTheBonusStageAndCompletingItUnlocksTheRocket() throws Exception {
        // With no down time the sputnik spawns on the next frame; raising the down time back right
        // after keeps another spawn from coming soon. A stint of 2500 is passed by the 2100 + 600
        // = 2700 ms slept below.
        space.sputnikDownTime = 0;
        sputnik.stint = 2500;
        render(1);
        space.sputnikDownTime = 60000;
        assertEquals(Sputnik.State.SPAWNING, sputnik.state);
        renderUntil(() -> sputnik.state == Sputnik.State.MOVING);

        int vials = space.objectives.size();
        // After 2.1 s one frame is rendered, and exactly one more vial is expected.
        Thread.sleep(2100);
        render(1);
        assertEquals("a vial every 2 s", vials + 1, space.objectives.size());
        Thread.sleep(600);
        // By now 2700 ms have passed, which is beyond the 2500 stint, so the sputnik is leaving
        // and its hole can be entered.
        render(1);
        assertEquals(Sputnik.State.LEAVING, sputnik.state);

        enterTheBlackHole();
        assertTrue(space.isBonusStage);
        assertSame(Assets.bonusStageBackground, space.background);
        assertTrue(Assets.bonusStageLoop.isPlaying());

        pickVials(5);
        renderUntil(() -> !space.isBonusStage);
        // Five vials in the bonus stage leave a score of 15, and the limit score rises to 10; the
        // failed run below keeps it at 5.
        assertEquals(15, space.score);
        assertEquals(10, space.bonusLimitScore);
        assertEquals(30000, space.bonusTimerLimit);
        assertTrue(ShipSkin.isSkinUnlocked(ShipSkin.ROCKET, game.settings.getShipsUnlocked()));
        assertFalse(game.skins.get(ShipSkin.ROCKET).isLocked());
        assertTrue(Assets.spaceMusicLoop.isPlaying());
    }

    /** A bonus stage whose time runs out ends without a reward, back in normal space. */
    @Test
    public void failedBonusStageGivesNoReward() {
        // Puts the sputnik straight into LEAVING with its hole at the origin, skipping the spawn
        // and vial timers.
        sputnik.state = Sputnik.State.LEAVING;
        sputnik.blackHolePosition = new Vector2();
        enterTheBlackHole();
        assertTrue(space.isBonusStage);
        // With a time limit of 0 the stage runs out on the next frames, even though two vials are
        // picked.
        space.bonusTimerLimit = 0;
        pickVials(2);
        renderUntil(() -> !space.isBonusStage);
        assertEquals(0, space.score);
        assertEquals(5, space.bonusLimitScore);
        assertEquals(7000, game.settings.getShipsUnlocked());
    }

    /** Fifty vials in a row with the shield up unlock the Ovni. */
    @Test
    public void fiftyShieldedVialsInARowUnlockTheOvni() {
        // The fifth vial raises the shield. Vials 6 to 54 are the first 49 picked with the shield
        // up, so the 55th, the 50th shielded one, is the first to unlock the Ovni.
        pickVials(5);
        assertTrue(rocket.isShieldUp);
        pickVials(49);
        assertFalse(ShipSkin.isSkinUnlocked(ShipSkin.OVNI, game.settings.getShipsUnlocked()));
        pickVials(1);
        assertTrue(ShipSkin.isSkinUnlocked(ShipSkin.OVNI, game.settings.getShipsUnlocked()));
        assertFalse(game.skins.get(ShipSkin.OVNI).isLocked());
    }
}
