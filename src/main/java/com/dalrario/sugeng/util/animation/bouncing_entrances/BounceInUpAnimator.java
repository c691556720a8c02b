/*
 * Bounces a view up into place from below while it fades in.
 */
package com.dalrario.sugeng.util.animation.bouncing_entrances;

import android.animation.ObjectAnimator;
import android.view.View;

import com.dalrario.sugeng.util.animation.BaseViewAnimator;

public class BounceInUpAnimator extends BaseViewAnimator {
  @Override public void prepare(View target) {
    // The view starts one measured height below. With height 100, translationY goes 100, -30, 10,
    // 0, and alpha reaches 1 after the first third.
    getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationY", target.getMeasuredHeight(), -30, 10, 0),
        ObjectAnimator.ofFloat(target,"alpha", 0, 1, 1, 1));
  }
}
