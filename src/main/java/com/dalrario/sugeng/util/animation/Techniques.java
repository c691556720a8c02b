/*
 * Lists the bounce-in animations YoYo.with accepts. Each constant's getAnimator returns a new
 * animator, so separate YoYo.with calls never share an AnimatorSet.
 */
package com.dalrario.sugeng.util.animation;

import com.dalrario.sugeng.util.animation.bouncing_entrances.BounceInDownAnimator;
import com.dalrario.sugeng.util.animation.bouncing_entrances.BounceInLeftAnimator;
import com.dalrario.sugeng.util.animation.bouncing_entrances.BounceInRightAnimator;
import com.dalrario.sugeng.util.animation.bouncing_entrances.BounceInUpAnimator;

/**
 * The animations YoYo can play; each one makes a new animator of its kind.
 */
public enum Techniques {
  BounceInDown {
    @Override public BaseViewAnimator getAnimator() {
      return new BounceInDownAnimator();
    }
  },
  BounceInLeft {
    @Override public BaseViewAnimator getAnimator() {
      return new BounceInLeftAnimator();
    }
  },
  BounceInRight {
    @Override public BaseViewAnimator getAnimator() {
      return new BounceInRightAnimator();
    }
  },
  BounceInUp {
    @Override public BaseViewAnimator getAnimator() {
      return new BounceInUpAnimator();
    }
  };

  /**
   * Every constant must override this; adding one means returning a new instance of its animator
   * class.
   */
  public abstract BaseViewAnimator getAnimator();
}
