/*
 * Bounces a view in from the left while it fades in, using the shared animator agent.
 */
package com.dalrario.sugeng.util.animation.bouncing_entrances;

import android.animation.ObjectAnimator;
import android.view.View;

import com.dalrario.sugeng.util.animation.BaseViewAnimator;

public class BounceInLeftAnimator extends BaseViewAnimator {
  @Override public void prepare(View target) {
    // Keyframes are evenly spaced. With width 200, translationX goes -200, +30, -10, 0, and alpha
    // reaches 1 after the first third.
    getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationX", -target.getWidth(), 30 , -10, 0),
        ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1));
  }
}
