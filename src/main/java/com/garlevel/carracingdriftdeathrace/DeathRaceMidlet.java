/*
 * Android activity for the game that takes billing callbacks, routes the back key through the
 * game's screen states, and handles Google API client connection events. A purchase at SKU index 0
 * credits Constants.STARS_PACK_1 stars and refreshes the home screen's star label when that
 * container exists. The back key steps DeathRaceCanvas and Engine states back rather than closing
 * the activity. A failed connection that has a resolution starts it under request code 999, which
 * onActivityResult checks.
 */
package com.garlevel.carracingdriftdeathrace;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.garlevel.adssdk.CustomAnalytics;
import com.garlevel.billing.AppOnBillingActivity;
import com.garlevel.miniframework.Util;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.util.GameActivity;
import com.garlevel.util.SoundManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class DeathRaceMidlet extends GameActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public void startApp() {

    }

    public void pauseApp() {

    }

    public void destroyApp(boolean unconditional) {

    }

    /**
     * Goes through HomeScreen.setSTARS_BAUGHT rather than writing the field, so that setter's
     * logic runs for each credit.
     */
    @Override
    public void currencyReceived(int qty) {

        HomeScreen.setSTARS_BAUGHT(HomeScreen.STARS_BAUGHT + qty);
    }

    @Override
    public AppOnBillingActivity.CatalogEntry[] initCatalog() {
        // The catalog holds a single entry, at index 0.
        return new AppOnBillingActivity.CatalogEntry[] {
                new AppOnBillingActivity.CatalogEntry("com.garlevel.carracingdriftdeathrace.pack1", "Get 50 Stars",
                        AppOnBillingActivity.Managed.UNMANAGED),

        };
    }

    @Override
    public void itemPurchaseSuccess(String sku) {
        // Any SKU index other than 0 is ignored.
        int itemIndex = getSKUIndex(sku);
        if (itemIndex == 0) {
            CustomAnalytics.gemPurchased();
            // The stars are credited before the label text is built, so getTotalStars is read
            // after the addition.
            currencyReceived(Constants.STARS_PACK_1);
            // The home container can be null when the home screen is not loaded; the credit still
            // happens but no label is touched.
            if (DeathRaceCanvas.getInstance(getInstance()).getHomeScreen().getHomeContainer() != null) {
                TextControl stars = (TextControl) Util.findControl(DeathRaceCanvas.getInstance(getInstance()).getHomeScreen().getHomeContainer(),
                        294);

                stars.setText(DeathRaceCanvas.getTotalStars() + "");
                Util.reallignContainer(DeathRaceCanvas.getInstance(getInstance()).getHomeScreen().getHomeContainer());
            }

        }

    }

    @Override
    public void itemPurchaseFailed() {
    }

    @Override
    public void nothingRetured() {
    }

    @Override
    public void showReward(int qty) {
    }

    /**
     * super.onBackPressed is never called, so the activity's default finish never happens; any
     * state not matched here ignores the key.
     */
    @Override
    public void onBackPressed() {
        if (DeathRaceCanvas.getInstance(getInstance()).getState() == Constants.STATE_HOME_SCREEN) {
            // From car or weapon select, the exit prompt opens and sound stops. From the exit
            // prompt or the not-enough-stars notice, the previous home state returns.
            if (DeathRaceCanvas.getInstance(getInstance()).getHomeScreen().getState()== HomeScreen.STATE_CAR_SELECT || DeathRaceCanvas.getInstance(getInstance()).getHomeScreen().getState()== HomeScreen.STATE_WEAPON_SELECT) {
                SoundManager.getInstance().stopSound();
                DeathRaceCanvas.getInstance(getInstance()).getHomeScreen().setState(HomeScreen.STATE_EXIT);
            } else if (DeathRaceCanvas.getInstance(getInstance()).getHomeScreen().getState()== HomeScreen.STATE_EXIT  || DeathRaceCanvas.getInstance(getInstance()).getHomeScreen().getState()== HomeScreen.STATE_NOT_ENOUGH_STARS) {
                // Only leaving the exit prompt restarts the splash sound; leaving the
                // not-enough-stars notice starts no sound.
                if (DeathRaceCanvas.getInstance(getInstance()).getHomeScreen().getState()== HomeScreen.STATE_EXIT) {
                    SoundManager.getInstance().playSound(SoundManager.SOUND_SPLASH, true);
                }
                DeathRaceCanvas.getInstance(getInstance()).getHomeScreen()
                        .setState(DeathRaceCanvas.getInstance(getInstance()).getHomeScreen().getPrevSate());
            }
        } else if (DeathRaceCanvas.getInstance(getInstance()).getState() == Constants.STATE_MENU) {
            // Menu goes back to the home screen and history back to the menu, each unloading its
            // container before the state change.
            DeathRaceCanvas.getInstance(getInstance()).unloadMainMenuContainer();
            DeathRaceCanvas.getInstance(getInstance()).setState(Constants.STATE_LOAD_HOME_SCREEN);
        } else if (DeathRaceCanvas.getInstance(getInstance()).getState() == Constants.STATE_HISTORY) {
            DeathRaceCanvas.getInstance(getInstance()).unloadHistoryContainer();
            DeathRaceCanvas.getInstance(getInstance()).setState(Constants.STATE_LOAD_MENU);
        } else if (DeathRaceCanvas.getInstance(getInstance()).getState() == Constants.STATE_GAME_PLAY) {
            // In play, back requests a pause. In pause, it removes the in-game menu and resumes.
            // After a win or a loss, it removes the result menu and unloads the game.
            if (Engine.getInstance().getState() == Engine.STATE_PLAY) {
                Engine.getInstance().setState(Engine.STATE_LOAD_PAUSE);
            } else if (Engine.getInstance().getState() == Engine.STATE_PAUSE) {
                Engine.getInstance().unloadIngameMenueContainer();

                Engine.getInstance().setState(Engine.STATE_PLAY);
            } else if (Engine.getInstance().getState() == Engine.STATE_WIN || Engine.getInstance().getState() == Engine.STATE_LOAD_LOST) {
                Engine.getInstance().unloadWonMenuContainer();
                Engine.getInstance().setState(Engine.STATE_UNLOAD_GAME);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	public void onSignInSucceeded() {
	}

	@Override
	public void onConnected(Bundle bundle) {
        // Acts only when a leaderboard request is pending, and clears the flag afterwards so a
        // later reconnect does not open it again.
        if(DeathRaceCanvas.showLeaderBoard){
        	 System.out.println("------------------onSignInSucceeded");
     		
     		DeathRaceCanvas.getInstance(getInstance()).showLeaderBoard();
         	DeathRaceCanvas.showLeaderBoard = false;
     		
        }
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Errors without a resolution are dropped; request code 999 has to match the check in
		// onActivityResult.
		if (result.hasResolution()) {
			try {

				result.startResolutionForResult(DeathRaceMidlet.this, 999);
			} catch (IntentSender.SendIntentException e) {

				e.printStackTrace();
			}
		}

	}

	@Override
	public void onConnectionSuspended(int i) {

	}

    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the result of the resolution started in onConnectionFailed is handled.
        if (requestCode == 999) {
            getApiClient().isConnecting();
        }
    }


}
