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

/** A row of dots that collects the digits typed on the screen's pin0..pin9 keys and checks them against the stored PIN. */
public class PinView extends LinearLayout implements View.OnClickListener {
    public static final int[] KEY_IDS = {R.id.pin0, R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4,
            R.id.pin5, R.id.pin6, R.id.pin7, R.id.pin8, R.id.pin9};
    public final StringBuilder typed = new StringBuilder();
    public PinAuthListener listener;
    public String storedPin;

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Checks each completed entry against the stored "PinLock" value and reports it to the listener. */
    public void setModeAuthenticate(PinAuthListener listener) {
        this.listener = listener;
        storedPin = PinLockStorage.getString(getContext(), "PinLock");
        int length = storedPin == null || storedPin.isEmpty() ? 4 : storedPin.length();
        removeAllViews();
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < length; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        View root = getRootView();
        for (int i = 0; i < KEY_IDS.length; i++) {
            View key = root.findViewById(KEY_IDS[i]);
            if (key != null) {
                key.setTag(i);
                key.setOnClickListener(this);
            }
        }
        clear();
    }

    @Override
    public void onClick(View key) {
        typed.append(key.getTag());
        updateDots();
        if (typed.length() < getChildCount()) {
            return;
        }
        boolean matched = typed.toString().equals(storedPin);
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
            dot.setColor(i < typed.length() ? Color.DKGRAY : Color.TRANSPARENT);
            getChildAt(i).setBackground(dot);
        }
    }
}
