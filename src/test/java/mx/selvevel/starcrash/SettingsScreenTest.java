/*
 * Drives SettingsScreen with taps from the main menu, with Play Games and billing as Mockito
 * mocks. It checks the stored settings, the string bundle, the menu music and the calls that reach
 * the services. setUp opens the screen and renders one frame before any test taps.
 */
package mx.selvevel.starcrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.junit.Before;
import org.junit.Test;

public class SettingsScreenTest {
    private GooglePlayServicesInterface gpgs;
    private BillingInterface billing;
    private Starcrash game;

    @Before
    public void setUp() throws Exception {
        GdxHarness.boot();
        gpgs = mock(GooglePlayServicesInterface.class);
        billing = mock(BillingInterface.class);
        game = GdxHarness.startGame(new Starcrash(gpgs, null));
        game.setBillingInterface(billing);
        game.setScreen(new MainMenuScreen(game));
        tap(1511, 394); // Settings
        GdxHarness.frames(game, 1);
    }

    /**
     * Every tap in this class gives world coordinates against the same 1900 by 1187 size passed to
     * GdxHarness.tapWorld.
     */
    private void tap(float x, float y) {
        GdxHarness.tapWorld(game, x, y, 1900, 1187);
    }

    /** Language es -> en -> fr reloads the strings and is saved; music and sound toggle; Back. */
    @Test
    public void languageMusicSoundAndBack() {
        assertTrue(game.getScreen() instanceof SettingsScreen);
        // Three taps on one button step the language through fr, es and en, and each step also
        // changes what Assets.starcrashBundle returns.
        tap(556, 940);
        assertEquals("fr", game.settings.getCurrentLanguage());
        assertEquals("Nouveau jeu", Assets.starcrashBundle.get("newgame"));
        tap(556, 940);
        assertEquals("es", game.settings.getCurrentLanguage());
        assertEquals("Español", Assets.starcrashBundle.get("spanish"));
        tap(556, 940);
        assertEquals("en", game.settings.getCurrentLanguage());
        assertEquals("New game", Assets.starcrashBundle.get("newgame"));

        assertTrue(Assets.mainMenuLoop.isPlaying());
        // The music toggle flips both the saved flag and whether the menu loop plays.
        tap(1381, 931);
        assertFalse(game.settings.isMusicEnabled());
        assertFalse(Assets.mainMenuLoop.isPlaying());
        tap(1381, 931);
        assertTrue(game.settings.isMusicEnabled());
        assertTrue(Assets.mainMenuLoop.isPlaying());

        tap(1381, 548);
        assertFalse(game.settings.isSoundEnabled());
        tap(1381, 548);
        assertTrue(game.settings.isSoundEnabled());

        tap(274, 132);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    /** Sign in or out, achievements and support go to the services. */
    @Test
    public void serviceButtonsReachTheServices() {
        tap(340, 360);
        verify(gpgs).Login();
        // The same button at (340, 360) logs in while getSignedIn is false, which is Mockito's
        // default for an unstubbed boolean, and logs out once it is stubbed to return true.
        when(gpgs.getSignedIn()).thenReturn(true);
        tap(340, 360);
        verify(gpgs).LogOut();
        tap(556, 668);
        verify(gpgs).showAchievements();
        tap(1351, 175);
        verify(billing).purchaseItem();
    }
}
