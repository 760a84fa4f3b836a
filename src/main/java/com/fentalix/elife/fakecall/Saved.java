/*
 * Reads every stored Contact from Profile_db once, in onCreate, and shows them through
 * dataAdapter. On a tap it sends that row's id as the text extra "id" to Customize, which parses
 * it back to load the caller.
 */
package com.fentalix.elife.fakecall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the saved callers. Tapping one opens it in Customize by its id.
 */
public class Saved extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved);
        ListView list = (ListView) findViewById(R.id.list);
        // One list backs both the adapter and the click handler, so a tapped position maps to the
        // contact shown there. Callers saved later appear only when the activity is created again.
        final ArrayList<Contact> contacts = new Profile_db(this).getAllContacts();
        list.setAdapter(new dataAdapter(this, contacts));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Saved.this, Customize.class);
                final Bundle extra = new Bundle();
                extra.putString("id", String.valueOf(contacts.get(position).getID()));
                intent.putExtras(extra);
                startActivity(intent);
            }
        });
    }
}
