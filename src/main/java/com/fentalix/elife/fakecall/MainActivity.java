/*
 * Runs the home screen. One click handler routes the menu buttons to the caller setup screen
 * (Customize), the saved callers list, or store pages through RateMoreApp. A full-screen ad is
 * loaded when the screen is created and loaded again after each use. When that ad is ready, the
 * Customize screen opens only after the ad is closed. The options menu reuses the store actions,
 * shows an about dialog, and opens the Privacy screen.
 */
package com.fentalix.elife.fakecall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {
    /**
     * The ad is shared by onCreate and the btn1 branch, so its loaded state decides which of the
     * two paths starts Customize.
     */
    InterstitialAd mInterstitialAd;
    private RateMoreApp moreapps;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // RateMoreApp gets this activity as its context, which it uses to start the store or
        // browser screens.
        moreapps = new RateMoreApp(MainActivity.this);
    //Ad Unit
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        // The first load starts here so that the ad may be ready by the time btn1 is clicked.
        requestNewInterstitial();
    }
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);}
    public void ActivityIntent(View v) {
        switch (v.getId()) {
            // If the ad is loaded, it is shown and Customize is started from onAdClosed. Otherwise
            // Customize starts at once. Both paths pass the extra "id" as the string "0".
            case R.id.btn1:
                //Ad Unit
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                else{
                    Intent intent = new Intent(this, Customize.class);
                    final Bundle extra = new Bundle();
                    extra.putString("id", "0");
                    intent.putExtras(extra);
                    startActivity(intent);
                }
                // The listener is set again on every btn1 click and replaces the earlier one. It
                // is set after show(), so the close callback depends on the ad not closing before
                // this line runs.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();// Load the next interstitial.
                        Intent intent = new Intent(MainActivity.this, Customize.class);
                        final Bundle extra = new Bundle();
                        extra.putString("id", "0");
                        intent.putExtras(extra);
                        startActivity(intent);
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failed load is retried straight away, with no limit on the number of
                        // tries.
                        requestNewInterstitial();}

                });
                // Another load is requested on every btn1 click, whichever branch ran above.
                requestNewInterstitial();
                break;
            case R.id.btn2:
                 Intent in = new Intent(this,Saved.class);
                startActivity(in);
                break;
            case R.id.btn4:
                // The button ids do not run in order: btn4 rates this app and btn3 opens the
                // developer page.
                moreapps.rateApp();
                break;

            case R.id.btn3:
                moreapps.MoreApps();
                break;
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true; }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
         int id = item.getItemId();
        if (id == R.id.action_moreApps) {
            moreapps.MoreApps();
        } else if (id == R.id.action_rateApp) {
            moreapps.rateApp();
        } else if (id == R.id.action_about) {
            showIt();
        }
        else if(id==R.id.action_privacypolicy){
            Intent privacy=new Intent(this,Privacy.class);
            startActivity(privacy);
        }
        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Opens a cancelable dialog from the about layout, titled with the about menu string.
     */
    private void showIt() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.about);
        dialog.setTitle(R.string.action_about);
        dialog.setCancelable(true);
        dialog.show();
    }
}
