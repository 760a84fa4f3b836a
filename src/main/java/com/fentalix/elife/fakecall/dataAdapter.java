/*
 * Fills list rows with saved callers: each row shows the name, number, vibration setting, timer
 * value and photo decoded from the stored bytes. Row views are reused through a Holder kept in the
 * view's tag. Each row slides in from below or above, depending on whether the list is moving to a
 * higher or lower position. The adapter itself is the click listener for row photos, and the row
 * position is stored in each photo's tag.
 */
package com.fentalix.elife.fakecall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class dataAdapter extends ArrayAdapter<Contact> implements View.OnClickListener{

    /**
     * Starting at -1 makes the first row drawn, position 0, use the upward animation.
     */
    private int lastPosition = -1;
    /**
     * This is the same list given to the ArrayAdapter, so the add override below changes the rows
     * the adapter shows.
     */
    ArrayList<Contact> mcontact;
    Context context;

    public dataAdapter(Context context, ArrayList<Contact> contact) {
        super(context, R.layout.savedcontacts, contact);
        this.context=context;
        mcontact=contact;
    }
    @Override
    public void onClick(View v) {

        // The tag holds the row position as an Integer, set in getView.
        int position=(Integer) v.getTag();
        getItem(position);
        v.getId();
    }
    /**
     * Caches a row's child views so that a reused row does not look them up again.
     */
    public class Holder {

        TextView nameV;
        TextView phoneV;
        TextView photoV;
        TextView vibrationV;
        TextView countV;
        ImageView profileV;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Contact data = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        Holder viewHolder; // view lookup cache stored in tag

        final View result;

        // A new row is inflated only when no view is being reused. Its Holder is stored in the
        // tag, and a reused view gets it back from there.
        if (convertView == null) {

            viewHolder = new Holder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.savedcontacts, parent, false);
            viewHolder.nameV = (TextView) convertView.findViewById(R.id.txt1);
            viewHolder.phoneV = (TextView) convertView.findViewById(R.id.txt2);
            viewHolder.vibrationV = (TextView) convertView.findViewById(R.id.txt4);
            viewHolder.countV = (TextView) convertView.findViewById(R.id.txt5);
            viewHolder.profileV = (ImageView) convertView.findViewById(R.id.prof);

            result=convertView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
            result=convertView;
        }

        // A higher position than the last row drawn uses up_from_bottom, otherwise down_from_top.
        // For example, after row 4, row 5 slides up and row 3 slides down.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        result.startAnimation(animation);
        lastPosition = position;

        // Joining with "" turns a null name or number into the text "null" instead of failing.
        viewHolder.nameV.setText(""+data.getName());
        viewHolder.phoneV.setText(""+data.getPhoneNumber());

        String vibration="Vibration: "+data.getVibration();
        viewHolder.vibrationV.setText(vibration);
        String timer="Timer: "+data.getCountTime();
        viewHolder.countV.setText(timer);
         // A null photo throws when convertToBitmap reads its length. Bytes that cannot be decoded
         // give a null bitmap, which leaves the image empty.
         viewHolder.profileV.setImageBitmap(convertToBitmap(data.getPhoto()));
        viewHolder.profileV.setOnClickListener(this);
        // The tag is refreshed on every bind, so a reused view reports its current position when
        // clicked.
        viewHolder.profileV.setTag(position);
        // Return the completed view to render on screen
        return convertView;
    }

    private Bitmap convertToBitmap(byte[] b){
        // The whole array is decoded from offset 0.
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    @Override
    public void add(Contact contact) {

        // When the list is null, the contact is dropped and the rows do not change. Otherwise it
        // is appended and the list is redrawn.
        if (mcontact != null) {
            mcontact.add(contact);
            notifyDataSetChanged();
        }
    }
}
