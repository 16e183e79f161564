/*
 * Shows a titleless screen with the emactivity_willshowad layout and closes it 500 ms after
 * onCreate. Outside touches cannot dismiss it. The back key is consumed and finishes the screen
 * only after the delayed task in close has set m_isclose.
 */
package com.telsanor.basemuln.activityn;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;

import com.mylib.ad.mul.lib.R;

public class WillShowadActivity extends Activity {

    /**
     * Set only by the delayed task, immediately before it calls finish.
     */
    public boolean m_isclose = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // If inflating the layout throws, the error is printed and the timer still closes the
            // screen.
            setContentView(R.layout.emactivity_willshowad);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        setFinishOnTouchOutside(false);
        close();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: back at 100 ms sees m_isclose false and is ignored. Events with a repeat count
        // above zero fall through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (m_isclose) {
                finish();
            }
            // Consumed, so the key's release does not close the overlay before the timer.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void close() {
        // Nothing cancels this main-looper task, so it fires even when the activity has already
        // gone; a throw from finish is dropped.
        new Handler(Looper.getMainLooper())
                .postDelayed(new Runnable() {
                                 public void run() {
                                     m_isclose = true;
                                     try {
                                         finish();
                                     } catch (Throwable e) {
                                     }
                                 }
                             }
                        , 500L);
    }
}
