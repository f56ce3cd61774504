/*
 * Shows a credits page: five large display strings, each with a localised role line, centred in
 * fixed boxes over a background, plus a back label that returns to the main menu. Each frame,
 * render clears the screen, runs update to check for a touch, then draws through the game's shared
 * batch under a fixed 1900 by 1187 camera. Text width is estimated from character count times a
 * per-row constant. The shared big font's scale is set before each piece of text. Role and back
 * labels come from Assets.starcrashBundle, which must be set before this screen renders.
 */
package mx.selvevel.starcrash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class CreditsScreen implements Screen{
    /**
     * Supplies the shared batch, the settings and setScreen; set once in the constructor.
     */
    Starcrash game;
    OrthographicCamera guiCam;
    /**
     * Reused for every touch; unproject overwrites it in place with world coordinates.
     */
    private Vector3 touchPoint;
    private float scale;
    ShapeRenderer sr;
    /**
     * Drawn as the large line in each box; their lengths drive the centring arithmetic in draw.
     */
    private String aldo = "Carlos Vega";
    private String luis = "Marco Ruiz";
    private String rene = "Pablo Soto";
    private String otho = "Tomas Rivera";
    private String denisse = "Elena Fuentes";
    /**
     * These boxes only place text; backBounds is the only one that is hit-tested.
     */
    private Rectangle aldoBounds;
    private Rectangle denisseBounds;
    private Rectangle luisBounds;
    private Rectangle reneBounds;
    private Rectangle othoBounds;
    private Rectangle backBounds;

    public CreditsScreen(Starcrash g) {
        this.game = g;
        // Asks libGDX to catch the Android back key instead of passing it to the system.
        Gdx.input.setCatchBackKey(true);
        touchPoint = new Vector3();
        sr = new ShapeRenderer();
        // The world is a fixed 1900 by 1187 whatever the window size. Integer halves give a centre
        // of (950, 593), so the view spans roughly 0 to 1900 by 0 to 1187.
        guiCam = new OrthographicCamera(1900, 1187);
        guiCam.position.set(1900 / 2, 1187 / 2, 0);
        guiCam.update();

        // Five 820 by 180 boxes at x 636, stacked about 205 units apart from y 920 down to 86.
        aldoBounds = new Rectangle(636, 920, 820, 180);
        denisseBounds = new Rectangle(636, 710, 820, 180);
        luisBounds = new Rectangle(636, 505, 820, 180);
        reneBounds = new Rectangle(636, 296, 820, 180);
        othoBounds = new Rectangle(636, 86, 820, 180);
        backBounds = new Rectangle(118, 73, 314, 121);
    }


    /**
     * Must run between batch.begin and batch.end with guiCam's projection set, as render does.
     */
    public void draw (){
        game.batch.draw(Assets.creditsBackground, 0, 0);

        // bigFont is shared through Assets and keeps the last scale set, so each text sets its own
        // scale right before drawing.
        Assets.bigFont.getData().setScale(0.8f);
        // Centred by estimated width, length × 40 × 0.5. For an 11-character string, x = 636 + 410
        // − 220 = 826 and the baseline is 920 + 90 + 60 = 1070.
        Assets.bigFont.draw(game.batch, aldo,
                aldoBounds.x + (aldoBounds.width * 0.5f) - (aldo.length() * 40 * 0.5f),
                aldoBounds.y + (aldoBounds.height * 0.5f) + 60);
        Assets.bigFont.getData().setScale(0.5f);
        // The role line sits lower, at box.y + 60 (980 in the top box), drawn at scale 0.5 with 23
        // units per character.
        Assets.bigFont.draw(game.batch, Assets.starcrashBundle.get("carlos"),
                aldoBounds.x + (aldoBounds.width * 0.5f) - (Assets.starcrashBundle.get("carlos").length() * 23 * 0.5f),
                aldoBounds.y + 60);

        Assets.bigFont.getData().setScale(0.8f);
        // This row estimates 42 units per character and lifts the baseline by 55 instead of 60.
        Assets.bigFont.draw(game.batch, denisse,
                denisseBounds.x + (denisseBounds.width * 0.5f) - (denisse.length() * 42 * 0.5f),
                denisseBounds.y + (denisseBounds.height * 0.5f) + 55);
        Assets.bigFont.getData().setScale(0.5f);
        Assets.bigFont.draw(game.batch, Assets.starcrashBundle.get("elena"),
                denisseBounds.x + (denisseBounds.width * 0.5f) - (Assets.starcrashBundle.get("elena").length() * 23 * 0.5f),
                denisseBounds.y + 60);

        Assets.bigFont.getData().setScale(0.8f);
        Assets.bigFont.draw(game.batch, luis,
                luisBounds.x + (luisBounds.width * 0.5f) - (luis.length() * 40 * 0.5f),
                luisBounds.y + (luisBounds.height * 0.5f) + 60);
        Assets.bigFont.getData().setScale(0.5f);
        Assets.bigFont.draw(game.batch, Assets.starcrashBundle.get("marco"),
                luisBounds.x + (luisBounds.width * 0.5f) - (Assets.starcrashBundle.get("marco").length() * 30 * 0.5f),
                luisBounds.y + 60);

        Assets.bigFont.getData().setScale(0.8f);
        Assets.bigFont.draw(game.batch, rene,
                reneBounds.x + (reneBounds.width * 0.5f) - (rene.length() * 47 * 0.5f),
                reneBounds.y + (reneBounds.height * 0.5f) + 60);
        Assets.bigFont.getData().setScale(0.5f);
        Assets.bigFont.draw(game.batch, Assets.starcrashBundle.get("pablo"),
                reneBounds.x + (reneBounds.width * 0.5f) - (Assets.starcrashBundle.get("pablo").length() * 30 * 0.5f),
                reneBounds.y + 60);

        Assets.bigFont.getData().setScale(0.8f);
        Assets.bigFont.draw(game.batch, otho,
                othoBounds.x + (othoBounds.width * 0.5f) - (otho.length() * 40 * 0.5f),
                othoBounds.y + (othoBounds.height * 0.5f) + 60);
        Assets.bigFont.getData().setScale(0.5f);
        Assets.bigFont.draw(game.batch, Assets.starcrashBundle.get("tomas"),
                othoBounds.x + (othoBounds.width * 0.5f) - (Assets.starcrashBundle.get("tomas").length() * 30 * 0.5f),
                othoBounds.y + 60);

        // French shrinks the back label to 0.55. For Spanish the font is set to 0.6 below, while
        // the offset still multiplies by scale, which stays 0.75.
        scale = 0.75f;
        if(game.settings.getCurrentLanguage().equals("fr"))
        {
            scale = 0.55f;
        }

        Assets.bigFont.getData().setScale(scale);
        if(game.settings.getCurrentLanguage().equals("es"))
        {
            Assets.bigFont.getData().setScale(0.6f);
        }
        if(game.settings.getCurrentLanguage().equals("es")){
            // Spanish estimates 45 units per character. Other languages use 55: a 4-character
            // English label gives x = 118 + 157 − 4 × 55 × 0.5 × 0.75 = 192.5 and y = 163.
            Assets.bigFont.draw(game.batch, Assets.starcrashBundle.get("back"),
                    backBounds.x + (backBounds.width * 0.5f) - (Assets.starcrashBundle.get("back").length() * 45 * 0.5f * scale), backBounds.y + 90);
        }
        else{
            Assets.bigFont.draw(game.batch, Assets.starcrashBundle.get("back"),
                    backBounds.x + (backBounds.width * 0.5f) - (Assets.starcrashBundle.get("back").length() * 55 * 0.5f * scale), backBounds.y + 90);

        }

    }

    public void update (){
        // justTouched is true only in the frame a touch starts, so holding a finger does not
        // repeat the action.
        if (Gdx.input.justTouched()){
            // Converts screen pixels to camera units, with y pointing up, so they can be compared
            // with the rectangles.
            guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            if (backBounds.contains(touchPoint.x, touchPoint.y)) {
                if(game.settings.isSoundEnabled()) {
                    Assets.menuClick.play();
                }
                // The new screen is set before this one is disposed. render still finishes this
                // frame's drawing with the game's batch.
                game.setScreen(new MainMenuScreen(game));
                this.dispose();
            }
        }
    }

    @Override
    public void render(float delta) {
        GL20 gl = Gdx.gl;
        // Clears to opaque red before the background is drawn.
        gl.glClearColor(1, 0, 0, 1);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // update runs before begin, so any screen change happens outside the batch's begin/end
        // pair.
        update();
        // The projection is set every frame because the batch belongs to the game, not to this
        // screen.
        game.batch.setProjectionMatrix(guiCam.combined);
        game.batch.begin();
        draw();
        game.batch.end();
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
        // Only sr belongs to this screen. Textures and fonts are held in Assets and stay loaded.
        sr.dispose();
    }
}
