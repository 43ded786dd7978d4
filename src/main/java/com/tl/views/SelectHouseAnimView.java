/*
 * Plays a damped swing on a view: a rotation about the top center through one full sine cycle, out
 * and back. Each time a swing ends, it restarts with a smaller angle and a shorter time until the
 * count runs out, then calls the listener's animEnd. The fields carry the chain's state from one
 * step to the next.
 */
package com.tl.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

public class SelectHouseAnimView {
    private View view;

    private RotateAnimation rotateAnimation;
    private int count = 3;
    private float Degrees = -30f;
    private int Duration = 500;
    private int progressiveBase = 2;
    private selectAnimEndLinister linister;

    public SelectHouseAnimView(View v, selectAnimEndLinister linister) {
        this.linister = linister;
        view = v;
    }

    private void startAnim(int duration, float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
        rotateAnimation.setInterpolator(new CycleInterpolator(1));
        rotateAnimation.setDuration(duration);
        rotateAnimation.setRepeatCount(0);
        view.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }


            @Override
            public void onAnimationEnd(Animation animation) {
                // Trace from the defaults: swings of -30° for 500 ms, then -15° for 250, -3.75°
                // for 62 and -0.234375° for 3, then animEnd. The divisor squares each step (2, 4,
                // 16). The fields are not restored, so a later start() continues from the last
                // values.
                if (count > 0) {
                    Degrees = Degrees / progressiveBase;
                    Duration = Duration / progressiveBase;
                    progressiveBase = (int) Math.pow(progressiveBase, 2);
                    count--;
                    startAnim(Duration, 0f, Degrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
                } else {
                    linister.animEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void start() {
        startAnim(Duration, 0f, Degrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
    }

    public interface selectAnimEndLinister {
        void animEnd();
    }
}
