/*
 * Draws one frame of play for a Space each time render is called, and runs that frame's game flow
 * from the same place. The constructor builds a rocket-following camera and a fixed screen camera,
 * and shares the batch and the camera with the game and the space. It also routes input through a
 * gesture detector and then an InputController. Each frame draws the backdrop, trail, grid or
 * parallax, the world objects, the HUD and the rocket. It then either applies the pause state
 * (zoom out, pause music, show ads) or steps touch input, gravity, collisions and the bonus-stage
 * outcome. Pause, bonus-timer, zoom and animation clocks are fields carried from frame to frame.
 */
package mx.selvevel.starcrash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.ArrayList;

import mx.selvevel.starcrash.Rocket.BoyState;
import mx.selvevel.starcrash.Rocket.State;

/**
 * Holds renderer state that persists between frames; render issues GL calls directly, so it must
 * run on the libGDX rendering thread.
 */
public class SpaceRenderer {
	private Starcrash game;
	public Space space;
	private OrthographicCamera cam;
	public OrthographicCamera staticCam;
	private SpriteBatch batch;
	private Rocket rocket;
	private ArrayList<Planet> planets;
	private Sputnik sputnik;
	private InputMultiplexer inputMultiplexer;
	private InputController controller;
	private GestureHandler gestureController;
	/**
	 * Virtual screen size for both cameras; HUD coordinates below, such as the menu button at 0.5
	 * * 800 - 42.3, assume this 800 by 480 space.
	 */
	static final int WIN_WIDTH = 800;
	static final int WIN_HEIGHT = 480;
	private float flameX, flameY, flameOriginX, flameOriginY, angle, boyX,
			boyY, boyOriginX, boyOriginY, x1, y1;
	private float lastAngle = 0f;
	private FPSLogger fps = new FPSLogger();
	/**
	 * Camera zoom factor animated by render: it grows 10 percent per paused frame and shrinks 10
	 * percent per running frame while it is at least 1.
	 */
	private float zoom = 1f;
	private float vialAngle = 0f;
	/**
	 * Opacity of the rocket shadow, kept between 0 and 0.8 and stepped by 0.1 per frame as the
	 * rocket enters or leaves the sun circle.
	 */
	private float alphaShadow = 0;
	/**
	 * Millisecond timestamp of the last sputnik spawn, compared with space.sputnikDownTime each
	 * frame.
	 */
	private long sputnikSpawnTimer = 0;
	/**
	 * GAME_PAUSED in gameState marks that the previous frame was paused, so resuming can restart
	 * music and rebase the bonus timer exactly once.
	 */
	public static final int GAME_PAUSED = 0, GAME_RUNNING = 1,
			GAME_MENU = 2;
	/**
	 * Recent rocket corner positions, oldest first and at most 1000, drawn as the trail.
	 */
	private ArrayList<Vector2> trajectoryPoints;
	/**
	 * Sun disk in world coordinates; its radius of 325 is the area that darkens the rocket shadow.
	 */
	private Circle sun;
	private float stateTime, boyFaceTime;
	private final Color red = new Color(1f, 0f, 0f, 1f);
	private final Color green = new Color(0f, 1f, 0f, 1f);
	private final Color blue = new Color(0f, 0f, 1f, 1f);
	private Rectangle rect;
	/**
	 * Seconds into the exhaust animation; zero means no exhaust tail is pending.
	 */
	private float timeGas=0f;
	/**
	 * Direction of the sun's diagonal drift, flipped by loopSpace at the area limits.
	 */
	private boolean sunForward = true;
	public boolean isDebug = false;
	ShapeRenderer debugRenderer = new ShapeRenderer();
	private Vector2 trajVector = new Vector2();
	private int gameState;
	public Tutorial tutorial;
	private Rectangle adSpace;
	/**
	 * Elapsed bonus time captured on the first paused frame, or zero when nothing is captured;
	 * used to restore the countdown on resume.
	 */
	private long bonusStagePauseTimer = 0;
	

	/**
	 * Creates the renderer for the given space.
	 * 
	 * @param game
	 *            Game.
	 * @param space
	 *            Space.
	 * 
	 */

	public SpaceRenderer(Space space, Starcrash game) {

		this.game = game;
		this.space = space;
		// Ships must exist before changeSkin and calculateBoyFacePosition read game.skins.
		this.game.createShips();
		this.cam = new OrthographicCamera();
		
		cam.setToOrtho(false, WIN_WIDTH, WIN_HEIGHT);
		cam.update();
		// Shared with space, so later updates to cam in render are seen through space.cam.
		space.cam = cam;
		staticCam = new OrthographicCamera();
		staticCam.setToOrtho(false, WIN_WIDTH, WIN_HEIGHT);
		staticCam.update();
		this.batch = new SpriteBatch();
		// The game shares this batch; every draw in render goes through game.batch.
		this.game.batch = batch;
		this.rocket = this.space.getRocket();
		this.planets = space.getPlanets();
		this.sputnik = space.sputnik;
		this.rocket.setGame(game);
		this.rocket.changeSkin(game.settings.getCurrentShipSkin());
		this.inputMultiplexer = new InputMultiplexer();
		this.controller = new InputController(space);
		this.gestureController = new GestureHandler(controller,
				space.getRocket());
		// The gesture detector is added first, so it sees each event before InputController does.
		this.inputMultiplexer.addProcessor(new GestureDetector(
				gestureController));
		this.inputMultiplexer.addProcessor(controller);
		Gdx.input.setInputProcessor(inputMultiplexer);
		trajectoryPoints = new ArrayList<Vector2>();
		Assets.rocketSprite.setSize(Rocket.WIDTH, Rocket.HEIGHT);
		Assets.rocketSprite.setOrigin(rocket.position.x + rocket.getBox().x
				+ 10f, rocket.position.y + rocket.getBox().y + 10f);
		Assets.rocketSprite.setRotation(-90f);
		// Hit areas for the pause texts, in staticCam screen coordinates; render draws the texts
		// 30 above these rectangles, so moving one means moving its text too. The exit box starts
		// 320 right of resume, at x 520.
		space.pResumeText = new Rectangle(200f, 55, 200, 30);
		space.pExitText = new Rectangle(space.pResumeText.x + 300f + 20f, 55,
				200, 30);
		space.pDebugText = new Rectangle(0f, 0f, 200f, 30f);
		// Centered on x 400, spanning 400 - 42.3 to 400 + 42.3, matching the menu button drawn in
		// drawUI.
		space.menuBounds = new Rectangle(0.5f * WIN_WIDTH - 42.3f, 51f, 84.6f,
				30f);
		sun = new Circle(0f, 0f, 325f);
		stateTime = 0f;
		boyFaceTime = 0f;
		gameState = GAME_RUNNING;
		sputnikSpawnTimer = TimeUtils.millis();
		// tutorial stays null for tutorialLevel 0; render reads tutorial fields whenever
		// tutorialLevel is nonzero, so the level must not change from 0 to nonzero after
		// construction.
		if (space.tutorialLevel != 0) {
			tutorial = new Tutorial(game);
			space.tutorial = tutorial;
		}
		adSpace = new Rectangle(0.5f * WIN_WIDTH - 160f, 430, 320f, 50f);

		// Fills the boy face fields before the first frame.
		calculateBoyFacePosition();
		Assets.parallaxBackground.setBatcher(game.batch);
		space.sputnik.setController(controller);
	}

	/**
	 * render the Space Canvas.
	 * 
	 * @param delta
	 *            Time since the last frame.
	 * 
	 */

	public void render(float delta) {
		// clear the screen
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Outside tutorials the space backdrop is drawn first with blending off, as an opaque
		// layer under everything else.
		if (space.tutorialLevel == 0) {
			game.batch.setProjectionMatrix(staticCam.combined);
			game.batch.begin();
			game.batch.disableBlending();
			space.sprite.draw(game.batch);
			game.batch.end();
		} 
		// Ads show while the game has ended or is paused and are hidden otherwise; game.getAds may
		// return null, so each call is guarded.
		if ((space.isGameEnded || controller.isPause) ){
			showAds();
		} else {
			if (game.getAds() != null) game.getAds().hideAd();
		}
		if (controller.isPause) {
			Assets.parallaxBackground.setSpeed(new Vector2(0f, 0f));
			// Exit leaves before any world drawing; the batch has not begun yet, so returning here
			// needs no end call.
			if (controller.exit) {
				Assets.spaceMusicLoop.stop();
				gameState = GAME_MENU;
				if (game.getAds() != null)
					game.getAds().hideAd();
				if (Assets.bonusStageLoop.isPlaying()) Assets.bonusStageLoop.stop();
				game.setScreen(new MainMenuScreen(game));
				return;
			}
		} else {
			// The parallax scrolls with the rocket velocity capped at length 20, and stands still
			// while paused.
			Assets.parallaxBackground.setSpeed(rocket.velocity.cpy().limit(20f));
		}
		rect = rocket.getBox();
		// x1, y1 is the rocket's lower-left corner; the trail adds half the size back when
		// drawing, so each dot lands on the rocket position.
		x1 = rocket.getPosition().x - Rocket.WIDTH
				* 0.5f;
		y1 = rocket.getPosition().y - Rocket.HEIGHT
				* 0.5f;
		angle = MathUtils.atan2(rocket.velocity.y, rocket.velocity.x)
				* MathUtils.radiansToDegrees;
		trajVector.x = x1;
		trajVector.y = y1;
		// A copy is stored because trajVector is reused every frame; past 1000 entries the oldest
		// is dropped.
		trajectoryPoints.add(trajVector.cpy());
		if (trajectoryPoints.size() > 1000)
			trajectoryPoints.remove(0);
		debugRenderer.setProjectionMatrix(cam.combined);
		debugRenderer
				.begin(ShapeType.Filled);
		debugRenderer.setColor(0.816f, 0.949f, 0.882f, 1);
		for (Vector2 point : trajectoryPoints) {
			debugRenderer.circle(
					point.x + Rocket.WIDTH / 2f,
					point.y + Rocket.HEIGHT / 2f, 2);
		}
		debugRenderer.end();
		// Launch bounds
		debugRenderer.begin(ShapeType.Line);
		debugRenderer.setColor(0.816f, 0.949f, 0.882f, 1);
		// Outlines the wrap area used by loopSpace: the game area grown by 400 on each side
		// horizontally and by 240 vertically.
		debugRenderer.rect(space.getDimensions().x - 400f,
				space.getDimensions().y - 240f,
				space.getDimensions().width + 2 * 400f,
				space.getDimensions().height + 2 * 240f);
		debugRenderer.end();
		if (space.tutorialLevel != 0) {
			debugRenderer.setProjectionMatrix(cam.combined);
			debugRenderer.begin(ShapeType.Line);
			if (space.isBonusStage) {
				debugRenderer.setColor(1f, 0f, 0f, 1f);
			} else {
				debugRenderer.setColor(0f, 0.93f, 1f, 1f);
			}
			// Tutorial grid: 50 lines each way, spaced (width + 1600) / 50, so width 2000 gives a
			// step of 72. The horizontal lines reuse that width-based step, starting at y - 480.
			// Red marks a bonus stage.
			for (int i = 0; i < 50; i++) {
				float xLines = i * ((space.dimensions.width + 2 * 800) / 50f);
				debugRenderer
						.line(space.dimensions.x + xLines - 800,
								space.dimensions.y - 480, space.dimensions.x
										+ xLines - 800, space.dimensions.y
										+ space.dimensions.height + 480);
			}

			for (int j = 0; j < 50; j++) {
				float xLines = j * ((space.dimensions.width + 2 * 800) / 50f);
				debugRenderer.line(space.dimensions.x - 800, space.dimensions.y
						- 480 + xLines, space.dimensions.x
						+ space.dimensions.width + 800, space.dimensions.y
						- 480 + xLines);
			}
			debugRenderer.end();
			// Black box behind the tutorial dialog, hidden while paused.
			if (tutorial.isDialogOpen && (!controller.isPause)) {
				debugRenderer.setProjectionMatrix(staticCam.combined);
				debugRenderer.begin(ShapeType.Filled);
				debugRenderer.setColor(0f, 0f, 0f, 1f);
				debugRenderer.rect(tutorial.dialogSpace.x,
						tutorial.dialogSpace.y, tutorial.dialogSpace.width,
						tutorial.dialogSpace.height);
				debugRenderer.end();
			}
		} else {
			Assets.parallaxBackground.render(delta);
		}

		// Wraps the rocket before the camera centers on it, so the view follows the wrapped
		// position in the same frame.
		loopSpace();

		cam.position.set(rocket.position, 0);
		cam.update();
		game.batch.setProjectionMatrix(cam.combined);
		game.batch.enableBlending();
		game.batch.begin();
		
		// Sun and sputnik belong only to normal play. The sputnik respawns once the time since the
		// last spawn exceeds space.sputnikDownTime, and then the clock restarts.
		if (!space.isBonusStage && space.tutorialLevel == 0) {
			if (tutorial == null) drawSun(delta);
			drawSputnik();
			// Respawn every X seconds
			if (TimeUtils.timeSinceMillis(sputnikSpawnTimer) > space.sputnikDownTime) {
				space.spawnSputnik();
				sputnikSpawnTimer = TimeUtils.millis();
			}
		}

		for (Circle obj : space.objectives) {
			// Each fuel vial is centered on its objective circle and spun about its middle;
			// vialAngle advances 500 degrees per second.
			game.batch.draw(Assets.fuelVial, obj.x
					- Assets.fuelVial.getRegionWidth() * 0.5f, obj.y
					- Assets.fuelVial.getRegionHeight() * 0.5f,
					Assets.fuelVial.getRegionWidth() * 0.5f,
					Assets.fuelVial.getRegionHeight() * 0.5f,
					Assets.fuelVial.getRegionWidth(),
					Assets.fuelVial.getRegionHeight(), 1f, 1f, vialAngle);
		}
		vialAngle += 500f * delta;
		for (Planet planet : space.planets) {
			// Planets without a texture or a shadow are skipped.
			if(planet.getTexture() == null || planet.getShadow() == null) continue;
			game.batch.draw(planet.getTexture(),
					planet.getPosition().x - planet.getRadius(), planet
							.getPosition().y
							- planet.getRadius(), planet.getRadius() * 2f,
					planet.getRadius() * 2f);
			// The shadow turns about the planet center by the sun-to-planet angle plus 45 degrees,
			// so it follows the drifting sun.
			game.batch.draw(
					planet.getShadow(),
					planet.getPosition().x - planet.getRadius(),
					planet.getPosition().y - planet.getRadius(),
					planet.getRadius(),
					planet.getRadius(),
					planet.getRadius() * 2f,
					planet.getRadius() * 2f,
					1f,
					1f,
					MathUtils.atan2(planet.y - sun.y, planet.x - sun.x)
							* MathUtils.radiansToDegrees
							+ 45f);
		}

		// killRocket is called on every frame the rocket is in the CRASHING state.
		if (rocket.state == State.CRASHING) {
			space.killRocket();
		}
		// Draw shield if enabled
		if (rocket.isShieldUp && rocket.state != State.CRASHING) {
			if (tutorial != null) {
				if (!tutorial.isDialogOpen){
					rocket.renderShield(cam);
				}
			} else {
				rocket.renderShield(cam);
			}

		}
		// Exhaust draws while thrusting. After thrust stops, an animation already started plays to
		// its end because timeGas is nonzero; then timeGas resets to 0, so the next thrust starts
		// from the first frame.
		if (rocket.isThrusting && (rocket.state != State.CRASHING)) {
			game.batch.setProjectionMatrix(cam.combined);
			this.drawGas();
		} else if (timeGas <= Assets.gasAnimation.getAnimationDuration() && timeGas != 0 && (rocket.state != State.CRASHING)) {
			game.batch.setProjectionMatrix(cam.combined);
			this.drawGas();
		}
		else {
			timeGas = 0f;
		}
		this.drawUI();
		// Below 0.2 fuel the blinking warning is drawn over the fuel bar.
		if (rocket.fuel < 0.2) {
			this.drawFuelWarning();
		}
		game.batch.setProjectionMatrix(staticCam.combined);
		Assets.font.getData().setScale(0.7f, 0.7f);
		Assets.font.setColor(1f, 1f, 1f, 1f);
		// HUD text uses staticCam; the scale is set before each group of text because it stays on
		// the shared font.
		Assets.font.draw(game.batch, "Score: " + space.score,
				640f, 465f);
		Assets.font.getData().setScale(0.5f, 0.5f);
		if (!controller.isPause)
			Assets.font
					.draw(game.batch, "Menu", 377.5f, 73f);
		Assets.font.getData().setScale(0.7f,
				0.7f);
		if (space.tutorialLevel == 0) {
			Assets.font.draw(game.batch,
			"Best: " + space.game.settings.getHighScore(),
			50f, 460f);
		} else {
			Assets.font.draw(game.batch,
					"Tutorial",
					50f, 460f);
		}
		if (game.settings.isDebugEnabled()) {
			Assets.font.draw(game.batch, "G Force: " + space.gConstant,
					650f, 50f);
		}
		// Bonus stage text
		if (space.isBonusStage && gameState != GAME_PAUSED) {
			game.batch.setProjectionMatrix(staticCam.combined);
			if (!space.isStageCompleted) {
				Assets.font.draw(game.batch, "Bonus Stage "+space.bonusScore +"/"+space.bonusLimitScore,
						200f,
						470f);
				if (TimeUtils.timeSinceMillis(space.bonusTimer) < space.bonusTimerLimit) {
					Assets.font.draw(
							game.batch,
							"Time left: "
									+ ((space.bonusTimerLimit - TimeUtils
											.timeSinceMillis(space.bonusTimer)) / 1000),
							200f,
							450f);
				} else
					Assets.font.draw(game.batch,
							"Time left: 0",
							200f,
							450f);
			}
			isBonusStageFinish();
		}
		// The boy face is drawn before the rocket, so the rocket covers it.
		if (rocket.state != State.CRASHING) {
			game.batch.setProjectionMatrix(cam.combined);
			if (space.tutorialLevel != 0) {
				if (!tutorial.isDialogOpen){
					drawBoyFace();
					rocket.render(game.batch);
				}
			} else {
				drawBoyFace();
				rocket.render(game.batch);
			}
			
			// The shadow is drawn in both branches so it can fade out. It uses the alpha from the
			// previous frame, which then moves 0.1 toward 0.8 inside the sun and toward 0 outside.
			if (!space.isBonusStage && space.tutorialLevel == 0) {
				if (Intersector.overlaps(sun, rocket.box)) {
					drawRocketShadow();
					alphaShadow += 0.1;
					if (alphaShadow > 0.8)
						alphaShadow = 0.8f;
	
				} else {
					drawRocketShadow();
					alphaShadow -= 0.1;
					if (alphaShadow < 0)
						alphaShadow = 0;
				}
			}

			lastAngle = angle;
		}
		if (controller.isPause) {
			// Captures elapsed bonus time once per pause; the zero check stops later paused frames
			// from overwriting it.
			if (bonusStagePauseTimer == 0 && space.isBonusStage) bonusStagePauseTimer = TimeUtils.timeSinceMillis(space.bonusTimer);
			// Music pauses only on the first paused frame, while gameState still reads RUNNING.
			if (gameState == GAME_RUNNING) {
				if (Assets.spaceMusicLoop.isPlaying())
					Assets.spaceMusicLoop.pause();
				if (Assets.bonusStageLoop.isPlaying())
					Assets.bonusStageLoop.pause();
			}
			debugRenderer.setProjectionMatrix(cam.combined);
			// Zoom-out while paused: zoom grows 10 percent a frame, 1, 1.1, 1.21, 1.331, 1.4641;
			// at 1.61051 the 1.5 cap stops it, so 1.4641 is the last value applied. Debug mode
			// raises the cap to 10.
			if (zoom <= 1.5f && (!space.game.settings.isDebugEnabled())) {
				cam.zoom = zoom;
				cam.update();
				zoom += 0.1 * zoom;
			} else if (zoom <= 10f && (space.game.settings.isDebugEnabled())) {
				cam.zoom = zoom;
				cam.update();
				zoom += 0.1 * zoom;
			}
			gameState = GAME_PAUSED;
			game.batch.setProjectionMatrix(staticCam.combined);
			Assets.font.setColor(1f, 1f, 1f, 1f);
			Assets.font.draw(game.batch, Assets.starcrashBundle.get("resume"),
					space.pResumeText.x, space.pResumeText.y + 30f);
			Assets.font.draw(game.batch, Assets.starcrashBundle.get("exit"), space.pExitText.x,
					space.pExitText.y + 30f);
			showAds();
		} else if (!controller.isPause) {
			// Only the first running frame after a pause sees GAME_PAUSED, so music restarts and
			// the bonus timer is rebased once.
			if (gameState == GAME_PAUSED && space.game.settings.isMusicEnabled()
					&& (!space.game.settings.isDebugEnabled())) {
				if(space.isBonusStage) {
					Assets.bonusStageLoop.play();
				} else Assets.spaceMusicLoop.play();
			}
			
			if (gameState == GAME_PAUSED) {
				// Shifts the start so elapsed time equals the value captured at pause: 12000 ms
				// elapsed stays 12000 however long the pause lasted. With no capture, the timer
				// restarts at now.
				space.bonusTimer = TimeUtils.millis() - bonusStagePauseTimer;
				bonusStagePauseTimer = 0;
				if (game.getAds() != null)
					game.getAds().hideAd();
			}
			debugRenderer.setProjectionMatrix(cam.combined);
			// Zooms back in by 10 percent a frame while zoom is at least 1, with delta set to 0 so
			// input and gravity do not step during the zoom. Since zoom starts at 1, the first
			// running frame also takes this branch and leaves cam.zoom at 0.9.
			if (zoom >= 1f) {
				zoom -= 0.1 * zoom;
				cam.zoom = zoom;
				cam.update();
				delta = 0f;
			}
			gameState = GAME_RUNNING;
			// Input and gravity step only while the rocket is not crashing; in tutorials, input
			// waits while the dialog is open.
			if (rocket.state != State.CRASHING) {
				// Process touch event
				if (tutorial != null) {
					if (!tutorial.isDialogOpen){
						controller.checkTouch(delta);
					}
				} else {
					controller.checkTouch(delta);
				}
				space.calculateGravity(delta);
			}

			if (space.tutorialLevel != 0 && tutorial.isDialogOpen) {
				// While a tutorial dialog is open, the rocket is held at the origin.
				rocket.position.x = 0f;
				rocket.position.y = 0f;
				drawTutorialDialog();
			}
			space.detectCollisions(debugRenderer);
			// After the game ends, taps are read only once the boy flying animation has finished.
			if (space.isGameEnded) {
				if (Assets.boyFlying
						.isAnimationFinished(space.stateBoyAnimTime))
					controller.checkTap();
			}
		}

		game.batch.end();
		// While the game is ended, the bonus timer is set to now every frame.
		if (space.isGameEnded) space.bonusTimer = TimeUtils.millis();
		// Debug shapes are drawn after the batch ends, through the ShapeRenderer.
		if (game.settings.isDebugEnabled()) {
			drawDebug();
		}
	}

	/**
	 * Outlines hit areas in a single Line pass. Touch buttons and the pause and menu rectangles
	 * are drawn in screen space. Objectives, rocket box, exhaust, shield, sputnik, planets and the
	 * game area are drawn in world space. rect is the rocket box stored by render, so this must
	 * run after render sets it.
	 */
	private void drawDebug() {
		debugRenderer.setProjectionMatrix(staticCam.combined);
		debugRenderer.begin(ShapeType.Line);
		if (tutorial != null)
			debugRenderer.rect(tutorial.nextBounds.x, tutorial.nextBounds.y,
					tutorial.nextBounds.width, tutorial.nextBounds.height);
		if (controller.buttonPos1 != null) {
			debugRenderer.setColor(red);
			debugRenderer.circle(controller.buttonPos1.x,
					controller.buttonPos1.y, controller.buttonRadius);
			debugRenderer.setColor(green);
			debugRenderer.circle(controller.buttonThrust1.x,
					controller.buttonThrust1.y, controller.buttonThrustR);
		}

		if (controller.buttonPos2 != null) {
			debugRenderer.setColor(red);
			debugRenderer.circle(controller.buttonPos2.x,
					controller.buttonPos2.y, controller.buttonRadius);
			debugRenderer.setColor(green);
			debugRenderer.circle(controller.buttonThrust2.x,
					controller.buttonThrust2.y, controller.buttonThrustR);
		}
		debugRenderer.setProjectionMatrix(cam.combined);
		for (Circle obj : space.objectives) {
			debugRenderer.circle(obj.x, obj.y, obj.radius);
		}
		debugRenderer.setColor(green);
		debugRenderer.rect(rect.x, rect.y, rect.width, rect.height);

		// Render gas rectangle
		if (rocket.isThrusting) {
			// Uses the same frame size, pivot and rotation as drawGas, so the outline matches the
			// drawn exhaust.
			debugRenderer.rect(flameX, flameY, flameOriginX, flameOriginY,
					Assets.gasTexture.getRegionWidth() / 7,
					Assets.gasTexture.getRegionHeight() / 2, 1, 1,
					rocket.angle - 270f, red, red, red, red);
		}

		// Render shield if enabled

		if (rocket.isShieldUp) {
			debugRenderer.circle(rocket.shield.x, rocket.shield.y,
					rocket.shield.radius);
		}
		sputnik.draw(debugRenderer, cam);
		debugRenderer.setColor(red);
		for (int i = 0; i < planets.size(); i++) {
			Planet cPlanet = planets.get(i);
			debugRenderer.circle(cPlanet.getPosition().x,
					cPlanet.getPosition().y, cPlanet.getRadius());
			// Marks each planet's x, y point and the rocket position with dots of radius 10.
			debugRenderer.circle(cPlanet.x, cPlanet.y, 10f);
			debugRenderer.circle(rocket.position.x, rocket.position.y, 10f);
		}
		// Game area
		debugRenderer.rect(space.getDimensions().x,
				space.getDimensions().y,
				space.getDimensions().width,
				space.getDimensions().height);
		
		debugRenderer.setProjectionMatrix(staticCam.combined);
		debugRenderer.rect(
				space.pResumeText.x,
				space.pResumeText.y,
				space.pResumeText.width,
				space.pResumeText.height
				);
		debugRenderer.rect(
				space.pExitText.x,
				space.pExitText.y,
				space.pExitText.width,
				space.pExitText.height
				);
		debugRenderer.rect(
				space.menuBounds.x,
				space.menuBounds.y,
				space.menuBounds.width,
				space.menuBounds.height
				);
		
		// drawJoystickDebug draws into this open Line pass, so it must come before end.
		drawJoystickDebug();
		debugRenderer.end();
	}

	/**
	 * Does nothing when the game has no ad service.
	 */
	private void showAds() {
		if (game.getAds() != null)
			game.getAds().showAd();
	}

	/**
	 * Wraps the rocket: past an edge of the game area grown by 400 horizontally or 240 vertically,
	 * it moves by the full grown span to the opposite side. With x 0 and width 2000, x 2401
	 * becomes 2401 - 2800 = -399. The sun's drift turns backward beyond the right edge minus 1600
	 * or below the bottom plus 1600, and forward once it passes the left or top edge.
	 */
	public void loopSpace() {
		if (rocket.position.x > space.dimensions.x + space.dimensions.width
				+ 400f) {
			rocket.position.x += (-1 * ((space.dimensions.width + 2 * (400f))));
		}
		if (rocket.position.x < space.dimensions.x - 400f) {
			rocket.position.x += (space.dimensions.width + 2f * (400f));
		}
		if (rocket.position.y > space.dimensions.y + space.dimensions.height + 240f) {
			rocket.position
					.y += (-1 * ((space.dimensions.height + 2 * (240f))));
		}
		if (rocket.position.y < space.dimensions.y - 240f) {
			rocket.position
					.y += (space.dimensions.height + 2f * (240f));
		}

		if (sun.x > space.dimensions.x + space.dimensions.width
				- 1600f)
			sunForward = false;
		if (sun.y < space.dimensions.y + 1600f) {
			sunForward = false;
		}
		if (sun.x < space.dimensions.x
				|| sun.y > space.dimensions.y + space.dimensions.height)
			sunForward = true;
	}

	/**
	 * Draws the HUD in screen space; draw order sets the layering, so the fuel container covers
	 * the fuel segments and the joystick pipe.
	 */
	public void drawUI() {
		game.batch.setProjectionMatrix(staticCam.combined);
		game.batch
				.draw(Assets.gearSmall,
						-Assets.gearSmall.getRegionWidth() * 0.5f,
						419f - Assets.gearSmall.getRegionHeight() * 0.5f);
		game.batch.draw(Assets.gearSmall,
				WIN_WIDTH - Assets.gearSmall.getRegionWidth() * 0.5f, 419f
						- Assets.gearSmall.getRegionHeight() * 0.5f);
		game.batch.draw(Assets.leftPipe, 0, 31f);
		game.batch.draw(Assets.rightPipe, 607f,
				31f);
		// Draws one 16-wide segment per step of fuel * 22 (352 / 16), starting at x 223. Fuel 0.5
		// gives 11 segments; fuel 1 gives 22, ending at x 575.
		for (int i = 0; i < rocket.fuel
				* 352f / 16f; i++) {
			game.batch.draw(Assets.fuelPartial, i * 16 + 223, 23f);
		}
		
		// Compares references, so the pipe is drawn whenever joystickCenter is not the same object
		// as buttonPos1.
		if (controller.joystickCenter != controller.buttonPos1) {
			// pipe is the gap from the joystick center to x 85, with one 20-wide extension per
			// whole 20 of the gap. Center x 200 gives 115 and 5 extensions at x 93 to 173. A gap
			// of zero or less mirrors the T piece and runs the extensions left from x 56.
			float pipe = controller.joystickCenter.x - 85f;
			if (pipe > 0) {
				if (Assets.controlT.isFlipX()) {
					Assets.controlT.flip(true, false);
				}
				game.batch
						.draw(Assets.controlT, 73f,
								controller.joystickCenter.y - 26f);
				float pipeLong = pipe / 20f;
				for (int x = 0; x < MathUtils.floor(pipeLong); x++) {
					game.batch.draw(Assets.controlExt,
							x * 20 + 93,
							controller.joystickCenter.y - 5.8f);
				}
			} else {
				pipe = -1 * pipe;
				if (!Assets.controlT.isFlipX()) {
					Assets.controlT.flip(true, false);
				}
				game.batch.draw(Assets.controlT, 66f,
						controller.joystickCenter.y - 26f);
				float pipeLong = pipe / 20f;
				for (int x = 0; x < MathUtils.floor(pipeLong); x++) {
					game.batch.draw(Assets.controlExt,
							56 - x * 20,
							controller.joystickCenter.y - 5.8f);
				}
			}
		}
		game.batch.draw(Assets.fuelContainer, 159f,
				23f);
		if (!controller.isPause)
			game.batch.draw(Assets.menuButton,
					WIN_WIDTH * 0.5f - 42.3f,
					51f,
					84.6f,
					30f);
		// The big gear sits on the joystick center and turns with rocket.angle.
		game.batch.draw(
				Assets.gearBig,
				controller.joystickCenter.x - Assets.gearBig.getRegionWidth()
						* 0.5f,
				controller.joystickCenter.y - Assets.gearBig
						.getRegionHeight() * 0.5f, Assets.gearBig
						.getRegionWidth() * 0.5f,
				Assets.gearBig.getRegionHeight() * 0.5f,
				Assets.gearBig.getRegionWidth(),
				Assets.gearBig.getRegionHeight(), 1f, 1f, rocket.angle);
		// The pressed texture is placed using the unpressed texture's size, so both line up.
		if (rocket.isThrusting) {
			game.batch
					.draw(Assets.igniteButtonPressed,
							controller.buttonPos2.x
									- Assets.igniteButton.getRegionWidth()
									* 0.5f + 15f,
							controller.buttonPos2.y
									- Assets.igniteButton.getRegionHeight()
									* 0.5f + 20f);
		} else {
			game.batch
					.draw(Assets.igniteButton,
							controller.buttonPos2.x
									- Assets.igniteButton.getRegionWidth()
									* 0.5f + 15f,
							controller.buttonPos2.y
									- Assets.igniteButton.getRegionHeight()
									* 0.5f + 20f);
		}
	}

	/**
	 * Advances timeGas by the frame time and draws the looping exhaust frame, a seventh of the gas
	 * region wide and half of it high. flameX reduces to position.x minus half the frame width
	 * (integer division first) and flameY to position.y + 20. The origin (half width, -20) puts
	 * the pivot at the rocket position, so the flame swings around the rocket by angle - 270.
	 */
	public void drawGas() {
		timeGas += Gdx.graphics.getDeltaTime();
		Assets.currentFrame = Assets.gasAnimation.getKeyFrame(timeGas, true);
		flameX = rocket.position.x
				- (Assets.gasTexture.getRegionWidth() / 7 * 0.5f - Rocket.WIDTH * 0.5f)
				- Rocket.WIDTH * 0.5f;
		flameY = rocket.position.y + Rocket.HEIGHT * 0.5f + 20f - Rocket.HEIGHT * 0.5f;
		flameOriginX = Assets.gasTexture.getRegionWidth() / 7 * 0.5f;
		flameOriginY = -20f;
		game.batch.draw(Assets.currentFrame, flameX, flameY, flameOriginX,
				flameOriginY, Assets.gasTexture.getRegionWidth() / 7,
				Assets.gasTexture.getRegionHeight() / 2, 1f, 1f,
				rocket.angle - 270f);

	}

	/**
	 * Keeps its own clock in stateTime, which advances only on frames where the warning is shown,
	 * and draws at the start of the fuel bar.
	 */
	public void drawFuelWarning() {
		stateTime += Gdx.graphics.getDeltaTime();
		Assets.currWarningFrame = Assets.fuelWarningAnim.getKeyFrame(stateTime,
				true);
		game.batch.setProjectionMatrix(staticCam.combined);
		game.batch.draw(Assets.currWarningFrame, 222f, 23f);
	}

	/**
	 * Draws the sun centered on its circle, then moves it 10 units per second along the diagonal
	 * chosen by sunForward; it stays still while paused.
	 */
	public void drawSun(float delta) {
		game.batch.setProjectionMatrix(cam.combined);
		game.batch.draw(Assets.sun,
				sun.x - Assets.sun.getRegionWidth() * 0.5f, sun.y
						- Assets.sun.getRegionHeight() * 0.5f);
		if (!controller.isPause) {
			if (sunForward) {
				sun.x += delta * 10f;
				sun.y -= delta * 10f;
			} else {
				sun.x -= delta * 10f;
				sun.y += delta * 10f;
			}
		}

	}

	/**
	 * Builds a sprite from the current skin's shadow on each call and draws it with alphaShadow.
	 * The jetpack skin uses scale 0.6 with its own offset; other skins use 0.5, offset by one
	 * rocket size.
	 */
	public void drawRocketShadow() {
		game.batch.enableBlending();
		Assets.rocketDSprite = new Sprite(
				game.skins.get(game.settings.getCurrentShipSkin()).shipShadow);
		if (game.skins.get(game.settings.getCurrentShipSkin()).getId() == ShipSkin.JETPACK) {
			Assets.rocketDSprite
					.setScale(0.6f);
			Assets.rocketDSprite.setPosition(rocket.position.x
					- 0.63f * Rocket.WIDTH
					* 0.8f
					+ 7f, rocket.position.y
					- Rocket.HEIGHT * 0.8f + 9f);
		} else {
			Assets.rocketDSprite.setScale(0.5f);
			Assets.rocketDSprite.setPosition(rocket.position.x - Rocket.WIDTH,
					rocket.position.y - Rocket.HEIGHT);
		}
		Assets.rocketDSprite.setRotation(rocket.angle - 90f);
		Assets.rocketDSprite.draw(game.batch, alphaShadow);
	}

	/**
	 * Needs an open debugRenderer pass; draws the joystick center and a line to the touch point.
	 */
	public void drawJoystickDebug() {
		debugRenderer.setProjectionMatrix(staticCam.combined);
		if (controller.joystickCenter != null) {
			debugRenderer.circle(controller.joystickCenter.x,
					controller.joystickCenter.y, 20f);
			debugRenderer
					.line(controller.joystickCenter, controller.touch);
		}
	}
	
	/**
	 * Advances the sputnik by its state. The move and leave steps are skipped only when the game
	 * has ended and is paused at the same time, while MOVING and LEAVING render regardless.
	 * SPAWNING only spawns, and LEFT only calls left.
	 */
	public void drawSputnik() {
		switch (sputnik.state) {
		case SPAWNING:
			sputnik.spawn(space, cam);
			break;
		case MOVING:
			if (!space.isGameEnded || !controller.isPause)
				sputnik.moveToGoal(space);
			sputnik.render(space, cam);
			break;
		case LEFT:
			if (!space.isGameEnded || !controller.isPause)
				sputnik.left(space, cam);
			break;
		case LEAVING:
			if (!space.isGameEnded || !controller.isPause) {
				sputnik.leave(space, cam);
				sputnik.moveToGoal(space);
			}
			sputnik.render(space, cam);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Drawn in screen space while a tutorial dialog is open; order sets layering, with
	 * tutorial.render under the panel and the success and next parts on top.
	 */
	public void drawTutorialDialog() {
		tutorial.render(staticCam, game.batch);
		game.batch.setProjectionMatrix(staticCam.combined);
		game.batch.draw(Assets.tutorialDialog, 160f, 81f,
				540f,
				320.75998f);
		tutorial.renderSuccess(game.batch, staticCam);
		tutorial.renderNext(game.batch, 
				staticCam);
	}

	/**
	 * Check if bonus stage is finished (Successfully or not) and showing the
	 * result of it.
	 */

	public void isBonusStageFinish() {
		// Failure requires the time limit passed, the bonus stage active, no pause and the score
		// short of the limit. Both outcomes freeze the rocket, spin it 5 degrees a frame and
		// center the black hole on it. The hole grows through spawnBlackHole until holeSize passes
		// 150; then it is clamped and the stage exits.
		if (TimeUtils.timeSinceMillis(space.bonusTimer) > space.bonusTimerLimit
				&& space.isBonusStage && gameState != GAME_PAUSED
				&& space.bonusScore != space.bonusLimitScore) {
			space.isStageCompleted = true;
			game.batch.setProjectionMatrix(staticCam.combined);
			rocket.velocity.x = 0f;
			rocket.velocity.y = 0f;

			sputnik.blackHolePosition.x = rocket.position.x;
			sputnik.blackHolePosition.y = rocket.position.y;
			Assets.font.draw(game.batch, "Bonus Stage failed!",
					200f,
					470f);
			
			rocket.angle -= 5f;
			sputnik.spawnBlackHole(space, cam);
			if (sputnik.holeSize > 150f) {
				sputnik.holeSize = 150f;
				sputnikSpawnTimer = TimeUtils.millis();
				space.exitBonusStage();
			}
		}
		// On success the score gains three times the limit, so a limit of 10 adds 30; the next
		// bonus stage then needs 5 more points and gets 10 more seconds. Outside tutorials, the
		// ROCKET skin is unlocked here if it was still locked.
		if (space.bonusScore == space.bonusLimitScore) {
			space.isStageCompleted = true;
			game.batch.setProjectionMatrix(staticCam.combined);
			
			rocket.velocity.x = 0f;
			rocket.velocity.y = 0f;
			Assets.font.draw(game.batch, "Bonus Stage completed",
					200f,
					470f);
			Assets.font.draw(game.batch, "Bonus score: " + space.bonusLimitScore * 3,
					200f, 450f);
			sputnik.blackHolePosition.x = rocket.position.x;
			sputnik.blackHolePosition.y = rocket.position.y;
			rocket.angle -= 5f;
			sputnik.spawnBlackHole(space, cam);
			if (sputnik.holeSize > 150f) {
				sputnik.holeSize = 150f;
				space.score += space.bonusLimitScore * 3;
				space.bonusLimitScore += 5;
				space.bonusTimerLimit += 10000L;
				rocket.velocity.x = 0f;
				rocket.velocity.y = 0f;
				sputnikSpawnTimer = TimeUtils.millis();
				if (!ShipSkin.isSkinUnlocked(ShipSkin.ROCKET,
						game.settings.getShipsUnlocked())
						&& space.tutorialLevel == 0) {
					if (game.getGpgs() != null)
						game.getGpgs()
								.achievementUnlocked(
										GooglePlayServicesInterface.StarcrashAchievements.INTERSTELLAR);
					game.settings.setShipsUnlocked(70);
					game.skins.get(ShipSkin.ROCKET)
							.setLock(false);
				}
				space.exitBonusStage();
			}
		}
	}

	/**
	 * The +32 and -32 cancel, so boyX is position.x minus a quarter of the face width, which is
	 * half the drawn width and centers the half-size face. boyY adds the skin's boy height share
	 * of the rocket height, and each listed skin sets its own pivot height. Any other id matches
	 * no case and leaves boyY and boyOriginY unchanged.
	 */
	public void calculateBoyFacePosition () {
		boyX = rocket.position.x + 32f
		- Assets.boyFace.getRegionWidth() * 0.25f
		- 32f;
		boyOriginX = Assets.boyFace.getRegionWidth() * 0.25f;
		int id = game.settings.getCurrentShipSkin();
		ShipSkin skin = game.skins.get(id);
		switch (skin.getId()) {
		case ShipSkin.DEFAULT:
			boyY = rocket.position.y + Rocket.HEIGHT
			* game.skins.get(id).getBoyHeight()
			- Assets.boyFace.getRegionHeight() * 0.25f
			- 32f;
			boyOriginY = -2f;
			break;
		case ShipSkin.ROCKET:
			boyY = rocket.position.y + Rocket.HEIGHT
			* game.skins.get(id).getBoyHeight()
			- Assets.boyFace.getRegionHeight() * 0.25f
			- 32f;
			boyOriginY = -1f;
			break;
		case ShipSkin.OVNI:
			boyY = rocket.position.y + Rocket.HEIGHT
			* game.skins.get(id).getBoyHeight()
			- Assets.boyFace.getRegionHeight() * 0.25f
			- 32f;
			boyOriginY = 6.5f;
			break;
		}
	}
	
	/**
	 * Skips the jetpack skin. HAPPY and SAD play their animation forward, hold 0.5 s past the end,
	 * replay it REVERSED, then return to IDLE with the mode reset to NORMAL. Any other state
	 * resets the clock and draws the still face.
	 */
	public void drawBoyFace() {
		calculateBoyFacePosition();
		int id = game.settings.getCurrentShipSkin();
		ShipSkin skin = game.skins.get(id);
		if (skin.getId() != ShipSkin.JETPACK) {
			switch (rocket.boyState) {
			case HAPPY:
				boyFaceTime += Gdx.graphics.getDeltaTime();
				Assets.currBoyHappyFrame = Assets.boyHappy.getKeyFrame(
						boyFaceTime, false);
				game.batch.draw(Assets.currBoyHappyFrame, boyX, boyY, boyOriginX,
						boyOriginY, Assets.boyFace.getRegionWidth() * 0.5f,
						Assets.boyFace.getRegionHeight() * 0.5f, 1f, 1f,
						rocket.angle - 90f);
				if (boyFaceTime > Assets.boyHappy.getAnimationDuration() + 0.5
						&& Assets.boyHappy.getPlayMode() != PlayMode.REVERSED) {
					Assets.boyHappy.setPlayMode(PlayMode.REVERSED);
					boyFaceTime = 0f;
				}
				if (Assets.boyHappy.isAnimationFinished(boyFaceTime)
						&& Assets.boyHappy.getPlayMode() == PlayMode.REVERSED) {
					boyFaceTime = 0f;
					rocket.boyState = BoyState.IDLE;
					Assets.boyHappy.setPlayMode(PlayMode.NORMAL);
				}
				break;
			case SAD:
				boyFaceTime += Gdx.graphics.getDeltaTime();
				Assets.currBoyShockedFrame = Assets.boyShocked.getKeyFrame(
						boyFaceTime, false);
				game.batch.draw(Assets.currBoyShockedFrame, boyX, boyY,
						boyOriginX, boyOriginY,
						Assets.boyFace.getRegionWidth() * 0.5f,
						Assets.boyFace.getRegionHeight() * 0.5f, 1f, 1f,
						rocket.angle - 90f);
				if (boyFaceTime > Assets.boyShocked.getAnimationDuration() + 0.5
						&& Assets.boyShocked.getPlayMode() != PlayMode.REVERSED) {
					Assets.boyShocked.setPlayMode(PlayMode.REVERSED);
					boyFaceTime = 0f;
				}
				if (Assets.boyShocked.isAnimationFinished(boyFaceTime)
						&& Assets.boyShocked.getPlayMode() == PlayMode.REVERSED) {
					boyFaceTime = 0f;
					rocket.boyState = BoyState.IDLE;
					Assets.boyShocked.setPlayMode(PlayMode.NORMAL);
				}
				break;
			default:
				boyFaceTime = 0f;
				game.batch.draw(Assets.boyFace, boyX, boyY, boyOriginX,
						boyOriginY, Assets.boyFace.getRegionWidth() * 0.5f,
						Assets.boyFace.getRegionHeight() * 0.5f, 1f, 1f,
						rocket.angle - 90f);
				break;
			}
		}
	}

	/**
	 * Setting GAME_PAUSED makes the next running frame restart music and rebase the bonus timer.
	 */
	public void setGameState(int gameState) {
		this.gameState = gameState;
	}
}
