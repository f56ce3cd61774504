/*
 * Game root that owns the shared SpriteBatch, the settings and the ship skin list, and holds the
 * optional Play Games, ads and billing bridges. create builds the batch and empty skin list, then
 * opens the StartScreen, whose constructor assigns settings; createShips reads settings, so it
 * must run after that.
 */
package mx.selvevel.starcrash;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Starcrash extends Game {
	
	
	public SpriteBatch batch;
	
	public Settings settings;
	public ArrayList<ShipSkin> skins;
	private GooglePlayServicesInterface mGpgs;
	private AdsVisibilityInterface mAdsVisibility;
	
	@Override
	public void render () {
		super.render();
	}
	
	private BillingInterface mBillingInterface;
	public BillingInterface getBillingInterface() {
		return mBillingInterface;
	}
	public void setBillingInterface(BillingInterface bi) {
		mBillingInterface = bi;
	}

		
	public Starcrash() {
	}
	
	/**
	 * The no-argument constructor leaves both bridges null, so callers check getGpgs for null.
	 */
	public Starcrash(GooglePlayServicesInterface gpgs, AdsVisibilityInterface ads) {
		mGpgs = gpgs; 
		mAdsVisibility = ads;
	}
	
	@Override
	public void create () {
		batch = new SpriteBatch();
		skins = new ArrayList<ShipSkin>();
		this.setScreen(new StartScreen(this));
	}
	
	public GooglePlayServicesInterface getGpgs() {
		return mGpgs;
	}
	
	public AdsVisibilityInterface getAds() {
		return mAdsVisibility;
	}

	
	public void createShips() {
		int shipsUnlocked = this.settings.getShipsUnlocked();
		// Each decimal digit of shipsUnlocked flags one ship; 7 means unlocked
		ShipSkin defaultSkin = new ShipSkin(Assets.nave1, Assets.naveShadow1, Assets.naveSmall1, false, ShipSkin.DEFAULT);
		// The fourth argument is true when the ship's digit is not 7; for 770 the ovni and rocket
		// get false and the jetpack true, while the default ship always gets false.
		ShipSkin ovniSkin = new ShipSkin(Assets.nave3, Assets.naveShadow3, Assets.naveSmall3, ((shipsUnlocked/100)%10 != 7), ShipSkin.OVNI);
		ShipSkin rocketSkin = new ShipSkin(Assets.nave2, Assets.naveShadow2, Assets.naveSmall2, ((shipsUnlocked/10)%10 != 7), ShipSkin.ROCKET);
		ShipSkin jetpackSkin = new ShipSkin(Assets.nave4, Assets.naveShadow4, Assets.naveSmall4, (shipsUnlocked%10 != 7), 3);
		jetpackSkin.setJetpack(true);
		rocketSkin.setBoyHeight(0.71875f);
		ovniSkin.setBoyHeight(0.625f);
		// Rebuilt from scratch in the order default, rocket, ovni, jetpack, so repeated calls
		// never duplicate entries.
		skins.clear();
		skins.add(defaultSkin);
		skins.add(rocketSkin);
		skins.add(ovniSkin);
		skins.add(jetpackSkin);
	}

}
