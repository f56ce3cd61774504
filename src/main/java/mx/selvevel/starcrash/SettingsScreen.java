/*
 * Runs the settings menu: each frame render() calls update(), which maps a new touch into a fixed
 * 1900 by 1187 camera space and tests it against seven button rectangles, and then draw(), which
 * paints the background, optional debug outlines, animated gauges and localized labels. Taps
 * change shared state in game.settings and in the static Assets bundle, and draw() reads that
 * state back every frame, so a toggle shows on screen right away. The language button rebuilds
 * Assets.starcrashBundle in place, and every later string lookup uses it. Leaving through the back
 * button swaps in MainMenuScreen and disposes this screen's ShapeRenderer.
 */
package mx.selvevel.starcrash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.ArrayList;
import java.util.Locale;

public class SettingsScreen implements Screen {
    Starcrash game;
    /**
     * Reused for every touch; unproject overwrites it in place with world coordinates.
     */
    Vector3 touchPoint;
    ShapeRenderer sr;
    OrthographicCamera guiCam;
    Rectangle languageBounds;
    Rectangle controlBounds;
    Rectangle signBounds;
    Rectangle backBounds;
    Rectangle musicBounds;
    Rectangle soundBounds;
    Rectangle supportBounds;
    /**
     * Cycle order for the language button; the index order decides which language follows which.
     */
    ArrayList<String> language = new ArrayList<String>();
    private FileHandle baseFileHandle;
    Locale locale;
    String lanSelected;
    /**
     * False until the first language tap, after which draw() labels the button with the chosen
     * language's name instead of the generic label; nothing here resets it.
     */
    private boolean isLanguageChanging = false;
    private float scale = 1f;
    /**
     * Gauge angles in degrees, eased by 5 per frame toward -45 when the setting is on and toward
     * +45 when off; tubeFuel does the same for the purchase flag but has no arrow.
     */
    private float angleSound = 0f;
    private float angleMusic = 0f;
    private float tubeFuel = 0f;

    public SettingsScreen(Starcrash game) {
        this.game = game;
        // Keeps the Android back key from being passed to the system while the game runs.
        Gdx.input.setCatchBackKey(true);
        touchPoint = new Vector3();
        sr = new ShapeRenderer();
        // The camera is centered on a 1900 by 1187 world, so coordinates run from about 0,0 at the
        // bottom-left, matching the rectangles and the background size.
        guiCam = new OrthographicCamera(1900, 1187);
        guiCam.position.set(950, 593, 0);
        languageBounds = new Rectangle(162, 845, 788, 190);
        controlBounds = new Rectangle(162, 573, 788, 190);
        signBounds = new Rectangle(117, 295, 446, 131);
        backBounds = new Rectangle(117, 72, 315, 120);
        musicBounds = new Rectangle(1200, 750, 362, 362);
        soundBounds = new Rectangle(1200, 367, 362, 362);
        supportBounds = new Rectangle(1010, 87, 682, 177);

        language.add("es");
        language.add("en");
        language.add("fr");
    }

    public void update() {
        if (Gdx.input.justTouched()) {
            // Screen coordinates have y pointing down; unproject turns them into the camera's y-up
            // world so they can be compared with the rectangles.
            guiCam.unproject(touchPoint.set(Gdx.input.getX(),
                    Gdx.input.getY(), 0));
            // The branches are chained with else-if, so where rectangles overlap a touch is
            // handled only by the first match in this order.
            if (languageBounds.contains(touchPoint.x, touchPoint.y)) {
                locale = Assets.starcrashBundle.getLocale();
                lanSelected = locale.getLanguage();
                if (lanSelected == null) {
                    lanSelected = language.get(1);
                } else {
                    // Finds the stored language's index and advances by one with wraparound: "fr"
                    // at index 2 gives 3 > 2, so count becomes -1 and "es" follows; a stored code
                    // not in the list gives -1 and also lands on "es".
                    int count = language.indexOf(game.settings
                            .getCurrentLanguage());
                    if (count + 1 > language.size() - 1) {
                        count = -1;
                    }
                    lanSelected = language.get(count + 1);
                }
                if (game.settings.isSoundEnabled()) {
                    Assets.menuClick.play();
                }
                // Stored before the bundle is built, because the encoding choice below reads the
                // language back from settings.
                game.settings.setCurrentLanguage(lanSelected);
                locale = new Locale(lanSelected);
                baseFileHandle = Gdx.files.internal("strings/StarcrashBundle");
                // French bundle files are read with the default encoding; Spanish and English with
                // ISO-8859-1.
                if (game.settings.getCurrentLanguage().equals("fr")) {
                    Assets.starcrashBundle = I18NBundle.createBundle(baseFileHandle, locale);
                } else {
                    Assets.starcrashBundle = I18NBundle.createBundle(baseFileHandle, locale, "ISO-8859-1");
                }

                isLanguageChanging = true;
            } else if (signBounds.contains(touchPoint.x, touchPoint.y)) {
                if (game.settings.isSoundEnabled()) {
                    Assets.menuClick.play();
                }
                if (game.getGpgs() != null) {
                    if (game.getGpgs().getSignedIn()) {
                        game.getGpgs().LogOut();
                    } else {
                        game.getGpgs().Login();
                    }
                }
            } else if (backBounds.contains(touchPoint.x, touchPoint.y)) {
                if (game.settings.isSoundEnabled()) {
                    Assets.menuClick.play();
                }
                // render() still calls draw() once after update() returns. dispose() frees only sr,
                // which draw() uses for debug outlines alone, and the main menu turns debug off.
                game.setScreen(new MainMenuScreen(game));
                dispose();
            } else if (supportBounds.contains(touchPoint.x, touchPoint.y)) {
                if (game.settings.isSoundEnabled()) {
                    Assets.menuClick.play();
                }
                if (game.getBillingInterface() != null) {
                    // Only called when a billing interface exists; draw() reads the purchased flag
                    // back from settings.
                    game.getBillingInterface().purchaseItem();
                }
            } else if (musicBounds.contains(touchPoint.x, touchPoint.y)) {
                if (game.settings.isSoundEnabled()) {
                    Assets.menuClick.play();
                }
                if (game.settings.isMusicEnabled()) {
                    game.settings.setMusicSetting(false);
                    // Pausing keeps the loop's position, so the play() call in the other branch
                    // resumes it.
                    Assets.mainMenuLoop.pause();
                } else {
                    game.settings.setMusicSetting(true);
                    Assets.mainMenuLoop.play();
                }
            } else if (soundBounds.contains(touchPoint.x, touchPoint.y)) {
                // The click plays before the toggle, so turning sound off still clicks and turning
                // it on stays silent.
                if (game.settings.isSoundEnabled()) {
                    Assets.menuClick.play();
                }
                if (game.settings.isSoundEnabled()) {
                    game.settings.setSoundSetting(false);
                } else {
                    game.settings.setSoundSetting(true);
                }
            } else if (controlBounds.contains(touchPoint.x, touchPoint.y)) {
                if (game.settings.isSoundEnabled()) {
                    Assets.menuClick.play();
                }
                if (game.getGpgs() != null) {
                    game.getGpgs().showAchievements();
                }
            }
        }
    }

    public void draw() {
        GL20 gl = Gdx.gl;
        gl.glClearColor(1, 0, 0, 1);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        guiCam.update();
        game.batch.setProjectionMatrix(guiCam.combined);
        game.batch.enableBlending();

        game.batch.begin();
        game.batch.draw(Assets.settingsBackground, 0, 0, 1900, 1187);
        game.batch.end();

        // The outlines are drawn between two batch sessions because a ShapeRenderer and a
        // SpriteBatch cannot be drawing at the same time.
        if (game.settings.isDebugEnabled()) {
            sr.setProjectionMatrix(guiCam.combined);
            sr.begin(ShapeRenderer.ShapeType.Line);
            sr.rect(languageBounds.x, languageBounds.y, languageBounds.width,
                    languageBounds.height);
            sr.rect(controlBounds.x, controlBounds.y, controlBounds.width,
                    controlBounds.height);
            sr.rect(signBounds.x, signBounds.y, signBounds.width,
                    signBounds.height);
            sr.rect(backBounds.x, backBounds.y, backBounds.width,
                    backBounds.height);
            sr.rect(musicBounds.x, musicBounds.y, musicBounds.width,
                    musicBounds.height);
            sr.rect(soundBounds.x, soundBounds.y, soundBounds.width,
                    soundBounds.height);
            sr.rect(supportBounds.x, supportBounds.y, supportBounds.width,
                    supportBounds.height);
            sr.end();
        }

        game.batch.begin();

        // Starting at 0 with sound on, the angle goes -5, -10 … -45; the next -50 is clamped to
        // -41, and each later step gives -46 and is clamped back, so it rests at -41. With sound
        // off it rests at +41 in the same way.
        if (game.settings.isSoundEnabled()) {
            angleSound = angleSound - 5f;
            if (angleSound < -45f)
                angleSound = -41f;
        } else {
            angleSound = angleSound + 5f;
            if (angleSound > 45f)
                angleSound = 41f;
        }
        // The count of stacked 10-unit segments falls as the angle rises: at -41, 11 - (4/90)*10 ≈
        // 10.56 draws 11 segments; at +41, 11 - (86/90)*10 ≈ 1.44 draws 2.
        for (int i = 0; i < 11 - (((angleSound + 45f) / 90f) * 10f); i++) {
            game.batch.draw(Assets.combuset, 623, 218 + (i * 10));
        }
        if (game.settings.isMusicEnabled()) {
            angleMusic = angleMusic - 5f;
            if (angleMusic < -45f)
                angleMusic = -41f;
        } else {
            angleMusic = angleMusic + 5f;
            if (angleMusic > 45f)
                angleMusic = 41f;
        }
        for (int i = 0; i < 11 - (((angleMusic + 45f) / 90f) * 10f); i++) {
            game.batch.draw(Assets.combuset, 741, 218 + (i * 10));
        }

        // A third column at x 859 tracks the purchase flag with the same easing and fills when
        // purchased.
        if(game.settings.isPurchased()){
            tubeFuel = tubeFuel - 5f;
            if (tubeFuel < -45f)
                tubeFuel = -41f;
        }else{
            tubeFuel = tubeFuel + 5f;
            if (tubeFuel > 45f)
                tubeFuel = 41f;
        }
        for (int i = 0; i < 11 - (((tubeFuel + 45f) / 90f) * 10f); i++) {
            game.batch.draw(Assets.combuset, 859, 218 + (i * 10));
        }

        // Both arrows rotate by their gauge angle about the origin 94,48 inside the region; the
        // sound arrow sits at y 496 beside soundBounds and the music arrow at y 880 beside
        // musicBounds.
        game.batch.draw(Assets.settingsArrow, 1362, 496, 94, 48,
                Assets.settingsArrow.getRegionWidth(),
                Assets.settingsArrow.getRegionHeight(), 1, 1, angleSound);
        game.batch.draw(Assets.settingsArrow, 1362, 880, 94, 48,
                Assets.settingsArrow.getRegionWidth(),
                Assets.settingsArrow.getRegionHeight(), 1, 1, angleMusic);


        // Without a game services object the sign-in image is shown.
        if (game.getGpgs() != null) {
            if (game.getGpgs().getSignedIn()) {
                game.batch.draw(Assets.signOut, signBounds.x, signBounds.y);
            } else {
                game.batch.draw(Assets.signIn, signBounds.x, signBounds.y);
            }
        } else {
            game.batch.draw(Assets.signIn, signBounds.x, signBounds.y);
        }

        Assets.bigFont.setColor(1, 1, 1, 1);
        scale = 0.95f;
        Assets.bigFont.getData().setScale(scale);
        if (!isLanguageChanging) {
            // Centering assumes each character is about 55 units wide: x = center - length * 27.5,
            // so a 7-letter label in languageBounds starts at 556 - 192.5 = 363.5.
            Assets.bigFont.draw(
                    game.batch,
                    Assets.starcrashBundle.get("language"),
                    languageBounds.x
                            + languageBounds.width
                            * 0.5f
                            - Assets.starcrashBundle.get("language").length()
                            * 55 * 0.5f, languageBounds.y + 135);
        } else {
            // isLanguageChanging becomes true only in the language branch, which also sets
            // lanSelected, so lanSelected is non-null here.
            String l = Assets.starcrashBundle.get("language");
            if (lanSelected.equals("es"))
                l = Assets.starcrashBundle.get("spanish");
            if (lanSelected.equals("en"))
                l = Assets.starcrashBundle.get("english");
            if (lanSelected.equals("fr"))
                l = Assets.starcrashBundle.get("french");
            Assets.bigFont.draw(game.batch, l, languageBounds.x
                    + languageBounds.width * 0.5f - l.length() * 55 * 0.5f,
                    languageBounds.y + 135);
        }
        Assets.bigFont.draw(
                game.batch,
                Assets.starcrashBundle.get("control"),
                controlBounds.x
                        + controlBounds.width
                        * 0.5f
                        - Assets.starcrashBundle.get("control")
                        .length()
                        * 55 * 0.5f, controlBounds.y + 135);
        // Support label font scale: 0.8 by default, 0.55 for French and 0.7 for Spanish, set back
        // to 0.8 for either when the "thanks" text shows; the centering below multiplies by the
        // same scale field.
        scale = 0.8f;
        Assets.bigFont.getData().setScale(scale);
        if (game.settings.getCurrentLanguage().equals("fr")) {
            scale = 0.55f;
            Assets.bigFont.getData().setScale(scale);
        }
        if (game.settings.getCurrentLanguage()
                .equals("es")) {
            scale = 0.7f;
            Assets.bigFont.getData().setScale(scale);
        }
        String supportString;
        if(game.settings.isPurchased()) {
            if (game.settings.getCurrentLanguage().equals("fr")) {
                scale = 0.8f;
                Assets.bigFont.getData().setScale(scale);
            }
            if (game.settings.getCurrentLanguage().equals("es")) {
                scale = 0.8f;
                Assets.bigFont.getData().setScale(scale);
            }
                supportString = Assets.starcrashBundle.get("thanks");
        } else {
            supportString = Assets.starcrashBundle.get("support");
        }

        Assets.bigFont.draw(
                game.batch,
                supportString,
                supportBounds.x + supportBounds.width *0.5f - supportString.length() * 55 * 0.5f * scale,
                supportBounds.y + 125);
        // For the back label the scale field is 0.75, or 0.55 for French, and feeds the centering;
        // for Spanish the font itself is set to 0.6 and the centering uses 45 units per character
        // instead of 55.
        scale = 0.75f;
        if (game.settings.getCurrentLanguage().equals("fr")) {
            scale = 0.55f;
        }
        Assets.bigFont.getData().setScale(scale);

        if (game.settings.getCurrentLanguage().equals("es")) {
            Assets.bigFont.getData().setScale(0.6f);
        }

        if (game.settings.getCurrentLanguage().equals("es")) {
            Assets.bigFont.draw(game.batch, Assets.starcrashBundle.get("back"), backBounds.x + backBounds.width * 0.5f - Assets.starcrashBundle.get("back").length() * 45 * 0.5f * scale, backBounds.y + 90);
        } else {
            Assets.bigFont.draw(game.batch, Assets.starcrashBundle.get("back"), backBounds.x + backBounds.width * 0.5f - Assets.starcrashBundle.get("back").length() * 55 * 0.5f * scale, backBounds.y + 90);
        }
        game.batch.end();
    }

    @Override
    public void render(float delta) {
        // update() runs before draw(), so a tap is reflected in the same frame.
        update();
        draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Only the ShapeRenderer is created here; the batch, fonts and textures belong to game and
        // Assets.
        sr.dispose();
    }
}
