package mx.selvevel.starcrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;

import org.junit.Before;
import org.junit.Test;

public class MainMenuScreenTest {
    private GooglePlayServicesInterface gpgs;
    private Starcrash game;

    @Before
    public void setUp() throws Exception {
        GdxHarness.boot();
        gpgs = mock(GooglePlayServicesInterface.class);
        game = GdxHarness.startGame(new Starcrash(gpgs, null));
        game.setScreen(new MainMenuScreen(game));
    }

    private void tap(float x, float y) {
        GdxHarness.tapWorld(game, x, y, 1900, 1187);
    }

    private void backToMenu() {
        game.setScreen(new MainMenuScreen(game));
    }

    /** Each button opens its screen, Highscores the leaderboards, Exit ends the app; menu music plays. */
    @Test
    public void menuButtonsOpenTheirScreens() {
        assertTrue(Assets.mainMenuLoop.isPlaying());
        tap(556, 939);
        assertTrue(game.getScreen() instanceof GameScreen);
        backToMenu();
        tap(556, 402);
        assertTrue(game.getScreen() instanceof TutorialScreen);
        backToMenu();
        tap(1511, 394);
        assertTrue(game.getScreen() instanceof SettingsScreen);
        backToMenu();
        tap(1511, 156);
        assertTrue(game.getScreen() instanceof CreditsScreen);
        backToMenu();
        tap(556, 672);
        verify(gpgs).showLeaderboards();
        tap(278, 138);
        verify(Gdx.app).exit();
    }

    /** A locked slot ignores taps; the arrows rotate the skins and a tap on an unlocked one saves it. */
    @Test
    public void shipChoiceRotatesAndSavesUnlockedSkinsOnly() {
        tap(1512, 654);
        assertEquals("the rocket is locked at first", ShipSkin.DEFAULT, game.settings.getCurrentShipSkin());

        game.settings.setShipsUnlocked(70);
        backToMenu();
        tap(1823, 654); // right arrow: the rocket moves into the first slot
        tap(1365, 654);
        assertEquals(ShipSkin.ROCKET, game.settings.getCurrentShipSkin());

        tap(1197, 654); // left arrow: back to the default ship first
        tap(1365, 654);
        assertEquals(ShipSkin.DEFAULT, game.settings.getCurrentShipSkin());
    }
}
