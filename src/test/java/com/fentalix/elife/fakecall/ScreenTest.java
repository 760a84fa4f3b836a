/*
 * Drives Screen and Receive under Robolectric with a fake phone setup. That setup is a registered
 * default ringtone that MediaPlayer can play, a nonzero ring volume, and a listener that keeps the
 * MediaPlayer Screen creates. Tests ring Screen with fixed caller extras. They check display,
 * vibration pulses, answering into Receive with an incoming log row, and the missed-call outcome
 * for both reject and a 60-second timeout. They also check that back logs nothing, and that
 * Receive counts time and ends the call. Call-log rows are read as the content resolver's recorded
 * inserts.
 */
package com.fentalix.elife.fakecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.CallLog;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by the create listener to the most recently created MediaPlayer, which is the one Screen
     * plays.
     */
    private MediaPlayer ringtone;

    /** The phone's part: a default ringtone that plays, at an audible ring volume. */
    @Before
    public void setDefaultRingtone() {
        Uri tone = Uri.parse("content://media/internal/audio/media/1");
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, tone);
        // MediaInfo(30000, 0) gives the ringtone a 30 s duration and no preparation delay, so it
        // can start playing at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(30000, 0));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // Captures the player as soon as Screen constructs it, so the tests can check isPlaying.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> ringtone = player);
    }

    /**
     * vibration is "on" or "off", the same text Customize sends.
     */
    private Screen ring(String vibration) {
        Intent intent = new Intent(app, Screen.class)
                .putExtra("callername", "Alice")
                .putExtra("callerno", "5551234")
                .putExtra("callerpro", "android.resource://com.fentalix.elife.fakecall/" + R.drawable.caller)
                .putExtra("vibration", vibration);
        return Robolectric.buildActivity(Screen.class, intent).setup().get();
    }

    private List<ShadowContentResolver.InsertStatement> callLog(Screen screen) {
        // Every insert through the activity's resolver is recorded, which stands for the call log
        // here.
        return shadowOf(screen.getContentResolver()).getInsertStatements();
    }

    @Test
    public void incomingCallShowsCallerAndRings() {
        Screen screen = ring("off");
        assertEquals("Alice", ((TextView) screen.findViewById(R.id.cname)).getText().toString());
        assertEquals("5551234", ((TextView) screen.findViewById(R.id.cno)).getText().toString());
        assertTrue(ringtone.isPlaying());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // With vibration "off", 5 s of ticks never vibrate.
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void vibrationOnPulsesEveryFiveSeconds() {
        ring("on");
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // A tick comes a little after each whole second, so 55 s are left, rounded down, at 4 s.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(shadowOf(vibrator).isVibrating());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The pulse at the 4 s mark lasts 1000 ms.
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void answerStopsRingingOpensTheCallAndLogsIt() {
        Screen screen = ring("on");
        screen.Accept(null);
        assertFalse(ringtone.isPlaying());
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Receive.class.getName(), call.getComponent().getClassName());
        // Receive uses different keys: callname, callno and callpic.
        assertEquals("Alice", call.getStringExtra("callname"));
        assertEquals("5551234", call.getStringExtra("callno"));
        assertEquals("android.resource://com.fentalix.elife.fakecall/" + R.drawable.caller, call.getStringExtra("callpic"));
        // Answering writes exactly one row: INCOMING_TYPE for the caller's number in
        // CallLog.Calls.CONTENT_URI.
        assertEquals(1, callLog(screen).size());
        ContentValues row = callLog(screen).get(0).getContentValues();
        assertEquals(CallLog.Calls.CONTENT_URI, callLog(screen).get(0).getUri());
        assertEquals(CallLog.Calls.INCOMING_TYPE, (int) row.getAsInteger(CallLog.Calls.TYPE));
        assertEquals("5551234", row.getAsString(CallLog.Calls.NUMBER));

        // A further 60 s adds no row or missed-call notification and no vibration, so answering
        // also ended the ring countdown.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(1, callLog(screen).size());
        assertTrue(notifications().isEmpty());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Shared missed-call outcome. It expects one notification titled "Missed Call" with the
     * caller's name, and a started activity of the call-log content type. It also expects one
     * MISSED_TYPE row marked NEW = 1, as AddMissedNumToCallLog writes, a finishing screen and a
     * stopped ringtone.
     */
    private void assertMissed(Screen screen) {
        assertEquals(1, notifications().size());
        Notification missed = notifications().get(0);
        assertEquals("Missed Call", missed.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Alice", missed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(CallLog.Calls.CONTENT_TYPE, shadowOf(screen).getNextStartedActivity().getType());
        assertEquals(1, callLog(screen).size());
        ContentValues row = callLog(screen).get(0).getContentValues();
        assertEquals(CallLog.Calls.MISSED_TYPE, (int) row.getAsInteger(CallLog.Calls.TYPE));
        assertEquals("5551234", row.getAsString(CallLog.Calls.NUMBER));
        assertEquals(1, (int) row.getAsInteger(CallLog.Calls.NEW));
        assertTrue(screen.isFinishing());
        assertFalse(ringtone.isPlaying());
    }

    @Test
    public void rejectIsAMissedCall() {
        Screen screen = ring("off");
        screen.Reject(null);
        assertMissed(screen);
    }

    @Test
    public void sixtySecondsUnansweredIsAMissedCall() {
        Screen screen = ring("off");
        // At 59 s nothing is missed yet; the 60th second triggers the missed-call path.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertTrue(notifications().isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertMissed(screen);
    }

    @Test
    public void backWhileRingingLogsNoMissedCall() {
        Screen screen = ring("off");
        // Back stops the ring and also stops the countdown, so after 60 s nothing is notified or
        // logged.
        screen.onBackPressed();
        assertFalse(ringtone.isPlaying());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(notifications().isEmpty());
        assertTrue(callLog(screen).isEmpty());
    }

    @Test
    public void receiveCountsTheCallAndEndsIt() {
        Intent intent = new Intent(app, Receive.class)
                .putExtra("callname", "Alice")
                .putExtra("callno", "5551234")
                .putExtra("callpic", "android.resource://com.fentalix.elife.fakecall/" + R.drawable.caller);
        Receive receive = Robolectric.buildActivity(Receive.class, intent).setup().get();
        TextView count = (TextView) receive.findViewById(R.id.count);
        assertEquals("Alice", ((TextView) receive.findViewById(R.id.cname)).getText().toString());
        // Each tick comes a little after its whole second, so the seconds left round down and the
        // count runs one second ahead.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        // After 8 s the count shows 00:09, in minutes and seconds.
        assertEquals("00:09", count.getText().toString());
        ShadowLooper.idleMainLooper(116, TimeUnit.SECONDS);
        // After 124 s in all the count reads 02:05, since 125 s is 2 × 60 + 5.
        assertEquals("02:05", count.getText().toString());
        // Ending the call finishes Receive; the view argument goes unused.
        receive.exitCall(null);
        assertTrue(receive.isFinishing());
    }
}
