/*
 * Runs the title menu on a fixed 1900x1187 camera: render logs FPS, then update handles a fresh
 * touch and draw paints the frame. update unprojects the touch and tests fixed rectangles in
 * order; navigation buttons set a new screen and dispose this one, the leaderboard button calls
 * play services when present, and the arrow and slot buttons cycle or choose ship skins in
 * game.skins. draw paints the background, arrows, the enlarged current skin, three slot thumbnails
 * (a lock icon when locked) and localized labels, then rectangle outlines in debug mode.
 */
package mx.selvevel.starcrash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.Collections;

public class MainMenuScreen extends ScreenAdapter implements Screen{
    /**
     * Index into game.skins of the skin drawn large; starts from settings.getCurrentShipSkin().
     */
    private int currentShip = 0;
    Starcrash game;
    OrthographicCamera guiCam;
    ShapeRenderer sr;
    Rectangle newGameBounds;
    Rectangle soundBounds;
    Rectangle playBounds;
    Rectangle highscoresBounds;
    Rectangle tutorialBounds;
    Rectangle settingsBounds;
    Rectangle creditsBounds;
    Rectangle exitBounds;
    Vector3 touchPoint;
    Rectangle leftButton;
    Rectangle rightButton;

    Rectangle shipSkinButton1;
    Rectangle shipSkinButton2;
    Rectangle shipSkinButton3;
    private FPSLogger fps;


    public MainMenuScreen(Starcrash game) {
        Gdx.input.setCatchBackKey(true);
        this.game = game;
        // Every rectangle below is in these 1900x1187 camera units whatever the screen size; the
        // camera is centred at (950, 593), integer division dropping the half, so (0, 0) is the
        // bottom-left corner.
        guiCam = new OrthographicCamera(1900, 1187);
        guiCam.position.set(1900 / 2, 1187 / 2, 0);
        guiCam.update();
        sr = new ShapeRenderer();
        newGameBounds = new Rectangle(162, 843, 788, 192);
        soundBounds = new Rectangle(0, 0, 64, 64);
        // The three main buttons are stacked at x 162, each 788x192, with bottoms at y 843, 576
        // and 306.
        playBounds = new Rectangle(162, 843, 788, 192);
        highscoresBounds = new Rectangle(162, 576, 788, 192);
        tutorialBounds = new Rectangle(162, 306, 788, 192);
        settingsBounds = new Rectangle(1258, 335, 507, 119);
        creditsBounds = new Rectangle(1258, 97, 507, 119);
        exitBounds = new Rectangle(95, 50, 366, 177);
        touchPoint = new Vector3();

        // x is derived from the arrow texture width so the right edge lands at 1257, matching
        // where draw paints it; a 120-wide region gives x 1137.
        leftButton = new Rectangle(1257 - Assets.buttonNext.getRegionWidth(), 592, 120, 120);
        rightButton = new Rectangle(1763, 592, 120, 120);

        // Slots sit 147 units apart; draw paints each thumbnail 10 units inside its 120 square at
        // 100x100.
        shipSkinButton1 = new Rectangle(1305, 594, 120, 120);
        shipSkinButton2 = new Rectangle(1452, 594, 120, 120);
        shipSkinButton3 = new Rectangle(1599, 594, 120, 120);
        // game.skins must be built before draw indexes it, and debug outlines are turned off on
        // each entry to the menu.
        game.createShips();
        game.settings.setDebugSetting(false);
        currentShip = game.settings.getCurrentShipSkin();

        fps = new FPSLogger();

    }

    public void update() {
        if (Gdx.input.justTouched()) {
            // unproject turns pixel coordinates, with y downward, into camera units so the
            // contains tests match the layout.
            guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            if(playBounds.contains(touchPoint.x, touchPoint.y)) {
                if(game.settings.isSoundEnabled()) Assets.menuClick.play();
                // After switching screens, dispose frees this screen's ShapeRenderer and return
                // stops further tests for this touch.
                game.setScreen(new GameScreen(game));
                dispose();
                return;
            }

            if (highscoresBounds.contains(touchPoint.x, touchPoint.y)) {
                if(game.settings.isSoundEnabled()) Assets.menuClick.play();
                if (game.getGpgs() != null) {
                    game.getGpgs().showLeaderboards();
                }
                return;
            }

            if(tutorialBounds.contains(touchPoint.x, touchPoint.y)) {
                if(game.settings.isSoundEnabled()) Assets.menuClick.play();
                game.setScreen(new TutorialScreen(game));
                dispose();
                return;
            }

            // No return follows; Gdx.app.exit schedules shutdown, so later tests still run, but no
            // other rectangle overlaps exitBounds.
            if(exitBounds.contains(touchPoint.x, touchPoint.y)) {
                if(game.settings.isSoundEnabled()) Assets.menuClick.play();
                Gdx.app.exit();
            }

            if(settingsBounds.contains(touchPoint.x, touchPoint.y)) {
                if(game.settings.isSoundEnabled()) Assets.menuClick.play();
                game.setScreen(new SettingsScreen(game));
                dispose();
                return;
            }

            if(creditsBounds.contains(touchPoint.x, touchPoint.y)) {
                if(game.settings.isSoundEnabled()) Assets.menuClick.play();
                game.setScreen(new CreditsScreen(game));
                dispose();
                return;
            }

            // The left arrow rotates the list right by one, moving the last skin to index 0, and
            // advances currentShip with wrap: with 3 skins, 2 becomes 0.
            if(leftButton.contains(touchPoint.x, touchPoint.y)) {
                if(game.settings.isSoundEnabled()) Assets.menuClick.play();
                Collections.rotate(game.skins, 1);
                currentShip++;
                if (currentShip > game.skins.size() - 1) {
                    currentShip = 0;
                }
            }

            else if(rightButton.contains(touchPoint.x, touchPoint.y)) {
                if(game.settings.isSoundEnabled()) Assets.menuClick.play();
                // Mirror of the left arrow: rotate left by one and step currentShip back, wrapping
                // 0 to size - 1.
                Collections.rotate(game.skins, -1);
                currentShip--;
                if (currentShip < 0) {
                    currentShip = game.skins.size() - 1;
                }
            }

            else if(shipSkinButton1.contains(touchPoint.x, touchPoint.y)) {
                if(game.settings.isSoundEnabled()) Assets.menuClick.play();
                if (!game.skins.get(0).isLocked()) {
                    game.settings.setCurrentShipSkin(game.skins.get(0).getId());
                    currentShip = 0;
                }

            }

            else if(shipSkinButton2.contains(touchPoint.x, touchPoint.y)) {
                if(game.settings.isSoundEnabled()) Assets.menuClick.play();
                if (!game.skins.get(1).isLocked()) {
                    game.settings.setCurrentShipSkin(game.skins.get(1).getId());
                    currentShip = 1;
                }

            }

            else if(shipSkinButton3.contains(touchPoint.x, touchPoint.y)) {
                if(game.settings.isSoundEnabled()) Assets.menuClick.play();
                if (!game.skins.get(2).isLocked()) {
                    game.settings.setCurrentShipSkin(game.skins.get(2).getId());
                    currentShip = 2;
                }

            }
        }
    }

    public void draw() {
        GL20 gl = Gdx.gl;
        gl.glClearColor(1, 0, 0, 1);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        game.batch.setProjectionMatrix(guiCam.combined);
        game.batch.begin();

        // Blending is off for the opaque full-screen background and back on for sprites with
        // transparency.
        game.batch.disableBlending();
        game.batch.draw(Assets.mainScreenBackground, 0, 0, 1900, 1187);
        game.batch.enableBlending();

        // One shared region serves both arrows: it is unflipped for the left arrow and flipped for
        // the right, and it stays flipped until the next frame flips it back.
        if (Assets.buttonNext.isFlipX()) {
            Assets.buttonNext.flip(true, false);
        }
        game.batch.draw(Assets.buttonNext, 1257 - Assets.buttonNext.getRegionWidth(), 592);

        if (!Assets.buttonNext.isFlipX()) {
            Assets.buttonNext.flip(true, false);
        }
        game.batch.draw(Assets.buttonNext, 1763, 592);

        // The current skin is drawn at 80% plus 100 units on each side, centred on (1511, 926); a
        // 200x100 region becomes 260x180 at (1381, 836).
        game.skins.get(currentShip).render(game.batch, 1511 - (game.skins.get(currentShip).shipSkin.getRegionWidth() * 0.8f + 100) * 0.5f,
                926 - (game.skins.get(currentShip).shipSkin.getRegionHeight() * 0.8f + 100) * 0.5f,
                game.skins.get(currentShip).shipSkin.getRegionWidth() * 0.8f + 100, game.skins.get(currentShip)
                        .shipSkin.getRegionHeight() * 0.8f + 100);
        game.batch.draw(game.skins.get(0).isLocked() ? Assets.locked : game.skins.get(0).miniShip, 1315, 604, 100, 100);
        game.batch.draw(game.skins.get(1).isLocked() ? Assets.locked : game.skins.get(1).miniShip, 1462, 604, 100, 100);
        game.batch.draw(game.skins.get(2).isLocked() ? Assets.locked : game.skins.get(2).miniShip, 1609, 604, 100, 100);

        Assets.bigFont.setColor(1, 1, 1, 1);
        // Play Button
        Assets.bigFont.getData().setScale(0.95f);
        // Labels are centred by estimating 50 units per character; an 8-character label counts as
        // 400 wide, giving x = 162 + 394 - 200 = 356, with the baseline 145 above the bottom.
        Assets.bigFont.draw(game.batch, Assets.starcrashBundle.get("newgame"), playBounds.x + playBounds.width * 0.5f -
                (Assets.starcrashBundle.get("newgame").length() * 50) * 0.5f, playBounds.y + 145);
        Assets.bigFont.draw(game.batch, Assets.starcrashBundle.get("highscores"), highscoresBounds.x + highscoresBounds
                .width * 0.5f - (Assets.starcrashBundle.get("highscores").length() * 50) * 0.5f, highscoresBounds.y +
                145);
        Assets.bigFont.draw(game.batch, Assets.starcrashBundle.get("tutorial"), tutorialBounds.x + tutorialBounds
                .width * 0.5f - (Assets.starcrashBundle.get("tutorial").length() * 50) * 0.5f, tutorialBounds.y +
                145);

        // At scale 0.65 the estimate becomes 32.5 units per character; the exit label uses a fixed
        // 90-unit offset left of centre instead.
        Assets.bigFont.getData().setScale(0.65f);
        Assets.bigFont.draw(game.batch, Assets.starcrashBundle.get("settings"), settingsBounds.x + settingsBounds.width *
                0.5f - (Assets.starcrashBundle.get("settings").length() * 50 * 0.65f) * 0.5f, settingsBounds.y + 90);
        Assets.bigFont.draw(game.batch, Assets.starcrashBundle.get("credits"), creditsBounds.x + creditsBounds.width *
                0.5f - (Assets.starcrashBundle.get("credits").length() * 50 * 0.65f) * 0.5f, creditsBounds.y + 90);
        Assets.bigFont.draw(game.batch, Assets.starcrashBundle.get("exit"), exitBounds.x + exitBounds.width * 0.5f -
                90, exitBounds.y + 115);
        game.batch.end();
        // Outlines are drawn after batch.end() so the batch and ShapeRenderer are never active
        // together.
        if (game.settings.isDebugEnabled()) {
            sr.setProjectionMatrix(guiCam.combined);
            sr.begin(ShapeRenderer.ShapeType.Line);
            sr.rect(playBounds.x, playBounds.y, playBounds.width, playBounds.height);
            sr.rect(highscoresBounds.x, highscoresBounds.y, highscoresBounds.width, highscoresBounds.height);
            sr.rect(tutorialBounds.x, tutorialBounds.y, tutorialBounds.width, tutorialBounds.height);
            sr.rect(settingsBounds.x, settingsBounds.y, settingsBounds.width, settingsBounds.height);
            sr.rect(creditsBounds.x, creditsBounds.y, creditsBounds.width, creditsBounds.height);
            sr.rect(exitBounds.x, exitBounds.y, exitBounds.width, exitBounds.height);
            sr.rect(rightButton.x, rightButton.y, rightButton.width, rightButton.height);
            sr.rect(leftButton.x, leftButton.y, leftButton.width, leftButton.height);
            sr.rect(shipSkinButton1.x, shipSkinButton1.y, shipSkinButton1.width, shipSkinButton1.height);
            sr.rect(shipSkinButton2.x, shipSkinButton2.y, shipSkinButton2.width, shipSkinButton2.height);
            sr.rect(shipSkinButton3.x, shipSkinButton3.y, shipSkinButton3.width, shipSkinButton3.height);
            sr.end();
        }
    }

    @Override
    public void render(float delta) {
        fps.log();
        update();
        draw();
    }

    @Override
    public void show() {
        // The loop starts only when music is enabled and it is not already playing, so returning
        // here does not restart it; GameScreen.show stops it.
        if (game.settings.isMusicEnabled() && !Assets.mainMenuLoop.isPlaying()) Assets.mainMenuLoop.play();

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        if (game.settings.isMusicEnabled() && !Assets.mainMenuLoop.isPlaying()) Assets.mainMenuLoop.play();
    }

    @Override
    public void dispose() {
        // Only the ShapeRenderer is freed; the shared Assets stay loaded for other screens.
        sr.dispose();
    }

}
