package mx.selvevel.starcrash;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

/**
 * Scrolling background of tiled layers. It travels by its speed times delta; each layer is shifted
 * by that distance times its own ratio, tiled over the screen at its scale, and drawn through this
 * background's fixed camera.
 */
public class ParallaxBackground {
    private ParallaxLayer[] layers;
    private float width;
    private float height;
    private Vector2 speed = new Vector2();
    private Vector2 travelled = new Vector2();
    private OrthographicCamera camera;
    private SpriteBatch batch;

    public ParallaxBackground(ParallaxLayer[] layers, float width, float height, Vector2 speed) {
        this.layers = layers;
        this.width = width;
        this.height = height;
        this.speed.set(speed);
        camera = new OrthographicCamera();
        camera.setToOrtho(false, width, height);
        camera.update();
    }

    public void setBatcher(SpriteBatch batch) {
        this.batch = batch;
    }

    public void setSpeed(Vector2 speed) {
        this.speed.set(speed);
    }

    /** Opens and closes the batch itself, so it must be called outside batch.begin()/end(). */
    public void render(float delta) {
        travelled.mulAdd(speed, delta);
        batch.setProjectionMatrix(camera.combined);
        batch.enableBlending();
        batch.begin();
        for (ParallaxLayer layer : layers) {
            float tileWidth = layer.region.getRegionWidth() * layer.scale;
            float tileHeight = layer.region.getRegionHeight() * layer.scale;
            // The layer moves against the travel, so the first tile starts at or left of (below) 0.
            float startX = -positiveModulo(travelled.x * layer.parallaxRatio.x + layer.startPosition.x, tileWidth);
            float startY = -positiveModulo(travelled.y * layer.parallaxRatio.y + layer.startPosition.y, tileHeight);
            for (float x = startX; x < width; x += tileWidth) {
                for (float y = startY; y < height; y += tileHeight) {
                    batch.draw(layer.region, x, y, tileWidth, tileHeight);
                }
            }
        }
        batch.end();
    }

    private static float positiveModulo(float value, float modulus) {
        float result = value % modulus;
        return result < 0 ? result + modulus : result;
    }
}
