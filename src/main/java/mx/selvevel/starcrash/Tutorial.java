/*
 * Draws the tutorial dialog's localized text, chosen by the key "tutorial" plus the step number,
 * and a small looping animation picked by tutorialDialogNum; it also draws the next/exit label and
 * a smiley on steps 6, 8 and 11. The animation state (moveX, angle, moveFlag, stateTime, timer,
 * shieldRadius) lives in fields and advances once per render call, so motion speed is tied to
 * frame rate rather than elapsed time. stateTime is shared by the explosion, gas and sputnik
 * animations. TutorialScreen reads and writes the public fields and resets angle, moveX and
 * moveFlag when it advances the step.
 */
package mx.selvevel.starcrash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * Rendering of tutorial instructions for first time player
 *
 */
public class Tutorial {
    private Starcrash game;
    /**
     * Current dialog step; steps with no case in render (such as 0, 6, 8 and 11) show only their
     * text.
     */
    public int tutorialDialogNum = 0;
    public boolean isDialogOpen = true;
    private ShapeRenderer sr;
    /**
     * Horizontal offset of the moving rocket, added to its base x each frame; package-visible so
     * TutorialScreen can reset it.
     */
    float moveX= 0;
    private float moveY =0;
    private float stateTime = 0;
    /**
     * Rotation in degrees used by the gear, rocket, vial and black hole animations, depending on
     * the step.
     */
    float angle = 0;
    /**
     * In step 2 it picks the rocking direction; in step 4 it means the gas animation is playing.
     */
    boolean moveFlag = false;
    private long timer = 0;
    /**
     * Shield half-size in step 10, pulsed between 44 and 56.
     */
    private int shieldRadius =45;
    private float rocketHeight= 64;
    private float rocketWidth = 64;
    private boolean reset;
    /**
     * Dialog box in camera coordinates; all step animations are placed relative to it.
     */
    public Rectangle dialogSpace = new Rectangle(183,107,365,271);
    /**
     * Next/exit button area, hit-tested by TutorialScreen after unprojecting touches through the
     * static camera.
     */
    public Rectangle nextBounds = new Rectangle(463,90,135,55);
    public Tutorial(Starcrash game){
        this.game=game;
        sr = new ShapeRenderer();
    }
    public void render(OrthographicCamera cam, SpriteBatch batch){
        batch.setProjectionMatrix(cam.combined);
        // The scale is set on the shared font data, so it stays in effect for later draws with
        // Assets.font until something changes it.
        Assets.font.getData().setScale(0.7f);
        Assets.font.draw(batch,Assets.starcrashBundle.get("tutorial"+ tutorialDialogNum),dialogSpace.x+20,dialogSpace.y+dialogSpace.height -20);
        switch (tutorialDialogNum){
            case 1:
                    // Target planet on the right; the rocket flies toward it.
                    batch.draw(Assets.planets[1],dialogSpace.x+dialogSpace.width-150, dialogSpace.y+ rocketHeight*0.5f, 100,100);
                // Width 365 minus 250 gives 115, so at 2 units a frame the rocket explodes once
                // moveX reaches 116, after 58 frames.
                if(moveX>dialogSpace.width-250  ){
                    renderExplosion(batch, cam);
                    // Once the non-looping explosion has run its full duration, the rocket
                    // restarts from the left.
                    if(stateTime> Assets.explosionAnim.getAnimationDuration()) {
                        stateTime = 0;
                        moveX = 0;
                    }
                }else {
                    // The jetpack skin is drawn narrower with no separate face; other skins draw
                    // the face first so the rocket sprite is layered over it.
                    if(game.skins.get(game.settings.getCurrentShipSkin()).getId() == ShipSkin.JETPACK) {
                        batch.draw(Assets.rocketAtlas, dialogSpace.x + 50 + moveX, dialogSpace.y + 50, rocketWidth* 0.8f*0.63f, rocketHeight*0.8f);

                    } else {
                        batch.draw(Assets.boyFace, dialogSpace.x + 50 + rocketWidth * 0.5f - Assets.boyFace.getRegionWidth() * 0.25f + moveX, dialogSpace.y + 50 + game.skins.get(game.settings.getCurrentShipSkin()).getBoyHeight() * rocketHeight - Assets.boyFace.getRegionHeight() * 0.25f, Assets.boyFace.getRegionWidth() * 0.5f, Assets.boyFace.getRegionHeight() * 0.5f);
                        batch.draw(Assets.rocketAtlas, dialogSpace.x + 50 + moveX, dialogSpace.y + 50, rocketWidth, rocketHeight);
                    }
                    moveX += 2;
                }
                break;
            case 2:
                // Draws the gear rotated about its own center, rocking by the current angle.
                batch.draw(Assets.gearBig, dialogSpace.x+dialogSpace.width*0.5f - Assets.gearBig.getRegionWidth()*0.5f, dialogSpace.y+30, Assets.gearBig.getRegionWidth()*0.5f, Assets.gearBig.getRegionHeight()*0.5f,
                        Assets.gearBig.getRegionWidth(), Assets.gearBig.getRegionHeight(),1,1, angle);
                // The direction flips only after passing ±10, so starting from 0 the angle swings
                // between -11 and 11.
                if(angle >10){
                    moveFlag=false;
                }
                if(angle <-10){
                    moveFlag = true;
                }
                if(moveFlag){
                    angle++;
                }else {

                    angle--;
                }

                break;
            case 3:
                // A zero timer means a new cycle starts now.
                if(timer == 0){
                    timer = TimeUtils.millis();
                }
                // Shows the unpressed button for the first second and the pressed one for the
                // second; after 2000 ms the timer is cleared and the cycle repeats.
                if(TimeUtils.timeSinceMillis(timer) >1000){
                    batch.draw(Assets.igniteButtonPressed,dialogSpace.x+dialogSpace.width*0.5f - Assets.igniteButton.getRegionWidth()*0.5f, dialogSpace.y+30);
                    if(TimeUtils.timeSinceMillis(timer)>2000){
                        timer=0;
                    }
                }else{
                    batch.draw(Assets.igniteButton,dialogSpace.x+dialogSpace.width*0.5f - Assets.igniteButton.getRegionWidth()*0.5f, dialogSpace.y + 30);
                }
                break;
            case 4:
                // Every sprite in this step rotates by angle about the rocket's center so the ship
                // turns in place.
                if(game.skins.get(game.settings.getCurrentShipSkin()).getId() == ShipSkin.JETPACK) {
                    batch.draw(Assets.rocketAtlas, dialogSpace.x + 100 - rocketHeight*0.8f*0.63f*0.5f + moveX, dialogSpace.y + 70,rocketWidth*0.8f*0.63f*0.5f,rocketHeight*0.8f*0.5f,rocketWidth*0.8f*0.63f,rocketHeight*0.8f,1,1, angle);
                } else {
                    // The face is rotated by the same angle as the rocket, using a rotation origin
                    // that differs for the OVNI skin.
                    batch.draw(Assets.boyFace, dialogSpace.x + 100 - rocketWidth * 0.5f + rocketWidth * 0.5f - Assets.boyFace.getRegionWidth() * 0.25f + moveX, dialogSpace.y + 70 + game.skins.get(game.settings.getCurrentShipSkin()).getBoyHeight() * rocketHeight - Assets.boyFace.getRegionHeight() * 0.25f,
                            Assets.boyFace.getRegionWidth() * 0.25f, game.skins.get(game.settings.getCurrentShipSkin()).getId() == ShipSkin.OVNI? rocketHeight*(52f/512): -2, 0.5f * Assets.boyFace.getRegionWidth(), 0.5f * Assets.boyFace.getRegionHeight(), 1, 1, angle);
                    batch.draw(Assets.rocketAtlas, dialogSpace.x + 100 - rocketWidth * 0.5f + moveX, dialogSpace.y + 70, rocketWidth * 0.5f, rocketHeight * 0.5f, rocketWidth, rocketHeight, 1, 1, angle);
                }
                // Steps of 2 from 0 hit -90 and -270 exactly, so the rocket turns until it faces
                // one of those angles and then travels straight.
                if(angle != -90 && angle != -270) {
                    angle -= 2;
                }else{
                    // Straight travel starts or continues the gas animation.
                    moveFlag = true;
                    if(angle == -90){
                        moveX +=2;
                    }
                    else if(angle ==-270){
                        moveX -=2;
                    }
                    // Past 180 the rocket turns again toward -270; with 2-unit steps that happens
                    // at moveX 182.
                    if(moveX > 180){
                        angle -=2;
                    }
                    // On the way back it turns again once moveX drops below zero, heading to -360.
                    if(moveX<0){
                        angle -=2;
                    }
                }
                // Wrapping -360 to 0 lets the next turn stop again at -90.
                if(angle == -360){
                    angle = 0;
                }
                if(moveFlag) {
                    stateTime += Gdx.graphics.getDeltaTime(); //Keep game time and sync the animation speed

                    Assets.currentFrame = Assets.gasAnimation.getKeyFrame(stateTime, true);
                    // Exhaust frame drawn behind the rocket, rotated 180 degrees from it so it
                    // points the opposite way.
                    batch.draw(Assets.currentFrame, dialogSpace.x + 100 - rocketWidth * 0.5f + 0.5f * rocketWidth - Assets.gasTexture.getRegionWidth() / 7 * 0.5f + moveX,
                            dialogSpace.y + 70 + rocketHeight*.5f + 20,
                            Assets.gasTexture.getRegionWidth() / 7 * 0.5f,
                            -20, (Assets.gasTexture.getRegionWidth() / 7),
                            (Assets.gasTexture.getRegionHeight() / 2),
                            1, 1, angle+180);
                    // The flag is set again on every frame of straight travel, so the gas stops
                    // only after one full cycle ends during a turn.
                    if (stateTime > Assets.gasAnimation.getAnimationDuration()) {
                        moveFlag = false;
                        stateTime = 0;
                    }
                }
                break;
            case 5:
                batch.draw(Assets.planets[1],dialogSpace.x+dialogSpace.width-150, dialogSpace.y+ rocketHeight*0.5f, 100,100);
                // Vial near the planet; angle+=2 inside the call turns it 2 degrees per frame.
                batch.draw(Assets.fuelVial,dialogSpace.x+dialogSpace.width-20-Assets.fuelVial.getRegionWidth()*0.5f, dialogSpace.y+60,Assets.fuelVial.getRegionWidth()*0.5f,Assets.fuelVial.getRegionHeight()*0.5f,Assets.fuelVial.getRegionWidth(), Assets.fuelVial.getRegionHeight(),1,1,angle+=2);
                // Same flight and explosion loop as step 1, with the fuel vial added.
                if(moveX>dialogSpace.width-250  ){
                    renderExplosion(batch, cam);
                    if(stateTime> Assets.explosionAnim.getAnimationDuration()) {
                        stateTime = 0;
                        moveX = 0;
                    }
                }else {
                    if(game.skins.get(game.settings.getCurrentShipSkin()).getId() == ShipSkin.JETPACK) {
                        batch.draw(Assets.rocketAtlas, dialogSpace.x + 50 + moveX, dialogSpace.y + 50, rocketWidth* 0.8f*0.63f, rocketHeight*0.8f);
                    } else {
                        batch.draw(Assets.boyFace, dialogSpace.x + 50 + rocketWidth * 0.5f - Assets.boyFace.getRegionWidth()* 0.25f + moveX, dialogSpace.y + 50 + game.skins.get(game.settings.getCurrentShipSkin()).getBoyHeight() * rocketHeight - Assets.boyFace.getRegionHeight() * 0.25f, Assets.boyFace.getRegionWidth() * 0.5f, Assets.boyFace.getRegionHeight() * 0.5f);
                        batch.draw(Assets.rocketAtlas, dialogSpace.x + 50 + moveX, dialogSpace.y + 50, rocketWidth, rocketHeight);
                    }
                    moveX += 2;
                }
                break;
            case 7:
                // Each angle++ runs once per draw, so the three vials sit 1 degree apart and the
                // shared angle grows by 3 each frame.
                batch.draw(Assets.fuelVial,dialogSpace.x+dialogSpace.width*0.5f - Assets.fuelVial.getRegionWidth()*0.5f, dialogSpace.y + 50,Assets.fuelVial.getRegionWidth()*0.5f, Assets.fuelVial.getRegionHeight()*0.5f, Assets.fuelVial.getRegionWidth(), Assets.fuelVial.getRegionHeight(),1,1,angle++);
                batch.draw(Assets.fuelVial,dialogSpace.x+dialogSpace.width*0.5f - Assets.fuelVial.getRegionWidth()*0.5f - 50, dialogSpace.y + 100,Assets.fuelVial.getRegionWidth()*0.5f, Assets.fuelVial.getRegionHeight()*0.5f, Assets.fuelVial.getRegionWidth(), Assets.fuelVial.getRegionHeight(),1,1,angle++);
                batch.draw(Assets.fuelVial,dialogSpace.x+dialogSpace.width*0.5f - Assets.fuelVial.getRegionWidth()*0.5f + 50, dialogSpace.y + 100,Assets.fuelVial.getRegionWidth()*0.5f, Assets.fuelVial.getRegionHeight()*0.5f, Assets.fuelVial.getRegionWidth(), Assets.fuelVial.getRegionHeight(),1,1,angle++);
                break;
            case 9:
                // Sputnik animation loops and is drawn rotated -90 degrees; the black hole spins 1
                // degree per frame.
                stateTime += Gdx.graphics.getDeltaTime(); //Keep game time and sync the animation speed
                Assets.currSputnikFrame = Assets.sputnikAnim.getKeyFrame(stateTime, true);
                batch.draw(Assets.currSputnikFrame,dialogSpace.x+50, dialogSpace.y+30,Assets.currSputnikFrame.getRegionWidth()*0.5f , Assets.currSputnikFrame.getRegionHeight()*0.5f,Assets.currSputnikFrame.getRegionWidth(),Assets.currSputnikFrame.getRegionHeight(), 1,1,-90);
                batch.draw(Assets.bHole,dialogSpace.x+dialogSpace.width-150,dialogSpace.y+30,60,60,120,120,1,1,angle++);
                break;
            case 10:
                batch.draw(Assets.boyFace, dialogSpace.x + dialogSpace.width*0.5f - Assets.boyFace.getRegionWidth()*0.25f, dialogSpace.y + 30 + game.skins.get(game.settings.getCurrentShipSkin()).getBoyHeight()*rocketHeight - Assets.boyFace.getRegionHeight()*0.25f, Assets.boyFace.getRegionWidth()*0.5f, Assets.boyFace.getRegionHeight()*0.5f);
                batch.draw(Assets.rocketAtlas,dialogSpace.x+dialogSpace.width*0.5f - rocketWidth*0.5f, dialogSpace.y + 30, rocketWidth, rocketHeight);
                // Shield drawn as a square of side 2*shieldRadius, centered on the rocket's
                // mid-height.
                batch.draw(Assets.shield, dialogSpace.x+dialogSpace.width*0.5f-shieldRadius,dialogSpace.y+30+rocketHeight*0.5f-shieldRadius,2*shieldRadius,2*shieldRadius);
                // Starting at 45 with reset false, the radius grows to 56, shrinks to 44, then
                // grows again.
                if(shieldRadius<45){
                    reset = false;
                }
                if(shieldRadius>55){
                    reset = true;
                }
                if(!reset) {
                        shieldRadius++;
                }else{
                    shieldRadius--;
                }

                break;
        }

    }
    /**
     * Centers the label by estimating its width as character count times letterWidth; for example,
     * a 4-character label at width 15 starts 30 left of the button's center x, 463 + 67.5 = 530.5.
     */
    public void renderNext(SpriteBatch batch, OrthographicCamera cam){
        int letterWidth = 15;
        batch.setProjectionMatrix(cam.combined);
        // Any language other than "en" uses a narrower per-letter estimate of 10.
        if(!game.settings.getCurrentLanguage().equals("en")){
            letterWidth = 10;
        }
        // The last step, 11, shows the exit label instead of next.
        if(tutorialDialogNum != 11) {
            Assets.font.draw(batch, Assets.starcrashBundle.get("next"), nextBounds.x + nextBounds.width * 0.5f - Assets.starcrashBundle.get("next").length() * letterWidth * 0.5f, nextBounds.y + nextBounds.height * 0.5f + 10);
        }else {
            Assets.font.draw(batch, Assets.starcrashBundle.get("exit"), nextBounds.x + nextBounds.width * 0.5f - Assets.starcrashBundle.get("exit").length() * letterWidth * 0.5f, nextBounds.y + nextBounds.height * 0.5f + 10);
        }
    }
    /**
     * Draws the explosion frame at the rocket's current x, lowered by half the rocket height; the
     * animation does not loop, so past its duration getKeyFrame holds the last frame until the
     * caller resets stateTime.
     */
    public void renderExplosion(SpriteBatch batch, OrthographicCamera cam){
        stateTime += Gdx.graphics.getDeltaTime(); //Keep game time and sync the animation speed
        Assets.currExplosionFrame = Assets.explosionAnim.getKeyFrame(stateTime, false);
        batch.draw(Assets.currExplosionFrame, dialogSpace.x + 50 +moveX, dialogSpace.y+50 - rocketHeight*0.5f);
    }
    public void renderSuccess(SpriteBatch batch, OrthographicCamera staticCam){
        // The smiley marks steps 6, 8 and 11, drawn in fixed screen coordinates through the static
        // camera.
        if(tutorialDialogNum ==6 || tutorialDialogNum == 8 || tutorialDialogNum == 11) {
            batch.setProjectionMatrix(staticCam.combined);
            batch.draw(Assets.smileyFace, 526, 228, 156,156);
        }
    }
}
