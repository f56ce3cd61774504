/*
 * Models a round planet as a libGDX Circle carrying a separate position vector, a jump gravity, a
 * texture with shadow and an objective flag. Copying an existing circle gives an objective planet
 * with no gravity or texture, while the other constructor builds a regular planet from a centre, a
 * radius and a texture type.
 */
package mx.selvevel.starcrash;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;

public class Planet extends Circle{

	private float radiusText;
	private Vector2 position;
	private float gravity;
	private TextureRegion texture, shadow;
	private boolean isObjective;
	
	static final float GRAVITY_JUMP = 2.f;
	/**
	 * Shared by all planets and overwritten by each regular planet built, so it holds the latest
	 * one's value.
	 */
	static float MASS = 0.f;

	public Planet(Circle planet) {
		this.x = planet.x;
		this.y = planet.y;
		this.setPosition(new Vector2(x, y));
		this.radius = planet.radius;
		this.isObjective=true;
	}

	public Planet(float x, float y, float radius, Space.PlanetTextures type) {
		this.setPosition(new Vector2(x, y));
		this.x=x;
		this.y=y;
		this.setRadiusText(radius);
		// Collision uses 95% of the given radius while radiusText keeps it whole; radius 100 gives
		// 95, gravity 200 and MASS about 40841.
		this.radius=radius*0.95f;
		this.gravity = GRAVITY_JUMP * radius;
		MASS = (float) (Math.PI * radius * radius) * 1.3f;
		
		switch (type) {
		case RUSTED1:
			this.texture = Assets.planets[0];
			break;
		case RUSTED2:
			this.texture = Assets.planets[1];
			break;
		case MARTE:
			this.texture = Assets.planets[2];
			break;
		case MERCURIO:
			this.texture = Assets.planets[3];
			break;
		case NEPTUNO:
			this.texture = Assets.planets[4];
			break;
		case TITAN:
			this.texture = Assets.planets[5];
			break;
		default:
			this.texture = Assets.planets[0];
			break;
		}		
		this.shadow = Assets.planetShadow;
		this.isObjective=false;
	}

	public TextureRegion getShadow() {
		return shadow;
	}

	public void setShadow(TextureRegion shadow) {
		this.shadow = shadow;
	}

	public float getRadius() {
		return radius;
	}

	@Override
	public void setRadius(float radius) {
		this.radius = radius;
	}

	public Vector2 getPosition() {
		return position;
	}

	/**
	 * Only stores the vector and leaves x and y untouched, which is why both constructors set them
	 * directly.
	 */
	@Override
	public void setPosition(Vector2 position) {
		this.position = position;
	}

	public TextureRegion getTexture() {
		return texture;
	}

	public void setTexture(TextureRegion texture) {
		this.texture = texture;
	}

	
	public boolean isObjective() {
		return isObjective;
	}
	
	public float getRadiusText() {
		return radiusText;
	}

	public void setRadiusText(float radiusText) {
		this.radiusText = radiusText;
	}

}
