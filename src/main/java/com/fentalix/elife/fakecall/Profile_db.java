package com.fentalix.elife.fakecall;

import android.content.Context;

/**
 * Takes a Context but keeps no state. Constructing it has no effect.
 */
public class Profile_db {

    public Profile_db(Context context) {
    }
}
