/*
 * Fluent entry point: with picks a technique and creates its animator, duration replaces the 1000
 * ms default, and playOn applies that duration and starts the animation on the view.
 */
package com.dalrario.sugeng.util.animation;

import android.view.View;

/**
 * Plays a technique on a view: YoYo.with(technique).duration(ms).playOn(view).
 */
public class YoYo {

  public static AnimationComposer with(Techniques technique) {
    return new AnimationComposer(technique);
  }

  public static final class AnimationComposer {
    private final BaseViewAnimator mAnimator;
    private long mDuration = BaseViewAnimator.DURATION;

    private AnimationComposer(Techniques technique) {
      mAnimator = technique.getAnimator();
    }

    public AnimationComposer duration(long duration) {
      mDuration = duration;
      return this;
    }

    public void playOn(View target) {
      // The duration is pushed just before animate, so a later call to duration does not affect a
      // play already started.
      mAnimator.setDuration(mDuration).animate(target);
    }
  }
}
