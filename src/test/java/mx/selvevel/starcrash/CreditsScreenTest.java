package mx.selvevel.starcrash;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import org.junit.Test;

public class CreditsScreenTest {

    /** Five names with their roles in the player's language; Back returns to the main menu. */
    @Test
    public void creditsShowLocalizedRolesAndBackReturnsToTheMenu() throws Exception {
        GdxHarness.boot();
        Starcrash game = GdxHarness.atMainMenu();
        game.settings.setCurrentLanguage(Settings.SPANISH);
        new StartScreen(game); // loads the strings of the saved language, as at start
        Assets.bigFont = spy(Assets.bigFont);
        game.setScreen(new CreditsScreen(game));
        GdxHarness.frames(game, 1);
        verify(Assets.bigFont).draw(any(), eq("Elena Fuentes"), anyFloat(), anyFloat());
        for (String role : new String[]{"carlos", "elena", "marco", "pablo", "tomas"}) {
            verify(Assets.bigFont).draw(any(), eq(Assets.starcrashBundle.get(role)), anyFloat(), anyFloat());
        }

        GdxHarness.tapWorld(game, 275, 133, 1900, 1187);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }
}
