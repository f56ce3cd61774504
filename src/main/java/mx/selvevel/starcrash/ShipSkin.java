/*
 * Holds the texture regions for one selectable ship and draws it, scaling a boy-face sprite to the
 * ship's drawn size and placing it under the hull. The static isSkinUnlocked decodes unlock state
 * packed as decimal digits in one int. Callers build a skin with its lock state and id, may change
 * boyHeight or switch to jetpack mode, and then call render while a SpriteBatch session is open.
 */
package mx.selvevel.starcrash;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ShipSkin {

    /**
     * Ids passed to the constructor and to isSkinUnlocked.
     */
    public static final int DEFAULT = 0;
    public static final int ROCKET = 1;
    public static final int OVNI = 2;
    public static final int JETPACK = 3;

    /**
     * The constructor always overwrites this default.
     */
    private boolean isLocked = true;
    private boolean isJetpack = false;
    public TextureRegion shipShadow;
    public TextureRegion shipSkin;
    public TextureRegion miniShip;
    /**
     * Fraction of the drawn ship height where the face's center sits; 0.75 unless set.
     */
    private float boyHeight;
    private int id;

    public ShipSkin(TextureRegion shipSkin, TextureRegion shipShadow, TextureRegion miniShip, boolean isLocked, int id){
        this.shipShadow = shipShadow;
        this.shipSkin = shipSkin;
        this.miniShip = miniShip;
        this.isLocked = isLocked;
        this.boyHeight = 0.75f;
        this.id = id;
    }

    public void render(SpriteBatch batch, float x, float y, float shipWidth, float shipHeight){
        // The face is scaled by the ship's drawing factor shipWidth / region width: with a
        // 100-wide region drawn 200 wide and a 40-wide face, the face is 80 wide and boyX = x +
        // 100 - 40 = x + 60, which centers it.
        float boyX = x + 0.5f * shipWidth - (Assets.boyFace.getRegionWidth() * (shipWidth / shipSkin.getRegionWidth()) * 0.5f);
        float boyOriginX = (Assets.boyFace.getRegionWidth() * (shipWidth / shipSkin.getRegionWidth())) * 0.5f;
        float boyY = y + boyHeight * shipHeight - (Assets.boyFace.getRegionHeight() * (shipHeight / shipSkin.getRegionHeight()) * 0.5f);
        float boyOriginY = -2f;
        if (!isJetpack) {
            // The face is drawn before the hull so the hull covers it.
            batch.draw(Assets.boyFace, boyX, boyY, boyOriginX, boyOriginY, Assets.boyFace.getRegionWidth() * (shipWidth / shipSkin.getRegionWidth()), Assets.boyFace.getRegionHeight() * (shipHeight / shipSkin.getRegionHeight()), 1, 1, 0);
            batch.draw(shipSkin, x, y, shipWidth, shipHeight);
        }
        else {
            // Jetpack mode draws no face and makes the sprite 0.63 times as wide as it is tall,
            // shifted 20 units right.
            batch.draw(shipSkin, x + 20, y, shipHeight * 0.63f, shipHeight);
        }
    }

    public void setBoyHeight(float boyHeight) {
        this.boyHeight = boyHeight;
    }
    public float getBoyHeight() {
        return this.boyHeight;
    }

    public void setJetpack(boolean isJetpack) {
        this.isJetpack = isJetpack;
    }

    public boolean isLocked(){
        return isLocked;
    }
    public int getId(){
        return id;
    }
    public void setLock(boolean b){
        isLocked = b;
    }

    // A skin is unlocked when its decimal digit in shipsUnlocked is 7
    public static boolean isSkinUnlocked(int shipId, int shipsUnlocked){
        // ROCKET reads the tens digit, OVNI the hundreds digit and JETPACK the ones digit; for
        // 707, JETPACK and OVNI are unlocked and ROCKET is not. DEFAULT or any other id gives
        // false.
        switch(shipId){
            case ROCKET:
                if(((shipsUnlocked / 10) % 10) == 7) return true;
                break;
            case OVNI:
                if(((shipsUnlocked / 100) % 10) == 7) return true;
                break;
            case JETPACK:
                if(((shipsUnlocked % 10)) == 7) return true;
                break;
            default:
                return false;
        }
        return false;
    }
}
