/*
 * Collects a caller's name, number, timer, vibration choice and photo, then either schedules a
 * ring or stores the caller. Every path funnels the photo into the single field photoUri. It
 * starts as the bundled caller drawable. A loaded caller replaces it with a file holding the
 * stored bytes, and a picked image replaces it with the picker's URI. Call sends photoUri to
 * Screen as text, and save reads its bytes back through the content resolver. Both buttons first
 * pass filled(), and both rely on onCreate having found the views.
 */
package com.fentalix.elife.fakecall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sets up a fake caller. Extra id "0" starts empty; another id loads that saved caller from
 * Profile_db. Call rings Screen when the timer ends; Save keeps the caller.
 */
public class Customize extends Activity {
    /**
     * Request code for the image picker; onActivityResult acts only on results carrying it.
     */
    private static final int PICK_PHOTO = 1;
    private EditText name, number, timer;
    private ImageView photo;
    private CheckBox vibration;
    /**
     * The one photo source that the image view, the extras sent to Screen and the saved bytes all
     * read, so the three always agree.
     */
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customize);
        name = (EditText) findViewById(R.id.name);
        number = (EditText) findViewById(R.id.number);
        timer = (EditText) findViewById(R.id.timer);
        photo = (ImageView) findViewById(R.id.photo);
        vibration = (CheckBox) findViewById(R.id.vibration);
        photoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.drawable.caller);
        // The launching intent must carry a string extra "id". Main sends "0" for a new caller,
        // and Saved sends a row id as text.
        String id = getIntent().getExtras().getString("id");
        if (!id.equals("0")) {
            // The id must be the decimal text of a stored row id, as Saved builds it with
            // String.valueOf.
            Contact contact = new Profile_db(this).getContact(Integer.parseInt(id));
            name.setText(contact.getName());
            number.setText(contact.getPhoneNumber());
            // Vibration is stored as the text that vibrationOnOff writes; any value other than
            // "on" leaves the box unchecked.
            vibration.setChecked(contact.getVibration().equals("on"));
            timer.setText(contact.getCountTime());
            // Screen takes the photo by URI, so the saved bytes go to a file of the app.
            File file = new File(getFilesDir(), "caller" + id);
            try {
                FileOutputStream out = new FileOutputStream(file);
                out.write(contact.getPhoto());
                out.close();
                // The URI switches to the file only after the write succeeds; on failure the
                // bundled drawable stays as the photo.
                photoUri = Uri.fromFile(file);
            } catch (IOException e) {
                Toast.makeText(this, "Photo not loaded", Toast.LENGTH_SHORT).show();
            }
        }
        photo.setImageURI(photoUri);
    }

    /**
     * Runs on a view click and asks for any image type; the choice arrives later in
     * onActivityResult.
     */
    public void pickPhoto(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result keeps the current photo.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            photoUri = data.getData();
            photo.setImageURI(photoUri);
        }
    }

    /**
     * Name, number and timer are needed both to call and to save.
     */
    private boolean filled() {
        // Only emptiness is checked here; call later reads the timer text as whole seconds.
        if (name.getText().length() == 0 || number.getText().length() == 0 || timer.getText().length() == 0) {
            Toast.makeText(this, "Enter name, number and timer", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * This text form goes both into Screen's extras and into the saved row, which onCreate
     * compares with "on".
     */
    private String vibrationOnOff() {
        return vibration.isChecked() ? "on" : "off";
    }

    public void call(View v) {
        if (!filled()) {
            return;
        }
        // These extra keys are the ones Screen reads. Values are captured at press time, so edits
        // made while the timer runs do not change this ring.
        final Intent intent = new Intent(this, Screen.class);
        final Bundle extra = new Bundle();
        extra.putString("callername", name.getText().toString());
        extra.putString("callerno", number.getText().toString());
        extra.putString("callerpro", photoUri.toString());
        extra.putString("vibration", vibrationOnOff());
        intent.putExtras(extra);
        // The timer is in seconds: "2" gives 2000 ms with 1000 ms ticks, and only onFinish acts.
        // Each press starts its own timer, so two presses ring Screen twice.
        new CountDownTimer(Long.parseLong(timer.getText().toString()) * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                startActivity(intent);
            }
        }.start();
    }

    public void save(View v) {
        if (!filled()) {
            return;
        }
        try {
            // Reads the whole photo, whether it is the bundled resource, the loaded file or a
            // picked image, into memory 8192 bytes at a time.
            InputStream in = getContentResolver().openInputStream(photoUri);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            new Profile_db(this).addContact(new Contact(name.getText().toString(), number.getText().toString(),
                    vibrationOnOff(), timer.getText().toString(), bytes.toByteArray()));
            Toast.makeText(this, "Caller saved", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // If the photo cannot be read, no caller is stored.
            Toast.makeText(this, "Photo not read", Toast.LENGTH_SHORT).show();
        }
    }
}
