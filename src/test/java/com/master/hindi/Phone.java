package com.master.hindi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.master.hindi.activity.Home;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Starts Home as a phone would, from the shipped words, and lets it settle after each step. */
public class Phone {

    /** External storage stays as Robolectric leaves it, removed: the app keeps its words inside. */
    public static Home start() {
        new File("/data/data/com.master.hindi/databases/hindi").delete();
        return restart();
    }

    /** Starts Home again, keeping the database and the settings. */
    public static Home restart() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        settle();
        return home;
    }

    /**
     * The view of the screen on top. A screen chosen from the menu does not always remove the one
     * beneath it, so Home.findViewById could find that one's views.
     */
    public static View screen(Home home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.flMenuSlider).getView();
    }

    /** Opens the side menu, taps an entry and waits for its screen. */
    public static void choose(Home home, int entry) {
        home.findViewById(R.id.ivMenu).performClick();
        home.findViewById(entry).performClick();
        settle();
    }

    /** Waits until the "Loadiing...." dialog that a screen switch shows is gone, then runs what is posted. */
    public static void settle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 500 && dialog != null && dialog.isShowing(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
