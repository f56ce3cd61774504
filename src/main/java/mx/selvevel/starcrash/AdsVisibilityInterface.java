/*
 * Declares the two calls a platform layer implements to show or hide ads.
 */
package mx.selvevel.starcrash;

public interface AdsVisibilityInterface {
    public void showAd();
    public void hideAd();
}
