/*
 * Runs the interactive tutorial: it starts a Space at level 1 with tutorialLevel 1, then each
 * frame clears the screen, draws through SpaceRenderer and checks for taps on the dialog's next
 * button. Each tap advances the Tutorial step, capped at 11, and resets its animation state.
 * Depending on space.tutorialLevel, reaching step 6, 8 or 11 closes the dialog so the player can
 * play. Steps 8 and 11 also replace the Space and renderer with new ones. At tutorialLevel 4 a tap
 * opens the main menu.
 */
package mx.selvevel.starcrash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;

public class TutorialScreen implements Screen {
    private Starcrash starcrash;
    private Space space;
    private SpaceRenderer renderer;
    private Vector3 touchPoint;
    public TutorialScreen(Starcrash game){
        // Catching the back key keeps the platform from handling it by itself while the tutorial
        // runs.
        Gdx.input.setCatchBackKey(true);
        this.starcrash = game;
        this.space = new Space(starcrash,1);
        space.tutorialLevel =1;
        this.renderer = new SpaceRenderer(space, starcrash);
        touchPoint = new Vector3();
    }
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0.2f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Input is handled after drawing, so a tap's changes show on the next frame.
        renderer.render(delta);
        update();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        if (starcrash.settings.isMusicEnabled()) {
            Assets.spaceMusicLoop.play();
        }
        if (Assets.mainMenuLoop.isPlaying()) {
            Assets.mainMenuLoop.stop();
        }

    }

    @Override
    public void hide() {
        if (Assets.spaceMusicLoop.isPlaying()) {
            Assets.spaceMusicLoop.stop();
        }
    }

    @Override
    public void pause() {
        if (starcrash.settings.isMusicEnabled() && Assets.spaceMusicLoop.isPlaying()) {
            Assets.spaceMusicLoop.pause();
        }

    }

    @Override
    public void resume() {
        if (starcrash.settings.isMusicEnabled()) {
            Assets.spaceMusicLoop.play();
        }
    }

    @Override
    public void dispose() {
        // Disposes the shared music asset, so it cannot be played again after this.
        Assets.spaceMusicLoop.dispose();
    }
    public void update(){
        if (Gdx.input.justTouched()) {
            // Converts the touch to static-camera coordinates, the same space nextBounds is
            // defined in.
            renderer.staticCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            if (renderer.tutorial.isDialogOpen && renderer.tutorial.nextBounds.contains(touchPoint.x, touchPoint.y)) {
                Assets.menuClick.play();
                renderer.tutorial.angle = 0;
                renderer.tutorial.moveX = 0;
                renderer.tutorial.tutorialDialogNum++;
                renderer.tutorial.moveFlag = false;
                // Caps the step at 11, the final step.
                if(renderer.tutorial.tutorialDialogNum >11){
                    renderer.tutorial.tutorialDialogNum = 11;
                }
            switch (space.tutorialLevel){
                case 1:
                    if(renderer.tutorial.tutorialDialogNum ==6){//stop the rocket
                        renderer.tutorial.isDialogOpen = false;
                        // Zeroing the velocity holds the rocket still when play starts at step 6.
                        space.rocket.velocity.x = 0;
                        space.rocket.velocity.y = 0;
                    }
                    break;
                case 2:
                    if(renderer.tutorial.tutorialDialogNum ==8){//boot 2nd space
                        space = new Space(starcrash,3);
                        space.tutorialLevel = 2;
                        // A new SpaceRenderer builds a new Tutorial starting at step 0, so the
                        // step is set back to 8 and its dialog is closed.
                        renderer = new SpaceRenderer(space,starcrash);
                        renderer.tutorial.isDialogOpen =false;
                        renderer.tutorial.tutorialDialogNum = 8;
                    }
                    break;
                case 3:
                    if(renderer.tutorial.tutorialDialogNum ==11){//boot 3rd tutorial space
                        space = new Space(starcrash,5);
                        space.tutorialLevel = 3;
                        // Level 5 starts with the shield up and the given sputnik timings for the
                        // black hole section.
                        space.rocket.isShieldUp = true;//turn on shield for sputnik blackhole space
                        space.sputnikDownTime =10000;
                        space.sputnik.stint =2000;
                        renderer = new SpaceRenderer(space,starcrash);
                        renderer.tutorial.isDialogOpen =false;
                        renderer.tutorial.tutorialDialogNum = 11;
                    }
                    break;
                case 4: //display main menu after complete
                starcrash.setScreen(new MainMenuScreen(starcrash));
                break;
            }
            }

        }
    }
}
