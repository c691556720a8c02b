package com.dalrario.sugeng.util.animation.bouncing_entrances;

import android.animation.ObjectAnimator;
import android.view.View;

import com.dalrario.sugeng.util.animation.BaseViewAnimator;

public class BounceInDownAnimator extends BaseViewAnimator {
  /**
   * Reads getHeight, so call it after layout. An unmeasured view has height 0 and makes no drop.
   */
  @Override public void prepare(View target) {
    // The view starts one height above its rest position, drops 30 px past it, comes back to -10
    // and settles at 0. Alpha reaches 1 at one third.
    getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationY", -target.getHeight(), 30, -10, 0),
        ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1));
  }
}
