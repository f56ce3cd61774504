/*
 * Moves a roaming sputnik through space: moveToGoal repels it from nearby planets and pulls it
 * toward a randomly chosen goal circle, then advances it with update. A black hole sprite grows to
 * spawn it, shrinks while it moves, and grows again at the goal when it leaves. spawn, render,
 * leave and left draw the hole and move holeSize and state through IDLE, MOVING, LEAVING and LEFT,
 * and render needs blackHolePosition, which spawnBlackHole sets. Every two seconds it drops a
 * small objective planet at its centre into the Space.
 */
package mx.selvevel.starcrash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class Sputnik {
	
	public enum State {
		IDLE, MOVING, LEFT, LEAVING, DYING, BRAKING, SPAWNING;
	}
	
	//Gameplay Constants
	static final float MAX_SPEED = 5.0f;
	static final float SPEED = 2.0f;
	static final float JUMP_VELOCITY = 0.7f;
	/**
	 * Width and height of the collision box, which update keeps 10 units up and right of position.
	 */
	static final float WIDTH = 61.8624f;
	static final float HEIGHT = 64.0f;
	/**
	 * Multiplied into every force in moveToGoal, so the raw velocity change is far above the 90000
	 * cap that update applies.
	 */
	static final float MASS = 3.9591936e+7f;
	
	private InputController controller;
	/**
	 * Attraction weight of the goal, used in place of Planet.MASS when pulling the sputnik toward
	 * it.
	 */
	private float goalMass = 150000.0f;
	
	private float stateTime;
	private float lastX;
	private float lastY;
	private float lastAngle;
	/**
	 * Diameter of the black hole sprite in world units, kept between 0 and 151 by the methods that
	 * change it.
	 */
	public float holeSize;
	private float holeAngle;
	private long lastTime;
	Texture texture;
	
	Vector2 position = new Vector2();
	Vector2 direction = new Vector2();
	Vector2 acceleration = new Vector2();
	Vector2 velocity = new Vector2();
	Rectangle box = new Rectangle();
	State state = State.IDLE;

	public Vector2 blackHolePosition;
	public long timer;
	float rotation = 0.0f;
	float angle = 90f;
	
	float velocityAngle = 0.0f;

	/**
	 * Milliseconds after the last spawn call before update switches the state to LEAVING.
	 */
	public long stint;
	
	/**
	 * Target the sputnik is pulled toward; overlap with the box counts as reaching it.
	 */
	Circle goal;
	private OrthographicCamera cam;
	
	public Sputnik(Vector2 initPoint) {
		this.position = initPoint;
		this.box = new Rectangle(initPoint.x, initPoint.y, WIDTH, HEIGHT);
		this.state = State.IDLE;
		stateTime = 0;
		holeSize = 20.0f;
		holeAngle = 0.0f;
		blackHolePosition = null;
		stint = 10*1000;
		returnObjects = new ArrayList<Planet>();
		cam = new OrthographicCamera();
        cam.setToOrtho(false, 800, 480);
        cam.update();
        goal = new Circle(-1500f, 1500f, 50f);
        this.velocity.x = 0.0f;
        this.velocity.y = 0.0f;
        lastTime = TimeUtils.millis();
	}
	
	public void setController(InputController controller) {
		this.controller = controller;
	}
	
	public void update(float delta) {
        // Caps the speed at 90000; with the 0.0001 delta from moveToGoal the step is at most 90000
        // * 0.0001 * 0.7 = 6.3 units per call.
        velocity.limit(90000.0f);

        float paceX = velocity.x*delta*JUMP_VELOCITY;
        float paceY = velocity.y*delta*JUMP_VELOCITY;
        
        lastX = this.position.x;
        lastY = this.position.y;
        this.position.x += paceX;
        this.position.y += paceY;
        this.box.x = this.position.x+10.0f;
        this.box.y = this.position.y+10.0f;
        lastAngle = velocityAngle;
        // Heading in degrees, from -180 to 180, of this step; 90 means straight up.
        velocityAngle = MathUtils.atan2(paceY, paceX) * MathUtils.radiansToDegrees;
        // Start leaving once the stint time has run out
        if (TimeUtils.timeSinceMillis(timer) > stint && TimeUtils.timeSinceMillis(timer) < stint+1000) {
        	this.state = State.LEAVING;
        }
	}
	
	public void moveToGoal(Space space) {
		if (space.isGravityOn) {
			getNearPlanets(space);
			// Nearby planets push the sputnik away, the goal pulls it in
			for (int i = 0; i < returnObjects.size(); i++) {
				Planet cPlanet = returnObjects.get(i);
				if (!cPlanet.isObjective()) {
					float dx = cPlanet.getPosition().x - this.position.x - WIDTH / 2;
					float dy = cPlanet.getPosition().y - this.position.y - HEIGHT / 2;
					// Squared distance, so each push scales with dx / d², which falls off as 1 /
					// d; within radius + 50 of a planet the 0.3 factor makes the push about 3.3
					// times stronger.
					double dist = Math.pow(dx, 2) + Math.pow(dy, 2);
					if (dist < Math.pow(cPlanet.radius + 50f, 2))
						dist *= 0.3;
					this.velocity.x -= (MASS * dx * Planet.MASS / dist);
					this.velocity.y -= (MASS * dy * Planet.MASS / dist);
				}
			}
			float dx = this.goal.x - this.position.x - WIDTH / 2;
			float dy = this.goal.y - this.position.y - HEIGHT / 2;
			double distGoal = Math.pow(dx, 2) + Math.pow(dy, 2);
			// Same form as the planet push with the opposite sign; for example dx = 100, dy = 0
			// gives a distGoal of 10000 and an x change of MASS * 1500.
			this.velocity.x += (MASS * dx * goalMass / distGoal);
			this.velocity.y += (MASS * dy * goalMass / distGoal);
			if (isGoalReached() && state != State.LEAVING) {
				calculateNewGoal(space);
			}
			else if (isGoalReached() && state == State.LEAVING) {
				state = State.LEFT;
			}
			// A heading change of more than 90 degrees between steps, such as 10 to 120, also
			// picks a new goal.
			if (Math.abs(lastAngle - velocityAngle) > 90f && state != State.LEFT) {
				calculateNewGoal(space);
			}
		}
		// Runs whether or not gravity is on, dropping one vial every two seconds of wall time.
		if (TimeUtils.timeSinceMillis(lastTime) > 2000) {
			dropVials(space);
			lastTime = TimeUtils.millis();
		}
		this.update(0.0001f);
	}
	
	/**
	 * Outlines the collision box and the goal circle in magenta.
	 */
	public void draw(ShapeRenderer sr, OrthographicCamera c) {
		sr.setProjectionMatrix(c.combined);
	    sr.setColor(1, 0, 1, 1);
		sr.rect(box.x, box.y, box.width, box.height);
		sr.circle(goal.x, goal.y, goal.radius);
	}
	
	List<Planet> returnObjects;
	
	public void getNearPlanets(Space space) {
		returnObjects.clear();
		// The partition's result list replaces the field, so calculateNewGoal later iterates the
		// planets found for the current box.
		returnObjects = space.spacePartition.retrieve(returnObjects, box);
	}
	
	public boolean isGoalReached() {
		return Intersector.overlaps(this.goal, this.box);
	}

	public void render(Space space, OrthographicCamera c) {
		if (!space.isGameEnded && !controller.isPause)
			holeAngle += 0.5f;
		space.game.batch.setProjectionMatrix(c.combined);
		space.game.batch.enableBlending();
		// Drawn centred on blackHolePosition with its origin at its middle, so holeAngle spins it
		// in place.
		space.game.batch.draw(Assets.bHole,
				blackHolePosition.x - holeSize * 0.5f, 
				blackHolePosition.y - holeSize * 0.5f, 
				holeSize * 0.5f, holeSize * 0.5f, 
				holeSize, holeSize, 
				1.0f, 1.0f, holeAngle);
		// Outside MOVING the hole grows by 1 per unpaused frame up to 150; while MOVING
		// hideBlackHole shrinks it to 0.
		if (state != State.MOVING) {
			if (!space.isGameEnded && !controller.isPause)
				holeSize += 1.0f;
			if (holeSize > 150f)
				holeSize = 150f;
		} else {
			hideBlackHole(space, c);
		}
		stateTime += Gdx.graphics.getDeltaTime();
		Assets.currSputnikFrame = Assets.sputnikAnim.getKeyFrame(stateTime, true);
        space.game.batch.setProjectionMatrix(c.combined);
        space.game.batch.enableBlending();
        // Centres the frame on the box, 30 units lower, with the origin raised by 30 so rotation
        // pivots on the box centre; subtracting 90 draws a heading of 90 unrotated.
        space.game.batch.draw(Assets.currSputnikFrame, 
        		box.x + (box.width * 0.5f) - (Assets.currSputnikFrame.getRegionWidth() * 0.5f), box.y + (box.height * 0.5f) - (Assets.currSputnikFrame.getRegionHeight() * .5f) - 30, 
        		(Assets.currSputnikFrame.getRegionWidth())*.5f, (Assets.currSputnikFrame.getRegionHeight())*.5f + 30, 
        		Assets.currSputnikFrame.getRegionWidth(), Assets.currSputnikFrame.getRegionHeight(), 
        		1, 1, 
        		velocityAngle - 90f);
	}

	/**
	 * Chooses a point 800 to 2000 units away within 45 degrees of the heading; at heading 0, angle
	 * 30 and radius 1000 the goal is position plus (866, 500). It is then pushed 150 units left or
	 * below any nearby planet it falls inside and kept 200 units inside the space bounds.
	 */
	public void calculateNewGoal(Space space) {
		float rangeAngle = 45f;
		float goalRadius = MathUtils.random(800, 2000);
		float minAngle = velocityAngle - rangeAngle;
		float maxAngle = velocityAngle + rangeAngle;
		float goalAngle = MathUtils.random(minAngle, maxAngle);
		goal.x = this.position.x + (MathUtils.cos(goalAngle * MathUtils.degRad) * goalRadius);
		goal.y = this.position.y + (MathUtils.sin(goalAngle * MathUtils.degRad) * goalRadius);
		for (Planet planet : returnObjects) {
			if (goal.x > planet.getPosition().x - planet.radius && goal.x < planet.getPosition().x + planet.radius)
				goal.x = planet.getPosition().x - planet.radius - 150f;
			if (goal.y > planet.getPosition().y - planet.radius && goal.y < planet.getPosition().y + planet.radius)
				goal.y = planet.getPosition().y - planet.radius - 150f;
		}
		if (goal.x > space.dimensions.x + space.dimensions.width)
			goal.x = space.dimensions.x + space.dimensions.width - 200f;
		if (goal.x < space.dimensions.x)
			goal.x = space.dimensions.x + 200f;
		if (goal.y > space.dimensions.y + space.dimensions.height)
			goal.y = space.dimensions.y + space.dimensions.height - 200f;
		if (goal.y < space.dimensions.y)
			goal.y = space.dimensions.y + 200f;
	}

	public void dropVials(Space space) {
		// Radius-10 circle at the sputnik's centre, added both to the objectives list and the
		// partition so it can be found by later queries.
		Circle nVial = new Circle(this.position.x + WIDTH*0.5f, this.position.y + HEIGHT*0.5f, 10);
		Planet nPlanet = new Planet(nVial);
		space.objectives.add(nPlanet);
		space.spacePartition.insert(nPlanet);
	}
	
	public void spawn(Space space, OrthographicCamera c) {
			spawnBlackHole(space, c);
			// spawnBlackHole caps at 151, so this test passes once growth passes 150; from 20 at
			// 0.8 per unpaused frame that takes 163 frames.
			if (holeSize > 150f) {
				holeSize = 150f;
				// Places the sputnik so its frame is centred on the hole, then starts it at rest.
				this.position.x = blackHolePosition.x - Assets.sputnikFrames[0].getRegionWidth()*0.5f;
				this.position.y = blackHolePosition.y - Assets.sputnikFrames[0].getRegionHeight()*0.5f;
				state = State.MOVING;
				this.velocity.x = 0.0f;
				this.velocity.y = 0.0f;
			}
			// Reset on every call, so the stint countdown starts from the last spawn call.
			timer = TimeUtils.millis();
	}

	public void spawnBlackHole(Space space, OrthographicCamera c) {
		if (blackHolePosition == null) {
			Planet planet = space.getNearestPlanetToRocket();
			// Chosen once, 100 units left of the nearest planet's left edge at its height; later
			// calls keep it.
			blackHolePosition = new Vector2(planet.getPosition().x - planet.radius - 100f, planet.getPosition().y); 
		}
		holeAngle += 0.5f;
		space.game.batch.setProjectionMatrix(c.combined);
		space.game.batch.enableBlending();
		space.game.batch.draw(Assets.bHole,
				blackHolePosition.x - holeSize * 0.5f, 
				blackHolePosition.y - holeSize * 0.5f, 
				holeSize * 0.5f, holeSize * 0.5f, 
				holeSize, holeSize, 
				1.0f, 1.0f, holeAngle);
		if (!space.isGameEnded && !controller.isPause)
			holeSize += 0.8f;
		if (holeSize > 151f)
			holeSize = 151f;
	}

	public void leave(Space space, OrthographicCamera c) {
		// Moves the hole onto the goal the sputnik is heading for and grows it there.
		blackHolePosition.x = goal.x;
		blackHolePosition.y = goal.y;
		this.spawnBlackHole(space, c);
	}

	public void left(Space space, OrthographicCamera c) {
		holeAngle += 0.5f;
		space.game.batch.setProjectionMatrix(c.combined);
		space.game.batch.enableBlending();
		space.game.batch.draw(Assets.bHole,
				blackHolePosition.x - holeSize * 0.5f, 
				blackHolePosition.y - holeSize * 0.5f, 
				holeSize * 0.5f, holeSize * 0.5f, 
				holeSize, holeSize, 
				1.0f, 1.0f, holeAngle);
		hideBlackHole(space, c);
		// Once the hole shrinks under 20 it is reset to 20, the state returns to IDLE and the goal
		// moves outside the space bounds.
		if (holeSize < 20f) {
			holeSize = 20f;
			state = State.IDLE;
			goal.x = space.dimensions.x - 1000f;
			goal.y = space.dimensions.y - 1000f;
		}
	}

	public void hideBlackHole(Space space, OrthographicCamera c) {
		if (!space.isGameEnded && !controller.isPause)
			holeSize -= 0.8f;
		if (holeSize < 0f)
			holeSize = 0f;
	}
}
