/*
 * Reads and writes game settings through a libGDX Preferences store whose name and keys are all
 * Base64-encoded. Sound, music, vibration, language and skin are stored as plain types. Purchase
 * state, unlocked ships, the debug flag and the high score are kept as Base64-encoded strings that
 * each getter decodes and parses. Every setter flushes right away, so a change is saved as soon as
 * it is made.
 */
package mx.selvevel.starcrash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Base64Coder;

/**
 * Almacena las configuraciones del juego
 * 
 */
public class Settings {


	public static final String ENGLISH = "en";
	public static final String FRENCH = "fr";
	public static final String SPANISH = "es";

	private static final String PREF_MUSIC = enc("musicEnable");
	private static final String PREF_VIBRATE = enc("vibrationEnable");
	private static final String PREF_DEBUG = enc("debugEnable");
	private static final String HIGH_SCORE = enc("highScore");

	private static final String PREF_NAME = enc("starcrash");
	private static final String PREF_SOUND = enc("soundEnable");
	private static final String LANGUAGE = enc("language");
	private static final String SHIP_SKIN = enc("skin");
	private static final String SHIPS_UNLOCKED = enc("shipsUnlocked");
	private static final String IS_PURCHASED = enc("isPurchased");

	private Preferences preferences;
	
	/**
	 * Gdx.app must already exist, so this can only be built after the libGDX application has
	 * started.
	 */
	public Settings() {
		this.preferences = Gdx.app.getPreferences(PREF_NAME);
	}    
    
    /**
	 * @return the preferences
	 */
	public Preferences getPreferences() {
		return preferences;
	}

	public boolean isPurchased() {
		String isPurchased = this.preferences.getString(IS_PURCHASED, enc(String.valueOf(false)));
		// Boolean.valueOf gives false for any decoded text other than true in any letter case.
		return Boolean.valueOf(dec(isPurchased));
	}

	public void setIsPurchased(boolean isPurchased) {
		this.preferences.putString(IS_PURCHASED, enc(String.valueOf(isPurchased)));
		this.preferences.flush();
	}
	
	public int getShipsUnlocked() {
		// Unlike the high score, the default is encoded before decoding, so a missing key yields
		// 7000; stored text that is not a number makes Integer.valueOf throw.
		String res = dec(this.preferences.getString(SHIPS_UNLOCKED, enc("7000")));
		return Integer.valueOf(res);
	}
	
	public void setShipsUnlocked(int shipUnlocked) {
		// Adds the argument to the stored count rather than replacing it: with 7000 stored,
		// passing 3 saves 7003.
		this.preferences.putString(SHIPS_UNLOCKED, enc(String.valueOf(getShipsUnlocked()+shipUnlocked)));
		this.preferences.flush();
	}
	
	public int getCurrentShipSkin() {
		int currShip =  this.preferences.getInteger(SHIP_SKIN, 0);
		// Any stored index outside 0 to 3 falls back to 0.
		if(currShip<0 || currShip>3) {
			currShip = 0;
		}
		return currShip;
	}
	
	public void setCurrentShipSkin(int skin) {
		this.preferences.putInteger(SHIP_SKIN, skin);
		this.preferences.flush();
	}

	public String getCurrentLanguage() {
		return this.preferences.getString(LANGUAGE, "en");
	}

	public void setCurrentLanguage(String currLanguage) {
		this.preferences.putString(LANGUAGE, currLanguage);
		this.preferences.flush();
	}

	public boolean isSoundEnabled() {
		return this.preferences.getBoolean(PREF_SOUND, true);
	}

	public void setSoundSetting(boolean soundSetting) {
		this.preferences.putBoolean(PREF_SOUND, soundSetting);
		this.preferences.flush();
	}

	public boolean isVibrationEnabled() {
		return this.preferences.getBoolean(PREF_VIBRATE, true);
	}

	public void setVibrationSetting(boolean vibrationSetting) {
		this.preferences.putBoolean(PREF_VIBRATE, vibrationSetting);
		this.preferences.flush();
	}

	public boolean isDebugEnabled() {
		String isDebug = dec(this.preferences.getString(PREF_DEBUG, enc("false")));
		return Boolean.valueOf(isDebug);
	}

	public void setDebugSetting(boolean debugSetting) {
		this.preferences.putString(PREF_DEBUG, enc(String.valueOf(debugSetting)));
		this.preferences.flush();
	}

	public int getHighScore() {
		// The default is the plain string 0, which is caught before decoding so it never reaches
		// dec; any other value is decoded and parsed.
		String highScore = this.preferences.getString(HIGH_SCORE, "0");		
		return highScore.equals("0") ? 0 : Integer.valueOf(dec(highScore));
	}

	public void setHighScore(int highScore) {
		this.preferences.putString(HIGH_SCORE, enc(String.valueOf(highScore)));
		this.preferences.flush();
	}

	public boolean isMusicEnabled() {
		return this.preferences.getBoolean(PREF_MUSIC, true);
	}

	public void setMusicSetting(boolean musicSetting) {
		this.preferences.putBoolean(PREF_MUSIC, musicSetting);
		this.preferences.flush();
	}
	
	private static String enc(String text) {
		return Base64Coder.encodeString(text);
	}

	private static String dec(String text) {
		return Base64Coder.decodeString(text);
	}

}
