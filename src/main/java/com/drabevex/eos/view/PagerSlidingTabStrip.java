package com.drabevex.eos.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevex.eos.R;

/**
 * Horizontally scrolling row of tabs over a ViewPager, one TextView per page. The selecter bitmap
 * marks the current tab and slides with the pager.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
  LinearLayout tabsContainer;
  ViewPager pager;
  ViewPager.OnPageChangeListener pageListener;
  int selectedPosition;
  float positionOffset;
  int tabTextColor;
  private Bitmap selecter;

  public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
    setFillViewport(true);
    setWillNotDraw(false);
    setHorizontalScrollBarEnabled(false);
    tabTextColor = getResources().getColor(R.color.whitea4);
    tabsContainer = new LinearLayout(context);
    addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public void setSelecter(Bitmap selecter) {
    this.selecter = selecter;
    invalidate();
  }

  /**
   * The listener hears the pager's events after the strip has followed them.
   */
  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    pageListener = listener;
  }

  /**
   * Builds one tab per page from the adapter's titles (and TabWidthProvider backgrounds) and
   * starts following the pager.
   */
  public void setViewPager(ViewPager pager) {
    this.pager = pager;
    pager.setOnPageChangeListener(new TabPageChangeListener(this));
    PagerAdapter adapter = pager.getAdapter();
    tabsContainer.removeAllViews();
    for (int i = 0; i < adapter.getCount(); i++) {
      TextView tab = new TextView(getContext());
      tab.setText(adapter.getPageTitle(i));
      tab.setGravity(Gravity.CENTER);
      tab.setSingleLine();
      tab.setTextColor(i == selectedPosition ? getResources().getColor(R.color.white) : tabTextColor);
      if (adapter instanceof TabWidthProvider) {
        tab.setBackgroundResource(((TabWidthProvider) adapter).getTabIcon(i));
      }
      tab.setOnClickListener(new TabClickListener(this, i));
      tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
          LayoutParams.MATCH_PARENT));
    }
    getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this));
  }

  /**
   * Scrolls so that the tab, moved on by offset pixels, sits in the middle of the strip.
   */
  void scrollToTab(int position, int offset) {
    View tab = tabsContainer.getChildAt(position);
    if (tab != null) {
      scrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    View tab = tabsContainer.getChildAt(selectedPosition);
    if (selecter == null || tab == null) {
      return;
    }
    float left = tab.getLeft();
    float right = tab.getRight();
    View next = tabsContainer.getChildAt(selectedPosition + 1);
    // While the pager scrolls, the mark moves towards the next tab by the page offset.
    if (next != null && positionOffset > 0f) {
      left += positionOffset * (next.getLeft() - left);
      right += positionOffset * (next.getRight() - right);
    }
    canvas.drawBitmap(selecter, null, new RectF(left, 0, right, getHeight()), null);
  }
}
