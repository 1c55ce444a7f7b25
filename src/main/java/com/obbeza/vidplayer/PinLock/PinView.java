/*
 * A horizontal row of dots for PIN entry, with one dot per digit of the PIN stored under "PinLock"
 * and four when none is stored. The screen's digit keys send their clicks here. Each click appends
 * that key's digit and fills one more dot. When every dot is filled, the entry is compared with
 * the stored PIN, the row is cleared and the listener gets success or failure. One of the setMode
 * methods must run first, since it sets the listener and adds the dots.
 */
package com.obbeza.vidplayer.PinLock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.player.core.callbacks.PinAuthListener;
import app.player.core.utils.PinLockStorage;

import com.obbeza.vidplayer.R;

/** A row of dots that collects the digits of the screen's pin0..pin9 keys and checks them against the stored PIN (or stores them, in set-up mode). */
public class PinView extends LinearLayout implements View.OnClickListener {
    /**
     * A key's index in this array is the digit it types, so pin7 appends 7.
     */
    public static final int[] KEY_IDS = {R.id.pin0, R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4,
            R.id.pin5, R.id.pin6, R.id.pin7, R.id.pin8, R.id.pin9};
    /**
     * The digits typed so far. Its length is how many dots are filled.
     */
    public final StringBuilder typed = new StringBuilder();
    public PinAuthListener listener;
    public String storedPin;
    public boolean setup;

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Checks each completed entry against the stored "PinLock" value and reports it to the listener. */
    public void setModeAuthenticate(PinAuthListener listener) {
        this.listener = listener;
        storedPin = PinLockStorage.getString(getContext(), "PinLock");
        // A stored "123456" gives six dots, and a null or empty value gives four.
        int length = storedPin == null || storedPin.isEmpty() ? 4 : storedPin.length();
        removeAllViews();
        // 16 dp turned into pixels: at density 2 each dot is 32 px wide, with 16 px of margin on
        // each side.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < length; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // Starts with no digits typed and draws all the dots empty.
        clear();
    }

    /** As setModeAuthenticate, but a completed entry is stored as the new "PinLock" and reported as a success. */
    public void setModeSetup(PinAuthListener listener) {
        // The dots are laid out first, so a new PIN has the length of the current one, or four
        // when none is stored.
        setModeAuthenticate(listener);
        setup = true;
    }

    /** The listener of the screen's keys pin0..pin9, which the screen wires to this view. */
    @Override
    public void onClick(View key) {
        // A view id not in KEY_IDS appends nothing, but the dots are still redrawn.
        for (int i = 0; i < KEY_IDS.length; i++) if (KEY_IDS[i] == key.getId()) typed.append(i);
        updateDots();
        // An entry is complete only when it has as many digits as there are dots.
        if (typed.length() < getChildCount()) {
            return;
        }
        // In set-up mode storedPin becomes the typed entry, so the check below always matches and
        // reports success.
        if (setup) PinLockStorage.saveValue(getContext(), "PinLock", storedPin = typed.toString());
        boolean matched = typed.toString().equals(storedPin);
        // Cleared before the listener is called, so the next entry starts empty whatever the
        // listener does.
        clear();
        if (matched) {
            listener.onPinSuccess();
        } else {
            listener.onPinFailed();
        }
    }

    public void clear() {
        typed.setLength(0);
        updateDots();
    }

    private void updateDots() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setStroke((int) (2 * density), Color.DKGRAY);
            // Each typed digit fills one dot from the left; the other dots show only their
            // outline.
            dot.setColor(i < typed.length() ? Color.DKGRAY : Color.TRANSPARENT);
            getChildAt(i).setBackground(dot);
        }
    }
}
