/*
 * Drives Customize under Robolectric. The tests cover ringing Screen after the timer, swapping the
 * photo through the picker, saving a caller and reopening it from Saved, and refusing a blank
 * name. open builds an activity through create, start and resume. fill opens a new caller with
 * fixed values. callAndWait presses call and steps the main looper in two stages, to show that
 * Screen starts exactly when the 2-second timer ends and not before. Profile_db rows written in
 * one test are read back through a fresh Profile_db.
 */
package com.fentalix.elife.fakecall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomizeTest {
    /**
     * setup() runs create, start and resume, so onCreate has found the views before the test
     * touches them.
     */
    private Customize open(Intent intent) {
        return Robolectric.buildActivity(Customize.class, intent).setup().get();
    }

    private Customize fill(String name) {
        // Id "0" takes the empty new-caller path. The timer "2" is what callAndWait's 1900 + 100
        // ms steps are built around.
        Customize customize = open(new Intent(RuntimeEnvironment.getApplication(), Customize.class).putExtra("id", "0"));
        ((EditText) customize.findViewById(R.id.name)).setText(name);
        ((EditText) customize.findViewById(R.id.number)).setText("5551234");
        ((EditText) customize.findViewById(R.id.timer)).setText("2");
        ((CheckBox) customize.findViewById(R.id.vibration)).setChecked(true);
        return customize;
    }

    private Bundle callAndWait(Customize customize) {
        customize.findViewById(R.id.call).performClick();
        // At 1900 ms the 2000 ms timer has not finished, so nothing has started yet. The next 100
        // ms reach 2000 and onFinish starts Screen. getNextStartedActivity consumes each intent,
        // so a later check sees only newer starts.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(customize).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent ring = shadowOf(customize).getNextStartedActivity();
        assertEquals(Screen.class.getName(), ring.getComponent().getClassName());
        return ring.getExtras();
    }

    @Test
    public void callRingsScreenWhenTheTimerEnds() {
        Customize customize = fill("Alice");
        Bundle extras = callAndWait(customize);
        assertEquals("Alice", extras.getString("callername"));
        assertEquals("5551234", extras.getString("callerno"));
        assertEquals("on", extras.getString("vibration"));
        // With no pick, the photo sent is the bundled caller drawable named by the app's package.
        assertEquals("android.resource://com.fentalix.elife.fakecall/" + R.drawable.caller, extras.getString("callerpro"));

        // Clicking the photo view must reach pickPhoto, which the next assertions show through its
        // GET_CONTENT intent for images.
        customize.findViewById(R.id.photo).performClick();
        Intent pick = shadowOf(customize).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picked = Uri.parse("android.resource://com.fentalix.elife.fakecall/" + R.drawable.ic_launcher);
        // receiveResult feeds onActivityResult the pick intent's request code with RESULT_OK, so
        // the picked URI replaces the default.
        shadowOf(customize).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked.toString(), callAndWait(customize).getString("callerpro"));
    }

    @Test
    public void savedCallerIsListedAndOpensReadyToCall() throws IOException {
        // Save reads the bundled drawable through the content resolver, so the stored photo must
        // be non-empty.
        fill("Alice").findViewById(R.id.save).performClick();
        ArrayList<Contact> stored = new Profile_db(RuntimeEnvironment.getApplication()).getAllContacts();
        assertEquals(1, stored.size());
        assertEquals("Alice", stored.get(0).getName());
        assertEquals("5551234", stored.get(0).getPhoneNumber());
        assertEquals("on", stored.get(0).getVibration());
        assertEquals("2", stored.get(0).getCountTime());
        assertTrue(stored.get(0).getPhoto().length > 0);
        // Bob is added directly with two arbitrary photo bytes, giving two rows.
        new Profile_db(RuntimeEnvironment.getApplication()).addContact(new Contact("Bob", "5550000", "off", "30", new byte[]{1, 2}));

        Saved saved = Robolectric.buildActivity(Saved.class).setup().get();
        ListView list = (ListView) saved.findViewById(R.id.list);
        // Row 1 is Bob and row 0 is Alice, so the list is expected in the order saved. The adapter
        // prefixes vibration and timer with "Vibration: " and "Timer: ".
        assertEquals(2, list.getAdapter().getCount());
        View bob = list.getAdapter().getView(1, null, list);
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.txt1)).getText().toString());
        assertEquals("5550000", ((TextView) bob.findViewById(R.id.txt2)).getText().toString());
        assertEquals("Vibration: off", ((TextView) bob.findViewById(R.id.txt4)).getText().toString());
        assertEquals("Timer: 30", ((TextView) bob.findViewById(R.id.txt5)).getText().toString());
        View alice = list.getAdapter().getView(0, null, list);
        assertEquals("Vibration: on", ((TextView) alice.findViewById(R.id.txt4)).getText().toString());

        // Tapping row 0 must send Alice's id as text, which then opens Customize on the load path.
        shadowOf(list).performItemClick(0);
        Intent edit = shadowOf(saved).getNextStartedActivity();
        assertEquals(String.valueOf(stored.get(0).getID()), edit.getStringExtra("id"));
        Customize customize = open(edit);
        assertEquals("Alice", ((EditText) customize.findViewById(R.id.name)).getText().toString());
        Bundle extras = callAndWait(customize);
        assertEquals("on", extras.getString("vibration"));
        String photo = extras.getString("callerpro");
        // Loading wrote the stored bytes to a file, so the ring now carries a file: URI whose
        // contents must match the stored photo byte for byte.
        assertTrue(photo.startsWith("file:"));
        assertArrayEquals(stored.get(0).getPhoto(), Files.readAllBytes(Paths.get(URI.create(photo))));
    }


    @Test
    public void emptyNameNeitherCallsNorSaves() {
        // With an empty name, filled() refuses both buttons, so no timer runs: after 5 s nothing
        // has started and no row exists.
        Customize customize = fill("");
        customize.findViewById(R.id.call).performClick();
        customize.findViewById(R.id.save).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(customize).getNextStartedActivity());
        assertEquals(0, new Profile_db(customize).getAllContacts().size());
    }
}
