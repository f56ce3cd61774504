/*
 * Checks ParallaxBackground's tile offsets with mocked regions and a mocked batch, by capturing
 * the x of each layer's first draw call. The far region is 200 pixels at scale 0.5 and the near
 * one 100 pixels at scale 1, so both are drawn 100 wide. This lets one drawn width check both
 * layers while their offsets differ only by their ratios.
 */
package mx.selvevel.starcrash;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class ParallaxBackgroundTest {

    /** Each layer shifts by speed x delta x its ratio, against the travel; at speed zero it stands still. */
    @Test
    public void layersFollowSpeedTimesDeltaTimesRatio() throws Exception {
        GdxHarness.boot();
        TextureRegion near = mock(TextureRegion.class), far = mock(TextureRegion.class);
        when(near.getRegionWidth()).thenReturn(100);
        when(near.getRegionHeight()).thenReturn(100);
        when(far.getRegionWidth()).thenReturn(200);
        when(far.getRegionHeight()).thenReturn(200);
        // A ratio of 0.5 makes this layer move half as far as the near one.
        ParallaxLayer farLayer = new ParallaxLayer(far, new Vector2(0.5f, 0.5f), new Vector2());
        farLayer.setScale(0.5f);
        ParallaxBackground background = new ParallaxBackground(new ParallaxLayer[]{
                farLayer, new ParallaxLayer(near, new Vector2(1, 1), new Vector2())}, 800, 480, new Vector2());
        SpriteBatch batch = mock(SpriteBatch.class);
        background.setBatcher(batch);

        background.setSpeed(new Vector2(20, 0));
        // Travel is 20 × 0.5 = 10. The far layer starts at -(10 × 0.5 mod 100) = -5, and the near
        // one at -(10 × 1 mod 100) = -10.
        background.render(0.5f); // travels 10
        assertEquals(-5f, firstTileX(batch, far, 100), 0.001f);
        assertEquals(-10f, firstTileX(batch, near, 100), 0.001f);

        // Clearing the earlier draws lets the captor see only this frame's calls.
        clearInvocations(batch);
        background.setSpeed(new Vector2(0, 0));
        // At speed zero the travel stays at 10, so the near layer is drawn again from -10.
        background.render(0.5f);
        assertEquals(-10f, firstTileX(batch, near, 100), 0.001f);
    }

    /** The x of the first tile drawn of a layer, checking the size it is drawn at (its scale). */
    private static float firstTileX(SpriteBatch batch, TextureRegion region, float drawnWidth) {
        ArgumentCaptor<Float> x = ArgumentCaptor.forClass(Float.class);
        // Matching the drawn width also checks the scale, since the far region is 200 × 0.5 = 100
        // wide only when its scale is applied.
        verify(batch, atLeastOnce()).draw(eq(region), x.capture(), anyFloat(), eq(drawnWidth), eq(drawnWidth));
        // The first captured x is the first tile drawn. render's inner loop steps through y before
        // x moves on, so that tile sits at the layer's starting x.
        return x.getAllValues().get(0);
    }
}
