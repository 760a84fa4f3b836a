package com.fentalix.elife.fakecall;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RateMoreApp {
    /**
     * Every intent is started from this context, so it must be able to start activities.
     */
    private Context con;

    public RateMoreApp(Context con) {
        this.con = con;
    }

    public void rateApp() {
        try {
            // The listing is built from this app's own package name, so renaming the package
            // changes the page opened.
            Uri uri = Uri.parse("market://details?id=" + con.getPackageName());
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            con.startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + con.getPackageName());
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            con.startActivity(goMarket);
        }
    }

    public void MoreApps() {
        try {
            // The developer name is added to the link as it stands, space included.
            Uri uri = Uri.parse("market://developer?id=" + "Mobi Elife");
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            con.startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=" +"Mobi Elife");
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            con.startActivity(goMarket);
        }
    }
    /**
     * Positions 0 to 7 each open one fixed listing. Any other value, negative ones included, does
     * nothing.
     */
    public void VisitStore(int pos) {
        switch(pos)
        {
            case 0:
                OpenStorePage("com.fentalix.elife.lovecardsphotoframes");
                break;
            case 1:
                OpenStorePage("com.fentalix.elife.fakecallnumber");
                break;
            case 2:
                OpenStorePage("com.fentalix.elife.bedroomphotoframesapp");
                break;
            case 3:
                OpenStorePage("com.fentalix.elife.hoardingphotoframes2017new");
                break;
            case 4:
                OpenStorePage("com.fentalix.elife.jdxmusicplayermp3");
                break;
            case 5:
                OpenStorePage("com.fentalix.elife.flowerphotoframes17");
                break;
            case 6:
                OpenStorePage("com.fentalix.elife.calendarphotoframe2017");
                break;
            case 7:
                OpenStorePage("com.fentalix.elife.blendmephotoeditor");
                break;

        }

    }
    /**
     * Tries the store app first and falls back to the web listing, the same way as rateApp, for
     * any package id.
     */
    private void OpenStorePage(String packageId) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageId);
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            con.startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageId);
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            con.startActivity(goMarket);
        }

    }
}
