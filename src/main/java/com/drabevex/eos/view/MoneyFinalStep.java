/*
 * Shows the exact targetAmount and stores it as currentAmount, the base that the next animation's
 * steps add to.
 */
package com.drabevex.eos.view;

class MoneyFinalStep implements Runnable {
  final MoneyCountAnimator animator;

  MoneyFinalStep(MoneyCountAnimator animator) {
    this.animator = animator;
  }

  @Override
  public void run() {
    animator.layout.setMoneyview(animator.layout.targetAmount);
    animator.layout.currentAmount = animator.layout.targetAmount;
  }
}
