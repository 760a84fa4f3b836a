/*
 * Shows an answered fake call: it displays the caller name, number and photo passed in by Screen
 * and counts the call time upward as mm:ss. A CountDownTimer is used backwards as a counter: each
 * tick turns the remaining time into elapsed seconds. An interstitial ad is loaded at start and
 * shown when the call is ended. onDestroy cancels the timer.
 */
package com.fentalix.elife.fakecall;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

public class Receive extends Activity {
    private TextView cname,cno,count;
    private ImageView profile;
    private String callerN,callerNo,callerPro;
    /**
     * Elapsed call seconds, recomputed on every tick from the time the timer has left.
     */
    private long time;
    private int minute;
    private String counter,min;
    InterstitialAd mInterstitialAd;
    private CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receive);
        cname = (TextView) findViewById(R.id.cname);
        cno = (TextView) findViewById(R.id.cno);
        count = (TextView) findViewById(R.id.count);
        profile = (ImageView) findViewById(R.id.profile);
        Bundle extras = getIntent().getExtras();
        // These keys must match the ones Screen.Accept puts in the intent. A missing "callpic"
        // leaves callerPro null before Uri.parse is called.
        callerN = extras.getString("callname");
        callerNo = extras.getString("callno");
        callerPro = extras.getString("callpic");
        cname.setText(callerN);
        cno.setText(callerNo);
        profile.setImageURI(Uri.parse(callerPro));

        // The timer runs for 3000*1000 ms, which is 3000 s or 50 minutes, with one tick per
        // second. After that onFinish does nothing and the display keeps its last value.
        countDownTimer = new CountDownTimer(3000*1000, 1000)
        {
            @Override
            public void onFinish() {
            }
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time is 3000 minus the seconds left. For example, 2,875,000 ms left
                // gives 2875 s, so 125 s have passed.
                time=3000-(millisUntilFinished/1000);
                int rtime=(int)time;
                int rem=rtime%60;
                // rtime/60 is already whole-number division, so the rounding keeps the value
                // unchanged. For 125 s this gives minute 2 and rem 5, shown as "02:05".
                minute=roundToWhole(rtime/60);
                // Under 60 s the minutes are fixed at "00". Seconds below 10 get a leading zero,
                // so 7 shows as "00:07" and 42 shows as "00:42".
                if(time<10) {
                    counter="0"+String.valueOf(time);
                    min="00";
                }
                else if(time>=10 && time<60) {
                    counter=String.valueOf(time);
                    min="00";
                }
                else if(time>=60){
                    // Minutes and seconds are each padded to two digits. Because the count stops
                    // at 3000 s, the minutes never go past 50.
                    if(minute<10)
                        min="0"+String.valueOf(minute);
                    else
                        min=String.valueOf(minute);

                    if(rem<10)
                        counter="0"+String.valueOf(rem);
                    else
                        counter=String.valueOf(rem);
                }
                count.setText(min+":"+counter);
            }
        };

        countDownTimer.start();
        //Ad Unit
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        requestNewInterstitial();
    }
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);}
    /**
     * The "#" pattern prints a number with no decimals, rounding half to even, and the text is
     * then parsed back. For example, 2.5 becomes 2 and 3.5 becomes 4.
     */
    private int roundToWhole(double d) {
        DecimalFormat wholeForm = new DecimalFormat("#");
        double y = Double.valueOf(wholeForm.format(d));
        return (int) y;
    }
    /**
     * With an ad ready, the ad is shown and the call closes only in onAdClosed. Otherwise the call
     * closes at once. The listener is set after show() is called.
     */
    public void exitCall(View v){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        else {
            finish();
            // After finish(), the task is also moved to the back, so the user goes back to what
            // was on screen before rather than to an earlier app screen.
            moveTaskToBack(true);
        }
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
                moveTaskToBack(true);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

        });
    }
    @Override
    protected void onDestroy(){
        // Cancelling stops ticks from updating the view after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }
    @Override
    public void onBackPressed(){
            // Back closes the call without showing the ad.
            finish();
            moveTaskToBack(true);
    }
}
