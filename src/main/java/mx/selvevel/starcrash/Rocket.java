/*
 * Simulates and draws the player's ship. Each update moves the position by the velocity. Thrust
 * adds velocity along the current heading while burning fuel. Render turns the heading by the
 * rotation rate and draws the chosen skin, and a pulsing shield circle and a one-shot burst
 * animation follow the ship. Drawing reads skin data through the Starcrash object, so setGame must
 * be called before render, renderShield or changeSkin.
 */
package mx.selvevel.starcrash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Rocket {

	static final float MAX_SPEED = 5;
	static final float WIDTH = 64;
	static final float HEIGHT = 64;
	static final float MASS = 8.192f;
	static final float SPEED = 2.0f;
	static final float JUMP_VELOCITY = 0.7f;

	Vector2 position = new Vector2();
	Vector2 direction = new Vector2();
	Vector2 acceleration = new Vector2();
	Vector2 velocity = new Vector2();
	Rectangle box = new Rectangle();
	State state = State.IDLE;

	float rotation = 0.0f;
	/**
	 * Heading in degrees, where 90 points along +y; render adds rotation to it every frame.
	 */
	float angle = 90.f;
	float velocityAngle = 0.f;

	boolean isThrusting = false;
	public boolean isDebug = true;
	public float fuel = 1f;
	boolean isShieldUp = false;
	private boolean reset = false;

	private Sprite rocketSprite;

	Texture texture;
	Sprite shadow;
	private Starcrash game;
	public boolean isShieldBursting = false;
	private float shieldRadius = 50f;
	float stateTime = 0f;

	private ShapeRenderer sr;
	public Circle shield;
	private OrthographicCamera cam;
	private SpriteBatch batch;
	public BoyState boyState;

	public enum State {
		IDLE, MOVING, SPEEDING, CRASHING, DYING, BRAKING
	}

	public enum BoyState {
		HAPPY, SAD, DYING, IDLE
	}

	/**
	 * Shifts the caller's own vector left and down by half the ship size, but centres the shield
	 * on the unshifted point.
	 */
	public Rocket(Vector2 position) {
		this.position = position;
		this.position.x -= WIDTH * 0.5f;
		this.position.y -= HEIGHT * 0.5f;
		this.box.height = 49f;
		this.box.width = 44f;
		sr = new ShapeRenderer();
		shield = new Circle(this.position.x + WIDTH * 0.5f, this.position.y + HEIGHT * 0.5f, this.shieldRadius);

		Assets.rocketSprite.setSize(WIDTH, HEIGHT);
		Assets.rocketSprite.setOrigin(this.position.x + this.getBox().x + 10f, this.position.y + this.getBox().y + 10f);
		Assets.rocketSprite.setRotation(-90f);

		// Camera
		cam = new OrthographicCamera();
		cam.setToOrtho(false, 800, 480);
		cam.update();

		boyState = BoyState.IDLE;
	}

	public Vector2 getPosition() {
		return position;
	}

	public void setPosition(Vector2 position) {
		this.position = position;
	}

	public Rectangle getBox() {
		return box;
	}

	public void setBox(Rectangle box) {
		this.box = box;
	}

	public Vector2 getDirection() {
		return direction;
	}

	public void setDirection(Vector2 direction) {
		this.direction = direction;
	}

	public void setState(State newState) {
		this.state = newState;
	}

	public void update(float delta) {

		// Caps the velocity's length at 100000, then moves by velocity / 175 * delta * 0.7; a
		// velocity x of 17500 at delta 1/60 moves about 1.17 units.
		velocity.limit(100000);
		float paceX = velocity.x / 175f * delta * JUMP_VELOCITY;
		float paceY = velocity.y / 175f * delta * JUMP_VELOCITY;
		position.x += paceX;
		position.y += paceY;

		// Box and shield follow the new position, and velocityAngle records the travel direction
		// in degrees for turning the shield burst.
		this.box.x = (position.x + 10f - WIDTH * 0.5f);
		this.box.y = (position.y + 10f - HEIGHT * 0.5f);
		this.shield.x = position.x;
		this.shield.y = position.y;
		velocityAngle = MathUtils.atan2(velocity.y, velocity.x) * MathUtils.radDeg;
	}

	public Vector2 getAcceleration() {
		return acceleration;
	}

	public void setAcceleration(Vector2 acceleration) {
		this.acceleration = acceleration;
	}

	public Vector2 getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector2 velocity) {
		this.velocity = velocity;
	}

	/**
	 * Each call adds 10000 along the heading, so at angle 90 the velocity gains (0, 10000), then
	 * takes a tiny update step and burns 0.0015 fuel, about 667 calls from a full tank of 1. With
	 * no fuel it only sets CRASHING.
	 */
	public void thrust() {
		if (fuel > 0) {
			this.isThrusting = true;
			float x = (float) (100.f * Math.cos(this.angle * MathUtils.degRad));
			float y = (float) (100.f * Math.sin(this.angle * MathUtils.degRad));
			this.velocity.x += x * 100f;
			this.velocity.y += y * 100f;
			this.update(0.0001f);
			fuel -= 0.0015;
		} else {
			this.state = State.CRASHING;
		}
	}

	public void render(SpriteBatch batch) {
		this.batch = batch;
		cam.position.set(this.position, 0);
		cam.update();
		angle += rotation;
		// The jetpack skin is drawn narrower, about 32 by 51 units instead of 64 by 64; both are
		// centred on position and rotated by angle - 90, so a heading of 90 draws unrotated.
		if (game.skins.get(game.settings.getCurrentShipSkin()).getId() == ShipSkin.JETPACK) {
			batch.draw(Assets.rocketAtlas, this.position.x - (WIDTH * 0.80f * 0.63f * 0.5f),
					this.position.y - (HEIGHT * 0.80f * 0.5f), WIDTH * 0.80f * 0.63f * 0.5f,
					HEIGHT * 0.5f * 0.80f, WIDTH * 0.80f * 0.63f, HEIGHT * 0.80f, 1f, 1f,
					(angle - 90f));
		} else {
			batch.draw(Assets.rocketAtlas, this.position.x - (WIDTH * 0.5f), this.position.y - (HEIGHT * 0.5f),
					WIDTH * 0.5f, HEIGHT * 0.5f, WIDTH, HEIGHT, 1f, 1f, (angle - 90f));
		}
		if (isShieldBursting) {
			this.drawShieldBursting(batch);
		}

		// Clearing the flag and stateTime once the animation has run lets the next burst start
		// from its first frame.
		if (Assets.shieldExpAnim.isAnimationFinished(stateTime)) {
			isShieldBursting = false;
			stateTime = 0f;

		}
	}

	public void renderShield(OrthographicCamera camera) {
		game.batch.setProjectionMatrix(camera.combined);
		game.batch.draw(Assets.shield, this.shield.x - this.shield.radius, this.shield.y - this.shield.radius, 2 * this.shield.radius,
				2 * this.shield.radius);
		// The radius moves one unit per call between 44 and 56, growing until it passes 55 and
		// then shrinking until it drops below 45.
		if (shield.radius < 45) {
			reset = false;
		}
		if (shield.radius > 55) {
			reset = true;
		}
		if (!reset) {
			shield.radius++;
		} else {
			shield.radius--;
		}

	}

	/**
	 * Advances stateTime by the frame delta and draws the non-looping frame at one tenth of the
	 * shield texture's width, turned to face opposite the direction of travel.
	 */
	public void drawShieldBursting(SpriteBatch batch) {
		stateTime += Gdx.graphics.getDeltaTime();
		Assets.currShieldFrame = Assets.shieldExpAnim.getKeyFrame(stateTime, false);
		batch.draw(Assets.currShieldFrame, this.shield.x - this.shield.radius, this.shield.y - this.shield.radius,
				this.shield.radius, this.shield.radius, Assets.shieldTexture.getRegionWidth() / 10,
				Assets.shieldTexture.getRegionHeight(), 1f, 1f, this.velocityAngle - 180f);
	}
	
	public Starcrash getGame() {
		return game;
	}

	public void setGame(Starcrash game) {
		this.game = game;
	}

	/**
	 * Replaces the shared Assets.rocketAtlas, so every later draw of it shows the new skin.
	 */
	public void changeSkin(int id) {
		Assets.rocketAtlas = new TextureRegion(this.game.skins.get(id).shipSkin);
	}

}
