/*
 * Checks the game's assets and string bundles in the headless harness. One test runs Assets.load()
 * and walks Assets' public static fields by reflection. It skips the "curr..." frame fields and
 * the names in NOT_LOADED, and requires every other field to be non-null and every frame of a
 * region array to have a positive size. It then checks that each sprite sheet splits evenly into
 * its frame grid. The other test reads the bundle in three languages the way the screens read it
 * and requires each key the code asks for.
 */
package mx.selvevel.starcrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.I18NBundle;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class AssetsTest {
    /**
     * Fields that load() leaves alone: frames picked while drawing ("curr..."), the strings that
     * StartScreen loads, and assets that nothing loads.
     */
    private static final List<String> NOT_LOADED = Arrays.asList("starcrashBundle", "boy", "blackHole", "thrust",
            "shieldUp", "boyDying");

    @Test
    public void loadFindsEveryRegionAndFrame() throws Exception {
        // boot installs the headless Gdx.files, audio and GL mocks, which Assets.load() needs
        // before it can read anything.
        GdxHarness.boot();
        Assets.load();
        assertTrue(Assets.isAssetsLoadingFinish);
        // getFields returns public fields only; the static check matters because field.get(null)
        // works only on a static field.
        for (Field field : Assets.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.getName().startsWith("curr")
                    || NOT_LOADED.contains(field.getName())) continue;
            Object value = field.get(null);
            assertNotNull(field.getName(), value);
            // Only region arrays are checked frame by frame; any other field is only checked for
            // being non-null.
            if (value instanceof TextureRegion[]) {
                for (TextureRegion frame : (TextureRegion[]) value) {
                    assertNotNull(field.getName(), frame);
                    assertTrue(field.getName(), frame.getRegionWidth() > 0 && frame.getRegionHeight() > 0);
                }
            }
        }
        wholeGrid(Assets.gasTexture, 7, 2);
        wholeGrid(Assets.explosionTexture, 6, 3);
        wholeGrid(Assets.warningTexture, 1, 6);
        wholeGrid(Assets.sputnikTexture, 8, 1);
        wholeGrid(Assets.shieldTexture, 10, 1);
        // The sputnik and shield sheets must share a height, besides each splitting evenly.
        assertEquals(Assets.sputnikTexture.getRegionHeight(), Assets.shieldTexture.getRegionHeight());
        wholeGrid(Assets.boyHappyTexture, 4, 1);
        wholeGrid(Assets.boyShockedTexture, 4, 1);
        // boyFlyingTexture is wrapped in a TextureRegion so that its full size goes through the
        // same grid check.
        wholeGrid(new TextureRegion(Assets.boyFlyingTexture), 6, 3);
    }

    /**
     * For example, a sheet 700 pixels wide in 7 columns gives 100-pixel frames and passes; 705
     * wide would leave a remainder of 5 and fail.
     */
    private static void wholeGrid(TextureRegion sheet, int columns, int rows) {
        assertEquals(0, sheet.getRegionWidth() % columns);
        assertEquals(0, sheet.getRegionHeight() % rows);
    }

    @Test
    public void everyLanguageHasEveryKeyTheCodeAsksFor() throws Exception {
        GdxHarness.boot();
        byte[] base = Gdx.files.internal("strings/StarcrashBundle.properties").readBytes();
        // Java bytes are signed, so any byte of 0x80 or above reads as negative; b >= 0 means the
        // English file is 7-bit ASCII and reads the same in any charset.
        for (byte b : base) assertTrue("the English file is plain ASCII", b >= 0);
        String[] keys = {"start", "restart", "newgame", "highscores", "tutorial", "settings", "credits", "exit",
                "back", "resume", "next", "language", "spanish", "english", "french", "control", "support",
                "thanks", "carlos", "elena", "marco", "pablo", "tomas"};
        // The French file is read with I18NBundle's default encoding, the others as ISO-8859-1.
        // The accented names checked below match only if each file is saved in the encoding it is
        // read with.
        for (String language : new String[]{"es", "en", "fr"}) {
            // Read as StartScreen and SettingsScreen read it
            I18NBundle bundle = language.equals("fr")
                    ? I18NBundle.createBundle(Gdx.files.internal("strings/StarcrashBundle"), new Locale(language))
                    : I18NBundle.createBundle(Gdx.files.internal("strings/StarcrashBundle"), new Locale(language), "ISO-8859-1");
            // A key that is missing or blank in any of the three languages fails here with the
            // language and key in the message.
            for (String key : keys) assertFalse(language + " " + key, bundle.get(key).isEmpty());
            // The bound is inclusive, so the tutorial pages tutorial0 to tutorial11, twelve in
            // all, are required.
            for (int i = 0; i <= 11; i++) assertFalse(language + " tutorial" + i, bundle.get("tutorial" + i).isEmpty());
            if (language.equals("es")) assertEquals("Español", bundle.get("spanish"));
            if (language.equals("fr")) assertEquals("Français", bundle.get("french"));
            if (language.equals("en")) assertEquals("English", bundle.get("english"));
        }
    }
}
