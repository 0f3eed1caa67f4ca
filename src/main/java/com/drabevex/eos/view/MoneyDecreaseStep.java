/*
 * One UI-thread step that shows currentAmount plus amount / 50 times the step number. Because
 * amount is negative, the shown value falls: -100 gives -2 per step.
 */
package com.drabevex.eos.view;

class MoneyDecreaseStep implements Runnable {
  final MoneyCountAnimator animator;
  private final long amount;
  private final long step;

  MoneyDecreaseStep(MoneyCountAnimator animator, long amount, long step) {
    this.animator = animator;
    this.amount = amount;
    this.step = step;
  }

  @Override
  public void run() {
    animator.layout.setMoneyview(animator.layout.currentAmount + amount / 50 * step);
  }
}
