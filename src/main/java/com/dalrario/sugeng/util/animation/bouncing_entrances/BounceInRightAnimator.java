/*
 * Bounces a view in from the right while it fades in.
 */
package com.dalrario.sugeng.util.animation.bouncing_entrances;

import android.animation.ObjectAnimator;
import android.view.View;

import com.dalrario.sugeng.util.animation.BaseViewAnimator;

public class BounceInRightAnimator extends BaseViewAnimator {
  @Override public void prepare(View target) {
    // The start offset is measured width plus width, so a 200-pixel view starts at 400, then
    // overshoots to -30, back to 10, and settles at 0.
    getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationX", target.getMeasuredWidth() + target.getWidth(), -30, 10, 0),
        ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1));
  }
}
