/*
 * Shows a ringing fake incoming call for one minute. onCreate fills in the caller from the intent
 * extras, plays the default ringtone, and starts a 60-second missed-call timer. If vibration is
 * "on", it also starts a 60-second timer that pulses the vibrator. Accept stops both timers and
 * opens Receive. Reject, and the missed timer when it runs out, post a missed-call notification,
 * open the call log and write a missed entry there. Back stops everything without adding a record.
 */
package com.fentalix.elife.fakecall;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.provider.CallLog;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Screen extends Activity{
    private TextView cname,cno;
    private ImageView img;
    private Ringtone ring;
    private MediaPlayer mPlay;
    private String callerN,callerNo,callerPro;
    /**
     * Both missed-call paths post with this single id, so a new missed-call notification replaces
     * the earlier one.
     */
    public static final int NOTIFICATION_ID = 1;
    private static final String TAG = null;
    private CountDownTimer vibrationTimer;
    // timer that turns an unanswered call into a missed call
    private CountDownTimer missedTimer;
    /**
     * Seconds left on the vibration timer, shared with its tick callback.
     */
    private int time;
    private boolean vibrateB=false;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen);
        cname = (TextView) findViewById(R.id.cname);
        cno = (TextView) findViewById(R.id.cno);
        img  = (ImageView) findViewById(R.id.profile);
        Bundle extras = getIntent().getExtras();
        callerN = extras.getString("callername");
        callerNo = extras.getString("callerno");
        callerPro = extras.getString("callerpro");
        // vibrationTimer exists only when vibration is "on". vibrateB records that, so every
        // cancel checks it first.
        if(extras.getString("vibration").equals("on")){
            vibrateB=true;
            // Ticks run once a second for 60 s. The timer is started in the same statement, before
            // the ringtone and missed timer start.
            vibrationTimer=new CountDownTimer(60*1000, 1000) {

            public void onTick(long millisUntilFinished) {
                time= (int) (millisUntilFinished/1000);
                Log.d("Timer show", String.valueOf(time));
                // The vibrator pulses at 55, 50 and so on down to 10 seconds left, which makes ten
                // pulses about 5 s apart. Nothing pulses at 60 s or 5 s left.
                if(time==55 || time==50 || time==45 || time==40 || time==35 || time==30 || time==25 || time==20 || time==15 || time==10){
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // Each pulse lasts 1000 ms, one fifth of the 5 s gap between pulses.
                    v.vibrate(1000);
                } }
            public void onFinish() {
                }
            }.start();}
        cname.setText(callerN);
        cno .setText(callerNo);
        img.setImageURI(Uri.parse(callerPro));
        // The ringtone is the device's current default ringtone. It is kept in ring so that every
        // exit path can stop it.
        ring = getCurrentRing();
        ring.play();
        // The missed timer starts after the ringtone, so the call rings for about 60 s before it
        // counts as missed.
        timer();
    }
    private Ringtone getCurrentRing() {
        // getActualDefaultRingtoneUri reads the ringtone the user has set in the system settings.
        Uri defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
        return RingtoneManager.getRingtone(this, defaultRingtoneUri);
    }
    public void timer(){
        // After 60 seconds unanswered, this posts a missed-call notification, opens the call log,
        // logs the number as a missed call and closes.
        missedTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // not used
            }
            // This runs only if the timer is not cancelled by Accept, Reject or Back within the 60
            // s. The vibration timer is not cancelled here, but it was started just before this
            // one with the same length.
            public void onFinish() {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(
                        Screen.this);
                builder.setSmallIcon(R.drawable.missed);
                builder.setContentTitle("Missed Call");
                builder.setContentText(callerN);
                builder.setWhen(System.currentTimeMillis());
                builder.setAutoCancel(true);
                builder.setTicker("Missed Call from " + callerN);

                // This intent, matched by the call-log content type, is both started right away
                // and wrapped in the notification, so tapping the notification opens the call log
                // again.
                Intent intentlog = new Intent();
                intentlog.setAction(Intent.ACTION_VIEW);
                intentlog.setType(CallLog.Calls.CONTENT_TYPE);
                startActivity(intentlog);
                // The pending intent uses request code 0 and no flags.
                PendingIntent pIntent = PendingIntent.getActivity(getBaseContext(), 0, intentlog, 0);
                builder.setContentIntent(pIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(
                        NOTIFICATION_SERVICE);

                notificationManager.notify(NOTIFICATION_ID, builder.build());

                long callTimeInMiliSecond = System.currentTimeMillis();
                CalllogActivity utility = new CalllogActivity();
                // The missed entry uses the caller number and the current time as the call time.
                utility.AddMissedNumToCallLog(getBaseContext().getContentResolver(), callerNo, CallLog.Calls.MISSED_TYPE, callTimeInMiliSecond);
                // finish() runs before the ringtone is stopped. The stop still happens, because
                // finish does not end this method.
                finish();
                ring.stop();
                moveTaskToBack(true);
            }
        }.start();
    }
    /**
     * Ringing and both timers are stopped before Receive opens, so no missed-call record can
     * follow an accepted call. Screen itself is not finished here.
     */
    public void Accept(View v){
        ring.stop();
        missedTimer.cancel();
        // vibrationTimer is only created when vibration is "on", so vibrateB guards against
        // cancelling a null timer.
        if(vibrateB)
        vibrationTimer.cancel();
        Intent intent = new Intent(this, Receive.class);
        final Bundle extra = new Bundle();
        // Receive reads these three keys, which differ from the keys this screen reads in
        // onCreate.
        extra.putString("callname",callerN);
        extra.putString("callno",callerNo);
        extra.putString("callpic",callerPro);
        intent.putExtras(extra);
        startActivity(intent);

        // The incoming entry is timed at the moment of accepting, not at the start of ringing.
        long callTimeInMiliSecond = System.currentTimeMillis();
        CalllogActivity utility = new CalllogActivity();
        // The entry is added after Receive is started.
        utility.AddNumToCallLog(getBaseContext().getContentResolver(),callerNo,CallLog.Calls.INCOMING_TYPE,callTimeInMiliSecond);
    }
    /**
     * Rejecting does the same work as the missed timer's onFinish, but at once. The timer is
     * cancelled first so that a second notification and log entry cannot follow.
     */
    public void Reject(View v){
        missedTimer.cancel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                this);
        builder.setSmallIcon(R.drawable.missed);
        builder.setContentTitle("Missed Call");
        builder.setContentText(callerN);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setTicker("Missed Call from " + callerN);

        Intent intentlog = new Intent();
        intentlog.setAction(Intent.ACTION_VIEW);
        intentlog.setType(CallLog.Calls.CONTENT_TYPE);
        startActivity(intentlog);
        PendingIntent pIntent = PendingIntent.getActivity(getBaseContext(), 0, intentlog, 0);
        builder.setContentIntent(pIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE);

        notificationManager.notify(NOTIFICATION_ID, builder.build());

        long callTimeInMiliSecond = System.currentTimeMillis();
        CalllogActivity utility = new CalllogActivity();
        utility.AddMissedNumToCallLog(getBaseContext().getContentResolver(), callerNo, CallLog.Calls.MISSED_TYPE, callTimeInMiliSecond);
        finish();
        ring.stop();
        if(vibrateB)
            vibrationTimer.cancel();
        moveTaskToBack(true);
    }
    @Override
    public void onBackPressed(){
            // Back ends the call without a notification or call-log entry.
            missedTimer.cancel();
            finish();
            ring.stop();
        if(vibrateB)
            vibrationTimer.cancel();
            moveTaskToBack(true);
    }
}
