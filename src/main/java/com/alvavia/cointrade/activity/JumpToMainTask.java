/*
 * A Runnable, so the switch to the main screen can be posted to run later rather than at once.
 */
package com.alvavia.cointrade.activity;

import android.content.Intent;

/**
 * Opens MainActivity and closes the launch screen.
 */
class JumpToMainTask implements Runnable {
    private final LogoActivity activity;

    JumpToMainTask(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing after the start drops LogoActivity from the back stack.
        activity.finish();
    }
}
