/*
 * Hosts play: the constructor builds a Space (given 50) and a SpaceRenderer over it, and each
 * frame clears to dark blue before handing the delta to that renderer. Lifecycle calls swap menu
 * music for the space loop and pause or resume it when music is enabled.
 */
package mx.selvevel.starcrash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

public class GameScreen implements Screen{
    private Starcrash starcrash;
    private Space space;
    private SpaceRenderer renderer;

    public GameScreen(Starcrash starcrash) {
        // Catching the back key makes libGDX report it as a key event instead of leaving the app.
        Gdx.input.setCatchBackKey(true);
        this.starcrash = starcrash;
        space = new Space(starcrash, 50);
        renderer = new SpaceRenderer(space, starcrash);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0f, .2f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        renderer.render(delta);
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        if (Assets.mainMenuLoop.isPlaying()) Assets.mainMenuLoop.stop();
        if(starcrash.settings.isMusicEnabled()) Assets.spaceMusicLoop.play();
        if (starcrash.getGpgs() != null) starcrash.getGpgs().achievementUnlocked
                (GooglePlayServicesInterface.StarcrashAchievements.FIRST_CRASHERS);
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {
        if (starcrash.settings.isMusicEnabled()) Assets.spaceMusicLoop.pause();
    }

    @Override
    public void resume() {
        if (starcrash.settings.isMusicEnabled()) Assets.spaceMusicLoop.play();
    }

    @Override
    public void dispose() {
        Assets.spaceMusicLoop.dispose();
    }
}
