package mx.selvevel.starcrash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.Before;
import org.junit.Test;

public class StartScreenTest {

    @Before
    public void setUp() throws Exception {
        GdxHarness.boot();
    }

    /** Assets on the first frame, splash, fade, logo; a touch after a second opens the menu and logs in. */
    @Test
    public void touchOnTheLogoOpensTheMainMenuAndLogsIn() throws Exception {
        GooglePlayServicesInterface gpgs = mock(GooglePlayServicesInterface.class);
        Starcrash game = GdxHarness.startGame(new Starcrash(gpgs, null));
        assertTrue(Assets.isAssetsLoadingFinish);

        GdxHarness.tap(game, 400, 240);
        assertTrue("a touch on the splash is ignored", game.getScreen() instanceof StartScreen);

        Thread.sleep(2100);
        GdxHarness.frames(game, 70); // the fade, about a second of frames
        Thread.sleep(1100);
        GdxHarness.frames(game, 1);
        verify(gpgs, never()).Login();
        assertTrue(Assets.mainMenuLoop.isPlaying());

        GdxHarness.tap(game, 400, 240);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        verify(gpgs).Login();
    }
}
