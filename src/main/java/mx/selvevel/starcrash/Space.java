/*
 * Holds one play session's world: a rocket, a sputnik, obstacle planets, and small collectible
 * objectives. Obstacles are laid out once in a widening spiral, one objective is scattered beside
 * each, and both are indexed in a quadtree bounded by the spiral's padded extent. detectCollisions
 * queries that tree around the rocket and fills returnObjects, which calculateGravity and
 * getNearestPlanetToRocket then read, so it must run first in a frame. Crashes, shield bounces,
 * pickups, bonus-stage entry and resets all mutate shared counters here: score, pointsShield,
 * shieldUpPoints, gConstant and the animation clocks.
 */
package mx.selvevel.starcrash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class Space {

    Rocket rocket = null;
    Sputnik sputnik = null;
    /**
     * Obstacles: overlapping one crashes or bounces the rocket, and each one pulls it in
     * calculateGravity.
     */
    ArrayList<Planet> planets = new ArrayList<Planet>();
    /**
     * Collectibles built from Circles, one per planet; a picked one is removed and the quadtree is
     * rebuilt without it.
     */
    ArrayList<Planet> objectives = new ArrayList<Planet>();
    // user score
    int score = 0;
    int bestScore = 0;
    /**
     * When false, calculateGravity only advances the rocket without applying any pull.
     */
    public boolean isGravityOn = true;
    // time since ship exploded
    private float stateTime = 0;
    public OrthographicCamera cam;
    /**
     * Rebuilt from planets and objectives in createSpace and again after every pickup.
     */
    public Quadtree spacePartition;
    public Rectangle viewPort;
    /**
     * Set only by the first generatePlanets run, because later runs return early; it stays as the
     * quadtree bounds afterwards.
     */
    public Rectangle dimensions;
    public Planet sun;
    public Rectangle menuBounds;
    public Rectangle pResumeText;
    public Rectangle pExitText;
    public Rectangle pDebugText;
    public Texture background;
    public boolean isBonusStage;
    public boolean isStageCompleted;
    /**
     * Millisecond timestamp taken when the bonus stage is entered.
     */
    public long bonusTimer;
    /**
     * killRocket restores this and bonusLimitScore from their Init copies.
     */
    public long bonusTimerLimit;
    public long bonusTimerLimitInit;
    public long sputnikDownTime;
    public Starcrash game;
    public Sprite sprite;
    /**
     * Scales the gravitational pull. It starts at 0.1, grows on each pickup up to 2, and is reset
     * to 0.1 by resetGame outside the bonus stage or to 0.5 by resetTutorialLevel.
     */
    public float gConstant;


    /**
     * MathUtils.random(9) returns 0..9 inclusive, which indexes all ten values; a new value would
     * only be picked if that bound changed with it.
     */
    public enum PlanetTextures {
        MARTE,
        EUROPA,
        MERCURIO,
        NEPTUNO,
        TITAN,
        RUSTED1,
        RUSTED2,
        STAR1,
        STAR2,
        BLACKHOLE
    }

    /**
     * Clock for the flying-boy animation, advanced by drawBoyFlying and zeroed on every reset.
     */
    public float stateBoyAnimTime = 0;
    /**
     * Grows 0.01 per drawBoyFlying call up to 0.5; resets set it back to 0.1, so it reaches the
     * cap after 40 calls.
     */
    private float boyScale = 0.05f;

    /**
     * Popup state for "+1"/"+2": scale grows toward 0.4 and alpha fades over one second from
     * timerScoreShow, after which all four fields reset.
     */
    private float scoreScale = 0.1f;
    private float scoreBlending = 1f;
    private boolean isScoreShowing = false;
    private long timerScoreShow = 0;

    public int bonusScore;
    public int bonusLimitScore;
    public int bonusLimitScoreInit;
    /**
     * Pickups made while the shield is up; reaching exactly 50 unlocks an achievement and a skin.
     * Zeroed when the shield absorbs a hit.
     */
    public int shieldUpPoints = 0;

    /**
     * Kept so the score popup can keep drawing at this vial after it leaves objectives.
     */
    private Planet lastPickedVial;
    /**
     * Pickups since the shield was last lost; the shield rises when this reaches exactly 5.
     */
    private int pointsShield = 0;
    public int numPlanets = 0;
    /**
     * 0 means no tutorial; 1 to 4 are steps advanced by isTutorialCompleted.
     */
    public int tutorialLevel = 0;
    public Tutorial tutorial;
    public boolean isGameEnded = false;

    /**
     * game must already have settings, because createSpace reads them. The sprite is sized
     * 800x480, the same size as the camera viewport built in detectCollisions.
     */
    public Space(Starcrash game, int numPlanets) {
        this.background = Assets.background;
        this.isBonusStage = false;
        this.isStageCompleted = false;
        this.bonusScore = 0;
        this.bonusLimitScore = 5;
        this.bonusLimitScoreInit = bonusLimitScore;
        this.bonusTimer = 0;
        this.bonusTimerLimit = 20000; // 20''
        this.bonusTimerLimitInit = bonusTimerLimit;
        this.sputnikDownTime = 60000; // 60''
        this.gConstant = 0.1f;
        this.game = game;
        TextureRegion bg = new TextureRegion(background, 0, 0, background.getWidth(), background.getHeight());
        sprite = new Sprite(bg);
        sprite.setSize(800, 480);
        this.numPlanets = numPlanets;
        // Runs last because it needs numPlanets and game to be set.
        createSpace();
    }

    public Rocket getRocket() {
        return rocket;
    }

    public ArrayList<Planet> getPlanets() {
        return this.planets;
    }

    /**
     * Rocket and sputnik are created only once and reused. Planets survive resets because
     * generatePlanets returns early, but generateObjectives appends one objective per planet each
     * time, so callers clear objectives before calling this. dimensions must exist before the
     * Quadtree is built.
     */
    public void createSpace() {
        if (rocket == null)
            rocket = new Rocket(new Vector2(20, 20));
        if (sputnik == null)
            sputnik = new Sputnik(new Vector2(100, 20));
        rocket.isDebug = game.settings.isDebugEnabled();
        // Callers such as resetGame overwrite this afterwards with IDLE.
        rocket.state = Rocket.State.MOVING;
        generatePlanets(numPlanets);
        generateObjectives();
        spacePartition = new Quadtree(0, dimensions);
        spacePartition.clear();
        for (int i = 0; i < planets.size(); i++)
            spacePartition.insert(planets.get(i));
        for (int i = 0; i < objectives.size(); i++)
            spacePartition.insert(objectives.get(i));
    }

    /**
     * Generate planets based on pattern
     *
     * @param numPlanets - Number of planets to generate
     */
    public void generatePlanets(int numPlanets) {
        if (planets.size() > 0)
            return;
        int radius;
        float angle;
        int xPosition;
        int yPosition;
        int initPointX = 0;
        int initPointY = 0;
        int decrement = numPlanets / 10;
        radius = 500;
        angle = 0;
        int maxX = 0, minX = 0, maxY = 0, minY = 0;
        int degRange = 0;

        for (int i = 0; i < numPlanets; i++) {
            // Planet radius, 30 to 80.
            int radRand = MathUtils.random(30, 80);
            angle += MathUtils.random(50 - degRange, 80 - degRange)
                    * MathUtils.degreesToRadians;
            xPosition = (int) (radius * Math.cos(angle));
            yPosition = (int) (radius * Math.sin(angle));
            // a full turn moves the spiral to a wider ring
            if (angle * MathUtils.radiansToDegrees > 360) {
                radius += MathUtils.random(200, 600);
                angle = 0;
                // Compound assignment on an int truncates the result, so degRange goes 0, 9, 18,
                // 27: each new ring uses steps 9 degrees smaller.
                degRange += 9.5;
            } else
                planets.add(new Planet(xPosition + initPointX, yPosition
                        + initPointY, radRand, PlanetTextures.values()[MathUtils
                        .random(9)]));
            // Extents include dropped points, and the bounds start at 0, so the box always
            // contains the origin.
            if(xPosition > maxX)
                maxX = xPosition;
            if(xPosition < minX)
                minX = xPosition;
            if(yPosition > maxY)
                maxY = yPosition;
            if(yPosition < minY)
                minY = yPosition;
        }

        // Bounding box of the spiral padded by 300 on every side; it becomes the quadtree bounds.
        dimensions = new Rectangle(minX - 300, minY - 300, maxX - minX + 600, maxY - minY + 600);


        // With more than 10 requested, adds twelve extra planets, three near each corner of
        // dimensions: one inset 200 on both axes and two more shifted along the box edges. The
        // lower-left three have radius 100; the rest are random 30 to 100.
        if (numPlanets > 10) {
            //corners
            planets.add(new Planet(dimensions.x + 200, dimensions.y + 200, 100,
                    PlanetTextures.values()[MathUtils.random(9)]));
            planets.add(new Planet(dimensions.x + 800, dimensions.y + 200, 100,
                    PlanetTextures.values()[MathUtils.random(9)]));
            planets.add(new Planet(dimensions.x + 200, dimensions.y + 800, 100,
                    PlanetTextures.values()[MathUtils.random(9)]));


            planets.add(new Planet(dimensions.x + 200, dimensions.y + dimensions.height - 200,
                    MathUtils.random(30, 100),
                    PlanetTextures.values()[MathUtils.random(9)]));
            planets.add(new Planet(dimensions.x + 700, dimensions.y + dimensions.height - 200,
                    MathUtils.random(30, 100),
                    PlanetTextures.values()[MathUtils.random(9)]));
            planets.add(new Planet(dimensions.x + 200, dimensions.y + dimensions.height - 820,
                    MathUtils.random(30, 100),
                    PlanetTextures.values()[MathUtils.random(9)]));


            planets.add(new Planet(dimensions.x + dimensions.width - 200, dimensions.y + 200,
                    MathUtils.random(30, 100),
                    PlanetTextures.values()[MathUtils.random(9)]));
            planets.add(new Planet(dimensions.x + dimensions.width - 700, dimensions.y + 200,
                    MathUtils.random(30, 100),
                    PlanetTextures.values()[MathUtils.random(9)]));
            planets.add(new Planet(dimensions.x + dimensions.width - 200, dimensions.y + 820,
                    MathUtils.random(30, 100),
                    PlanetTextures.values()[MathUtils.random(9)]));


            planets.add(new Planet(dimensions.x + dimensions.width - 200, dimensions.y + dimensions.height - 200,
                    MathUtils.random(30, 100),
                    PlanetTextures.values()[MathUtils.random(9)]));
            planets.add(new Planet(dimensions.x + dimensions.width - 700, dimensions.y + dimensions.height - 200,
                    MathUtils.random(30, 100),
                    PlanetTextures.values()[MathUtils.random(9)]));
            planets.add(new Planet(dimensions.x + dimensions.width - 200, dimensions.y + dimensions.height - 820,
                    MathUtils.random(30, 100),
                    PlanetTextures.values()[MathUtils.random(9)]));

        }
    }

    /**
     * Puts one 10-unit objective diagonally beside each planet: planet radius plus a random 20 to
     * 100 on each axis. On a coin flip all three are negated, moving it to the lower-left side.
     * For example, a planet at (250, 433) with radius 50, randX 30 and randY 60 gives (330, 543)
     * or (170, 323).
     */
    private void generateObjectives() {
        if (planets.size() == 0)
            return;
        float x, y, radius, randX, randY;
        for (Planet planet : planets) {
            x = planet.getPosition().x;
            y = planet.getPosition().y;
            radius = planet.getRadius();
            randX = MathUtils.random(20, 100);
            randY = MathUtils.random(20, 100);
            if (MathUtils.random(1) == 1) {
                radius *= -1;
                randX *= -1;
                randY *= -1;
            }

            Circle circle = new Circle(x + radius + randX, y + radius + randY, 10f);
            this.objectives.add(new Planet(circle));
        }
    }

    /**
     * Filled by detectCollisions each frame and read afterwards by calculateGravity and
     * getNearestPlanetToRocket.
     */
    List<Planet> returnObjects = new ArrayList<Planet>();

    /**
     * Once the sputnik is leaving or has left, flying into its goal area starts the bonus stage.
     * The rocket is stopped, the background is swapped, the timer is stamped and the world is
     * rebuilt. isBonusStage is set before resetGame, so score and shield survive. The music swap
     * comes after resetGame; otherwise resetGame would see the bonus loop playing and switch
     * straight back.
     */
    public void detectCollisions(ShapeRenderer debugRenderer) {
        // entering the black hole starts the bonus stage
        if((sputnik.state == Sputnik.State.LEAVING || sputnik.state == Sputnik.State.LEFT) && !isBonusStage){
            if(Intersector.overlaps(sputnik.goal, rocket.box)){
                if(game.getGpgs() != null)
                    game.getGpgs().achievementUnlocked(GooglePlayServicesInterface.StarcrashAchievements.ENTER_THE_VOID);

                this.rocket.velocity.x = 0;
                this.rocket.velocity.y = 0;
                isBonusStage = true;
                isStageCompleted = false;
                background = Assets.bonusStageBackground;
                TextureRegion bg = new TextureRegion(background, 0, 0, background.getWidth(), background.getHeight());
                sprite = new Sprite(bg);
                sprite.setSize(800,480);
                bonusTimer = TimeUtils.millis();
                sputnik.holeSize = 20f;
                resetGame();
                if(Assets.spaceMusicLoop.isPlaying()){
                    Assets.spaceMusicLoop.stop();
                    Assets.bonusStageLoop.play();
                }
            }
        }

        // 800x480 rectangle centred on the rocket, matching the sprite size.
        viewPort = new Rectangle(rocket.position.x - 400, rocket.position.y - 240, 800, 480);
        returnObjects.clear();
        returnObjects = spacePartition.retrieve(returnObjects, rocket.box);

        List<Planet> nearObjects = new ArrayList<Planet>();
        // Four 50x50 probes offset 300 on x and 220 on y from the rocket box. They pull in planets
        // from neighbouring quadtree nodes, so gravity also feels bodies beyond the rocket's own
        // node.
        Rectangle[] offsetRect = new Rectangle[4];
        offsetRect[0] = new Rectangle(rocket.box.x - 200 - 100, rocket.box.y
                - 120 - 100, 50, 50);
        offsetRect[1] = new Rectangle(rocket.box.x - 200 - 100, rocket.box.y
                + 120 + 100, 50, 50);
        offsetRect[2] = new Rectangle(rocket.box.x + 200 + 100, rocket.box.y
                - 120 - 100, 50, 50);
        offsetRect[3] = new Rectangle(rocket.box.x + 200 + 100, rocket.box.y
                + 120 + 100, 50, 50);
        for (int i = 0; i < offsetRect.length; i++) {
            nearObjects = spacePartition.retrieve(nearObjects, offsetRect[i]);
            // Removing objects already gathered leaves only new ones. An empty remainder satisfies
            // containsAll, so nothing is added and no duplicates enter returnObjects.
            nearObjects.removeAll(returnObjects);
            if (!returnObjects.containsAll(nearObjects))
                returnObjects.addAll(nearObjects);
            nearObjects.clear();
        }

        for (int x = 0; x < returnObjects.size(); x++) {
            boolean isCollision = Intersector.overlaps(returnObjects.get(x)
                    , rocket.getBox());
            Planet cPlanet;
            cPlanet = returnObjects.get(x);
            // Hitting an obstacle always ends the loop, so at most one planet is handled per
            // frame. Without a shield the rocket is pushed clear and killed. With one, the shield
            // absorbs the hit: pickup counters reset and the rocket is pushed clear and then
            // reflected.
            if (isCollision && !cPlanet.isObjective()) {
                if (!rocket.isShieldUp) {
                    // Moves the rocket out of the planet first, so the next frame's overlap test
                    // does not count the same hit again.
                    avoidSecondHit(cPlanet);
                    killRocket();
                    if (game.settings.isSoundEnabled())   Assets.explosion.play();
                    sputnik.state = Sputnik.State.IDLE;
                    break;
                } else {
                    shieldUpPoints = 0;
                    pointsShield = 0;
                    avoidSecondHit(cPlanet);
                    calculateBounce(cPlanet);
                    rocket.isShieldBursting = true;
                    rocket.isShieldUp = false;
                    rocket.boyState = Rocket.BoyState.SAD;
                    if (game.settings.isSoundEnabled())
                        Assets.shieldDown.play();
                    break;
                }
            } else if (cPlanet.isObjective() && isCollision) {
                if(rocket.isShieldUp){
                    shieldUpPoints++;
                    if(shieldUpPoints == 50){
                        if(game.getGpgs() != null)
                            game.getGpgs().achievementUnlocked(GooglePlayServicesInterface.StarcrashAchievements.SHIELDS_AT_100);
                        if(!ShipSkin.isSkinUnlocked(ShipSkin.OVNI, game.settings.getShipsUnlocked())){
                            game.settings.setShipsUnlocked(700);
                            game.skins.get(ShipSkin.OVNI).setLock(false);
                        }
                    }
                }
                isScoreShowing = true;
                lastPickedVial = cPlanet;
                objectives.remove(cPlanet);
                if (game.settings.isSoundEnabled()) Assets.vialPickUp.play();
                // Uses score before this pickup's increment: at score 10, gConstant rises by 0.01.
                gConstant += score*0.001;
                if(gConstant > 2)
                    gConstant = 2f;
                rocket.boyState = Rocket.BoyState.HAPPY;
                // With the shield up a normal pickup adds 2 to score, matching the "+2" popup. In
                // the bonus stage the shield adds 1 to score and bonusScore gets the other point.
                if (rocket.isShieldUp)
                    score++;
                // check in bonusStage mode
                if(isBonusStage)
                    bonusScore++;
                else
                    score++;

                if(tutorial != null)
                    isTutorialCompleted();

                // Each range check runs on every pickup, so the matching achievement is reported
                // again on each one.
                if(game.getGpgs() != null) {
                    if (score >= 10 && score < 50)
                        game.getGpgs().achievementUnlocked(GooglePlayServicesInterface.StarcrashAchievements.VIALS_10);
                    if (score >= 50 && score < 100)
                        game.getGpgs().achievementUnlocked(GooglePlayServicesInterface.StarcrashAchievements.VIALS_50);
                    if (score >= 100 && score < 200)
                        game.getGpgs().achievementUnlocked(GooglePlayServicesInterface.StarcrashAchievements.VIALS_100);
                    if (score >= 200 && score < 500)
                        game.getGpgs().achievementUnlocked(GooglePlayServicesInterface.StarcrashAchievements.VIALS_200);
                    if (score >= 500)
                        game.getGpgs().achievementUnlocked(GooglePlayServicesInterface.StarcrashAchievements.VIALS_500);
                }
                // Counts every pickup since the last reset of the counter. Only the exact value 5
                // raises the shield, and the counter is cleared when the shield is lost.
                pointsShield++;
                if (pointsShield == 5) {
                    rocket.boyState = Rocket.BoyState.HAPPY;
                    rocket.isShieldUp = true;
                }
                spacePartition.clear();
                for (int i = 0; i < planets.size(); i++)
                    spacePartition.insert(planets.get(i));
                for (int i = 0; i < objectives.size(); i++)
                    spacePartition.insert(objectives.get(i));
                // Each vial refills 0.065 fuel, capped at 1, so an empty tank needs 16 pickups to
                // fill.
                rocket.fuel += 0.065;
                if (rocket.fuel > 1) rocket.fuel = 1f;
            }
        }
        // Keeps drawing the popup on later frames until its one-second timer expires.
        if (isScoreShowing)
            showVialScore(lastPickedVial);
    }

    /**
     * Checked after each pickup. Level 1 advances at score 1 and level 2 at score 3, both by exact
     * match; level 3 advances at 5 or more. Each step opens the tutorial dialog.
     */
    public void isTutorialCompleted(){
        switch (tutorialLevel){
            case 1:
                if(score == 1){
                    tutorialLevel = 2;
                    tutorial.isDialogOpen = true;
                }
                break;
            case 2:
                if(score == 3) {
                    tutorialLevel = 3;
                    tutorial.isDialogOpen = true;
                }
                break;
            case 3:
                if(score >= 5) {
                    tutorial.isDialogOpen = true;
                    tutorialLevel = 4;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called from killRocket during a tutorial. Puts the rocket back at the origin, restores fuel
     * and counters, and rebuilds objectives. Planets are kept.
     */
    public void resetTutorialLevel(){
        rocket.position.x = 0;
        rocket.position.y = 0;
        rocket.fuel = 1f;
        rocket.state = Rocket.State.IDLE;
        // Tutorial level 3 starts with the shield up.
        if(tutorialLevel == 3)
            rocket.isShieldUp = true;
        else
            rocket.isShieldUp = false;
        stateTime = 0;
        score = 0;
        stateBoyAnimTime = 0;
        boyScale = 0.1f;
        gConstant = 0.5f;
        objectives.clear();
        isGameEnded = false;
        createSpace();
    }

    public Rectangle getDimensions() {
        return dimensions;
    }

    /**
     * A radius-300 star at the origin. It is not added to planets or the quadtree, so the
     * collision and gravity code here never sees it.
     */
    public void generateSun() {
        sun = new Planet(0, 0, 300, PlanetTextures.STAR1);
    }


    /**
     * Each call advances stateTime, which killRocket compares against the boy animation length to
     * decide when to restart. cam must be assigned before any draw method, since nothing in this
     * class sets it.
     */
    public void drawExplosion() {
        stateTime += Gdx.graphics.getDeltaTime();
        Assets.currExplosionFrame = Assets.explosionAnim.getKeyFrame(stateTime, false);
        game.batch.setProjectionMatrix(cam.combined);
        game.batch.enableBlending();
        game.batch.draw(Assets.currExplosionFrame,
                rocket.position.x - 20f - Rocket.WIDTH * 0.5f,
                rocket.position.y - 43f - Rocket.HEIGHT * 0.5f,
                Assets.currExplosionFrame.getRegionWidth() * 0.5f,
                Assets.currExplosionFrame.getRegionHeight() * 0.5f,
                Assets.currExplosionFrame.getRegionWidth(),
                Assets.currExplosionFrame.getRegionHeight(),
                1, 1, rocket.velocityAngle - 270);
    }

    /**
     * Draws the boy centred on the rocket, rotated by rocket.angle minus 90, growing from 0.1
     * toward a 0.5 scale.
     */
    public void drawBoyFlying() {
        stateBoyAnimTime += Gdx.graphics.getDeltaTime();

        Assets.currBoyFlyingFrame = Assets.boyFlying.getKeyFrame(stateBoyAnimTime, false);
        boyScale += .01f;
        if (boyScale > .5f)
            boyScale = .5f;
        game.batch.setProjectionMatrix(cam.combined);
        game.batch.enableBlending();

        game.batch.draw(Assets.currBoyFlyingFrame,
                rocket.position.x - Assets.currBoyFlyingFrame.getRegionWidth() * .5f,
                rocket.position.y - Assets.currBoyFlyingFrame.getRegionHeight() * .5f,
                Assets.currBoyFlyingFrame.getRegionWidth() * .5f, Assets.currBoyFlyingFrame.getRegionHeight() * .5f,
                Assets.currBoyFlyingFrame.getRegionWidth(), Assets.currBoyFlyingFrame.getRegionHeight(),
                boyScale, boyScale, rocket.angle - 90);
    }

    public void endGame() {

    }

    /**
     * Respawns the rocket 150 units above a random planet's edge: a planet at (250, 433) with
     * radius 50 gives (250, 633). Outside the bonus stage the high score is saved and submitted,
     * then score, shield, pickup counters and gConstant are reset. Inside it, only the music is
     * swapped back. Objectives are cleared before createSpace so it does not append duplicates.
     */
    public void resetGame() {
        int randIndex = MathUtils.random(planets.size() - 1);
        rocket.position.x = planets.get(randIndex).x;
        rocket.position.y = planets.get(randIndex).y + planets.get(randIndex).radius + 150;
        rocket.fuel = 1f;

        if(!isBonusStage) {
            if (score > game.settings.getHighScore()) {
                game.settings.setHighScore(score);
                if (game.getGpgs() != null)
                    game.getGpgs().submitScore(score);
            }
            score = 0;
        }
        else{
            if(Assets.bonusStageLoop.isPlaying()){
                Assets.bonusStageLoop.stop();
                Assets.spaceMusicLoop.play();
            }
        }

        objectives.clear();
        createSpace();
        stateTime = 0;
        stateBoyAnimTime = 0;
        boyScale = 0.1f;
        // Overrides the MOVING state that createSpace sets.
        rocket.state = Rocket.State.IDLE;
        if(!isBonusStage) {
            pointsShield = 0;
            rocket.isShieldUp = false;
            shieldUpPoints = 0;
            gConstant = 0.1f;
        }
        isGameEnded = false;
    }

    /**
     * Reflects the velocity off the surface, using the unit normal from the planet centre to the
     * shield. The negated 2(n·v)n − v equals v − 2(n·v)n. For example, n = (1, 0) and v = (−3, 1)
     * give (3, 1): the normal part flips and the tangent part is kept.
     */
    public void calculateBounce(Planet planet) {
        float planetAngle = MathUtils.atan2(rocket.shield.y - planet.y,
                rocket.shield.x - planet.x) * MathUtils.radiansToDegrees;
        Vector2 normal = new Vector2((float) Math.cos(planetAngle * MathUtils.degreesToRadians),
                (float) Math.sin(planetAngle * MathUtils.degreesToRadians));
        rocket.velocity = normal.scl(2 * (normal.dot(rocket.velocity))).sub(rocket.velocity);
        rocket.velocity.x *= -1;
        rocket.velocity.y *= -1;
    }

    //prevent collisions from rocket
    public void avoidSecondHit(Planet planet) {
        double planetAngle = MathUtils.atan2(rocket.shield.y - planet.y,
                rocket.shield.x - planet.x);

        double newXShield = ((Rocket.WIDTH * 0.5f
                + planet.getRadius() +
                10) * Math.cos(planetAngle));
        double newYShield = ((Rocket.HEIGHT * 0.5f
                + planet.getRadius() +
                10) * Math.sin(planetAngle));
        rocket.position.x = (float) newXShield + planet.getPosition().x;
        rocket.position.y = (float) newYShield + planet.getPosition().y;
        rocket.update(0.0001f);
        // recalculate position of rocket base on position of the collision avoid.
    }

    /**
     * Each call draws one explosion and boy frame and holds the rocket still. Because stateTime
     * advances only through drawExplosion, the restart or tutorial reset happens only after
     * repeated calls. It fires once more than 0.5 s beyond the boy animation has elapsed.
     */
    public void killRocket() {
        rocket.state = Rocket.State.CRASHING;
        bonusLimitScore = bonusLimitScoreInit;
        bonusTimerLimit = bonusTimerLimitInit;
        bonusScore = 0;
        drawExplosion();
        drawBoyFlying();
        rocket.velocity.x = 0;
        rocket.velocity.y = 0f;
        isGameEnded = true;
        if (stateTime > Assets.boyFlying.getAnimationDuration() + .5f) {
            pointsShield = 0;

            if(tutorialLevel != 0){
                resetTutorialLevel();
            }
            else{
                showTapToRestart();
            }
        }
    }

    /**
     * Draws a 410x280 dialog around the rocket. The restart text is centred by subtracting half
     * its estimated width: string length times a per-language factor times the 0.2 font scale.
     */
    private void showTapToRestart()
    {
        game.batch.setProjectionMatrix(cam.combined);
        game.batch.draw(Assets.deathDialog, rocket.position.x - 205, rocket.position.y - 130, 205*2, 140*2);
        Assets.bigFont.getData().setScale(0.2f);
        Assets.bigFont.setColor(1, 1, 1, 1);
        if(game.settings.getCurrentLanguage().equals("fr"))
            Assets.bigFont.draw(game.batch, Assets.starcrashBundle.get("restart"),
                    rocket.position.x - (Assets.starcrashBundle.get("restart").length()*57)*0.2f*0.5f,
                    rocket.position.y - 130 + 35);
        else
            Assets.bigFont.draw(game.batch, Assets.starcrashBundle.get("restart"),
                    rocket.position.x - (Assets.starcrashBundle.get("restart").length()*50)*0.2f*0.5f,
                    rocket.position.y - 130 + 35);
    }

    /**
     * The first call stamps the start time. Alpha is 1 minus elapsed seconds, e.g. 0.5 at 500 ms,
     * and scale grows 0.001 per call up to 0.4. After 1000 ms everything is reset for the next
     * pickup. "+2" is shown from the current shield state, and the text sits 32 units right of the
     * vial.
     */
    private void showVialScore(Planet vial){
        if(timerScoreShow == 0)
            timerScoreShow = TimeUtils.millis();

        game.batch.setProjectionMatrix(cam.combined);
        Assets.bigFont.getData().setScale(scoreScale);
        Assets.bigFont.setColor(1,1,1,scoreBlending);
        if(rocket.isShieldUp)
            Assets.bigFont.draw(game.batch, "+2",
                    vial.x + 0.5f*64f, vial.y);
        else
            Assets.bigFont.draw(game.batch, "+1",
                    vial.x + 0.5f*64f, vial.y);
        scoreScale += 0.001;
        scoreBlending = 1f - (TimeUtils.timeSinceMillis(timerScoreShow)/1000f);
        if(scoreScale > 0.4)
            scoreScale = 0.4f;
        if(TimeUtils.timeSinceMillis(timerScoreShow) > 1000){
            isScoreShowing = false;
            scoreScale = 0.1f;
            scoreBlending = 1f;
            timerScoreShow = 0;
        }
    }

    /**
     * resetGame runs while isBonusStage is still true, so score and shield are kept and the music
     * is switched back. Only then is the flag cleared.
     */
    public void exitBonusStage(){
        sprite.setRegion(Assets.background);
        resetGame();
        isBonusStage = false;
        bonusScore = 0;
    }

    /**
     * Clearing blackHolePosition leaves its placement to the sputnik code on spawn.
     */
    public void spawnSputnik(){
        sputnik.state = Sputnik.State.SPAWNING;
        sputnik.holeSize = 20f;
        sputnik.blackHolePosition = null;
    }

    /**
     * Compares squared distances, starting from 10000000, so only objects within about 3162 units
     * qualify. Objectives are included, and the result is null when none qualify or returnObjects
     * is empty.
     */
    public Planet getNearestPlanetToRocket(){
        float distance = 10000000;
        Planet planet = null;
        for (Planet p : returnObjects){
            if(rocket.position.dst2(p.getPosition()) < distance) {
                distance = rocket.position.dst2(p.getPosition());
                planet = p;
            }
        }
        return planet;
    }

    /**
     * Adds each nearby obstacle's pull to the velocity, skipping objectives, then advances the
     * rocket. The pull is applied per call, not scaled by delta. It reads returnObjects, so it
     * uses whatever the latest detectCollisions gathered.
     */
    public void calculateGravity(float delta){
        if(!isGravityOn){
            rocket.update(delta);
            return;
        }
        for (int i = 0; i < returnObjects.size(); i++) {
            Planet cPlanet;
            cPlanet = returnObjects.get(i);
            if(cPlanet.isObjective())
                continue;
                float dx = cPlanet.getPosition().x - rocket.position.x - Rocket.WIDTH / 2f;
                float dy = cPlanet.getPosition().y - rocket.position.y - Rocket.HEIGHT / 2f;
                // The pull is dx·k/(dx²+dy²), so it weakens with 1/distance rather than
                // 1/distance², with k = gConstant·Rocket.MASS·Planet.MASS. The halves of
                // Rocket.WIDTH and HEIGHT shift the rocket point by half its 64-unit sprite.
                rocket.velocity.x = (float) (rocket.velocity.x + gConstant*dx*Rocket.MASS*Planet.MASS/(Math.pow(dx, 2) + Math.pow(dy, 2)));
                rocket.velocity.y = (float) (rocket.velocity.y + gConstant*dy*Rocket.MASS*Planet.MASS/(Math.pow(dx, 2) + Math.pow(dy, 2)));
        }
        // Runs once after all pulls are summed, so the position moves with the combined velocity.
        rocket.update(delta);
    }

}
