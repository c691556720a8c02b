package com.dalrario.sugeng.util.animation;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * Base of the view animators: a subclass fills the AnimatorSet for its target in prepare, and
 * animate plays it over the duration.
 */
public abstract class BaseViewAnimator {
  /**
   * In milliseconds. Also YoYo's default.
   */
  public static final long DURATION = 1000;

  private final AnimatorSet mAnimatorSet = new AnimatorSet();
  private long mDuration = DURATION;

  /**
   * Adds the animators for the target to getAnimatorAgent().
   */
  public abstract void prepare(View target);

  public AnimatorSet getAnimatorAgent() {
    return mAnimatorSet;
  }

  public BaseViewAnimator setDuration(long duration) {
    mDuration = duration;
    return this;
  }

  /**
   * Prepares the animators for the target and starts them.
   */
  public void animate(View target) {
    prepare(target);
    // Set after prepare so it overrides the durations of every child animator in the set.
    mAnimatorSet.setDuration(mDuration);
    mAnimatorSet.start();
  }
}
