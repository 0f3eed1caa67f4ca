/*
 * Keeps a tab strip in step with its ViewPager and forwards every event to the strip's own
 * pageListener when one is set. While a page scrolls it recolors the old and new tabs, stores the
 * position and offset, scrolls the strip and redraws it. When scrolling stops, it snaps the strip
 * to the current page.
 */
package com.drabevex.eos.view;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.drabevex.eos.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
  final PagerSlidingTabStrip strip;

  TabPageChangeListener(PagerSlidingTabStrip strip) {
    this.strip = strip;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // The old tab is read from selectedPosition before that field is overwritten below; it gets
    // the normal color first, then the current tab turns white.
    TextView tab = (TextView) strip.tabsContainer.getChildAt(strip.selectedPosition);
    TextView current = (TextView) strip.tabsContainer.getChildAt(position);
    tab.setTextColor(strip.tabTextColor);
    current.setTextColor(strip.getResources().getColor(R.color.white));
    strip.selectedPosition = position;
    strip.positionOffset = positionOffset;
    // The extra scroll is the offset fraction times the tab's width, so halfway across a 200-px
    // tab scrolls 100 px further.
    strip.scrollToTab(position, (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));

    strip.invalidate();

    if (strip.pageListener != null) {
      strip.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    // 0: 스크롤이 멈춘 상태
    if (state == 0) {
      strip.scrollToTab(strip.pager.getCurrentItem(), 0);
    }

    if (strip.pageListener != null) {
      strip.pageListener.onPageScrollStateChanged(state);
    }
  }

  @Override
  public void onPageSelected(int position) {
    if (strip.pageListener != null) {
      strip.pageListener.onPageSelected(position);
    }
  }
}
