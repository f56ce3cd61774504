package mx.selvevel.starcrash;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * One layer of the ParallaxBackground: its region, how fast it follows the background's travel
 * (parallaxRatio), where it starts, and the scale it is drawn at.
 */
public class ParallaxLayer {
    TextureRegion region;
    Vector2 parallaxRatio;
    Vector2 startPosition;
    float scale = 1f;

    public ParallaxLayer(TextureRegion region, Vector2 parallaxRatio, Vector2 startPosition) {
        this.region = region;
        this.parallaxRatio = parallaxRatio;
        this.startPosition = startPosition;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
