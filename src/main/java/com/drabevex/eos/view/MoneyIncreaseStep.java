package com.drabevex.eos.view;

class MoneyIncreaseStep implements Runnable {
  final MoneyCountAnimator animator;
  private final long amount;
  private final long step;

  MoneyIncreaseStep(MoneyCountAnimator animator, long amount, long step) {
    this.animator = animator;
    this.amount = amount;
    this.step = step;
  }

  @Override
  public void run() {
    // currentAmount stays the same during steps. Integer division: an amount of 120 gives 2 per
    // step, so step 10 shows 20 more.
    animator.layout.setMoneyview(animator.layout.currentAmount + amount / 50 * step);
  }
}
