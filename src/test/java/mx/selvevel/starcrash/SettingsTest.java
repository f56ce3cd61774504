/*
 * Checks that Settings values survive into a new Settings instance, and how ShipSkin reads
 * unlocked ships from the decimal digits of one number. The assertions on defaults need no saved
 * values before each test.
 */
package mx.selvevel.starcrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class SettingsTest {
    private Settings settings;

    @Before
    public void setUp() throws Exception {
        GdxHarness.boot();
        settings = new Settings();
    }

    @Test
    public void shipsUnlockedDigitsAddUp() {
        assertEquals(7000, settings.getShipsUnlocked());
        // Each call adds to the stored value, 7000 + 70 + 700 = 7770, and a fresh instance reads
        // that sum back.
        settings.setShipsUnlocked(70);
        settings.setShipsUnlocked(700);
        assertEquals(7770, new Settings().getShipsUnlocked());
    }

    @Test
    public void skinOutsideZeroToThreeFallsBackToZero() {
        settings.setCurrentShipSkin(ShipSkin.JETPACK);
        assertEquals(ShipSkin.JETPACK, settings.getCurrentShipSkin());
        // Any number outside 0..3, such as 4 or -1 here, reads back as 0.
        settings.setCurrentShipSkin(4);
        assertEquals(0, settings.getCurrentShipSkin());
        settings.setCurrentShipSkin(-1);
        assertEquals(0, settings.getCurrentShipSkin());
    }

    @Test
    public void highScoreAndFlagsRoundTrip() {
        assertEquals(0, settings.getHighScore());
        assertFalse(settings.isPurchased());
        settings.setHighScore(42);
        settings.setIsPurchased(true);
        settings.setDebugSetting(true);

        Settings reread = new Settings();
        assertEquals(42, reread.getHighScore());
        assertTrue(reread.isPurchased());
        assertTrue(reread.isDebugEnabled());
    }

    @Test
    public void eachSkinReadsItsOwnDigit() {
        // ROCKET follows the tens digit, and OVNI and JETPACK follow the hundreds and ones digits,
        // which 7070 leaves at 0 and 7707 sets; DEFAULT reads false even at 7777.
        assertTrue(ShipSkin.isSkinUnlocked(ShipSkin.ROCKET, 7070));
        assertFalse(ShipSkin.isSkinUnlocked(ShipSkin.OVNI, 7070));
        assertFalse(ShipSkin.isSkinUnlocked(ShipSkin.JETPACK, 7070));
        assertTrue(ShipSkin.isSkinUnlocked(ShipSkin.OVNI, 7707));
        assertTrue(ShipSkin.isSkinUnlocked(ShipSkin.JETPACK, 7707));
        assertFalse(ShipSkin.isSkinUnlocked(ShipSkin.ROCKET, 7707));
        assertFalse(ShipSkin.isSkinUnlocked(ShipSkin.DEFAULT, 7777));
    }
}
