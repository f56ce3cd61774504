/*
 * Turns touches and keys into rocket control and pause or exit state. checkTouch reads the live
 * touch state, maps up to two pointers from screen pixels into an 800x480 virtual space and passes
 * each to calculateTouch, where the right-hand button thrusts and a touch on the left half steers
 * through a floating joystick. The InputProcessor callbacks set rotation from the arrow keys,
 * toggle pause on back or escape, and test releases against the menu, resume and exit regions held
 * by Space. checkTap restarts a round on any touch, leaving a bonus stage first.
 */
package mx.selvevel.starcrash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.ArrayList;

public class InputController implements InputProcessor{
    public float joystickX;
    public float joystickY;
    public float joystickAngle;
    public float actualAngle;
    /**
     * Time in ms of the last release while the joystick was floating, or 0 once re-anchored;
     * checkTouch compares it against the 500 ms joystickResetTimer.
     */
    private long timerJoystick;
    private long joystickResetTimer = 500;
    /**
     * First and second pointer positions in 800x480 virtual units, rewritten on each check.
     */
    public Vector2 touch = new Vector2();
    public Vector2 touchPos2 = new Vector2();
    /**
     * Button centres, in virtual units, are set in the constructor; each thrust point sits
     * buttonRadius + 150 = 246 above its button, e.g. buttonThrust1 = (79, 362).
     */
    public Vector2 buttonPos1 = null;
    public Vector2 buttonPos2 = null;
    public Vector2 buttonThrust1 = null;
    public Vector2 buttonThrust2 = null;
    public Vector2 joystickCenter = null;
    public float buttonRadius = 96;
    public float buttonThrustR = 96;
    public float lastAngle = 0;
    public boolean isZooming = false;
    public boolean isPause = false;
    public boolean exit = false;

    private Space space;
    Rocket rocket;
    ArrayList<Planet> planets;
    private float ratioX;
    private float ratioY;

    private long deltaTime;
    private long start;
    private long end;

    public InputController(Space space) {
        this.space = space;
        this.rocket = space.getRocket();
        this.planets = space.getPlanets();
        // Scale from real pixels to the 800x480 layout; on a 1600x960 screen both are 2.0, so
        // pixel x 1600 maps to 800.
        this.ratioX = Gdx.graphics.getWidth() / 800f;
        this.ratioY = Gdx.graphics.getHeight() / 480f;

        if (this.buttonPos1 == null) {
            buttonPos1 = new Vector2(79, 116);
            buttonThrust1 = new Vector2(buttonPos1.x, buttonPos1.y + buttonRadius + 150);
            // joystickCenter shares the buttonPos1 object, and later code compares by reference
            // (==) to tell this anchored state from a floating centre made on touch.
            joystickCenter = buttonPos1;
        }
        if (this.buttonPos2 == null) {
            buttonPos2 = new Vector2(704, 96);
            buttonThrust2 = new Vector2(buttonPos2.x, buttonPos2.y + buttonRadius + 150);
        }
    }

    public void checkTouch(float delta) {
        // With no touch, thrust stops, and the joystick re-anchors only after 500 ms, so a quick
        // lift and retouch keeps the previous floating centre.
        if (!Gdx.input.isTouched()) {
            rocket.isThrusting = false;
            if (TimeUtils.timeSinceMillis(timerJoystick) > joystickResetTimer) {
                joystickCenter = buttonPos1;
                timerJoystick = 0;
            }
        } if (Gdx.input.isTouched()) {
            touch.x = Gdx.input.getX() / ratioX;
            // Input Y grows downward while the layout grows upward, so it is flipped; with height
            // 480 and ratio 1, getY 0 gives y 480.
            touch.y = (Gdx.graphics.getHeight() - Gdx.input.getY()) / ratioY;
            // The second pointer is tested too, so one thumb can steer while the other holds
            // thrust.
            if (Gdx.input.isTouched(1)) {
                touchPos2.x = Gdx.input.getX(1) / ratioX;
                touchPos2.y = (Gdx.graphics.getHeight() - Gdx.input.getY(1)) / ratioY;
                if (buttonPos1 != null && buttonPos2 !=null) {
                    calculateTouch(touchPos2);
                }
            }
            if (buttonPos1 != null && buttonPos2 !=null) {
                calculateTouch(touch);
            }
        }
        // Holding DPAD_UP thrusts on every check; keyUp clears isThrusting on release.
        if(Gdx.input.isKeyPressed(Input.Keys.DPAD_UP)) {
            rocket.thrust();
        }
    }

    public void calculateTouch(Vector2 touchPos) {
        // Square hit test of side 2 * buttonRadius around buttonPos2, with strict bounds: x in
        // (608, 800), y in (0, 192).
        if (touchPos.x > buttonPos2.x - buttonRadius && touchPos.x < buttonPos2.x + buttonRadius && touchPos.y >
                buttonPos2.y - buttonRadius && touchPos.y < buttonPos2.y + buttonRadius) {
            rocket.thrust();
        }
        // Steering needs the touch on the left half of the real screen (touchPos.x * ratioX
        // restores pixels), no pause, and the first pointer in touch outside space.menuBounds;
        // anything else stops rotation.
        if (touchPos.x * ratioX < Gdx.graphics.getWidth() * 0.5f && !isPause && !(touch.x > space.menuBounds.x && touch.x
                < space.menuBounds.x + space.menuBounds.width && touch.y > space.menuBounds.y && touch.y < space.menuBounds
                .y + space.menuBounds.height)) {
            // The first steering touch after anchoring puts the centre under the finger, so later
            // angles are measured from where it landed.
            if (joystickCenter == buttonPos1) {
                joystickCenter = new Vector2(touchPos.x, touchPos.y);
            }
            joystickX = touchPos.x - joystickCenter.x;
            joystickY = touchPos.y - joystickCenter.y;
            // The angle is set only when both offsets are non-zero, e.g. offset (10, 10) gives 45
            // degrees; joystickAngle keeps the change since the previous angle.
            if (joystickX != 0 && joystickY != 0) {
                actualAngle = MathUtils.atan2(joystickY, joystickX) * MathUtils.radiansToDegrees;
                joystickAngle = actualAngle - lastAngle;
                lastAngle = actualAngle;
                rocket.angle = actualAngle;
            }
            else {
                rocket.rotation = 0;
            }
        } else {
            rocket.rotation = 0;
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        start = TimeUtils.millis();
        switch (keycode) {
            case Input.Keys.DPAD_LEFT:
                // Arrow keys set a fixed rotation of plus or minus 10; keyUp zeroes it when any
                // key is released.
                rocket.rotation = 10;
                break;
            case Input.Keys.DPAD_RIGHT:
                rocket.rotation = -10;
                break;
        }
        // Returning false reports each event as unhandled.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Any key release stops rotation; back and escape both toggle pause with a click when
        // sound is on.
        rocket.rotation = 0;
        switch (keycode) {
            case Input.Keys.DPAD_UP:
                rocket.isThrusting = false;
                break;
            case Input.Keys.BACK:
                if (space.game.settings.isSoundEnabled()) Assets.menuClick.play();
                if(isPause) isPause = false;
                else isPause = true;
                break;
            case Input.Keys.ESCAPE:
                if (space.game.settings.isSoundEnabled()) Assets.menuClick.play();
                if(isPause) isPause = false;
                else isPause = true;
                break;
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // A release stops rotation and thrust, then re-reads pointer 0 to test the pause menu;
        // resume is tested first and clears isPause, so the same release cannot also hit exit.
        rocket.rotation = 0;
        rocket.isThrusting = false;
                touch.x = Gdx.input.getX() / ratioX;
                touch.y = (Gdx.graphics.getHeight() - Gdx.input.getY()) / ratioY;
                if(isPause && touch.x > space.pResumeText.x && touch.x < space.pResumeText.x + space.pResumeText.width &&
                        touch.y > space.pResumeText.y && touch.y < space.pResumeText.y + space.pResumeText.height) {
                    isPause = false;
                    if(space.game.settings.isSoundEnabled()) Assets.menuClick.play();
                }

        if(isPause && touch.x > space.pExitText.x && touch.x < space.pExitText.x + space.pExitText.width &&
                touch.y > space.pExitText.y && touch.y < space.pExitText.y + space.pExitText.height) {
            exit = true;
            if(space.game.settings.isSoundEnabled()) Assets.menuClick.play();
        }

        if(!isPause && touch.x > space.menuBounds.x && touch.x < space.menuBounds.x + space.menuBounds.width &&
                touch.y > space.menuBounds.y && touch.y < space.menuBounds.y + space.menuBounds.height) {
            if(space.game.settings.isSoundEnabled())Assets.menuClick.play();
            isPause = true;
        }

        // When the joystick was floating, the release starts the re-anchor timer and stores the
        // rocket angle so the next joystickAngle delta starts from it.
        if (joystickCenter != buttonPos1) {
            timerJoystick = TimeUtils.millis();
            lastAngle = rocket.angle;
        }

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Any touch restarts the round; from a bonus stage it first swaps a playing bonus loop for the
     * space loop, restores the background and clears isBonusStage before resetGame.
     */
    public void checkTap() {
        if (Gdx.input.isTouched()) {
            if (space.isBonusStage) {
                if (Assets.bonusStageLoop.isPlaying()) {
                    Assets.bonusStageLoop.stop();
                    Assets.spaceMusicLoop.play();


                }
                space.sprite.setRegion(Assets.background);
                space.isBonusStage = false;
            }
            space.resetGame();
        }
    }
}
