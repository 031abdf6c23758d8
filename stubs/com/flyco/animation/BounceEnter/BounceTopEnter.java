// Stand-in for the dialog library's "bounce in from the top" animation: drops a view in from above with a bounce.
package com.flyco.animation.BounceEnter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;

public class BounceTopEnter {
    private static final long DURATION = 500;

    /** Plays the entry on view (a dialog's content). */
    public void start(View view) {
        float from = -view.getResources().getDisplayMetrics().heightPixels / 2f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", from, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1));
        set.setInterpolator(new BounceInterpolator());
        set.setDuration(DURATION);
        set.start();
    }

    /** Plays the entry backwards (the view leaves toward the top), then runs end. */
    public void reverse(View view, final Runnable end) {
        float to = -view.getResources().getDisplayMetrics().heightPixels / 2f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0, to),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(DURATION / 2);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                end.run();
            }
        });
        set.start();
    }
}
