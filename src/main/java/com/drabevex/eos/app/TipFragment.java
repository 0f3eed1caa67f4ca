/*
 * Shows tip images one page at a time in a ViewFlipper, moved by the arrow buttons or by
 * horizontal swipes. setContent must supply the title and images before createContentView runs,
 * because that method builds the pages from them. pageIndex mirrors the flipper's displayed child:
 * each page move updates both, and then updateControls recomputes the button states and the page
 * text.
 */
package com.drabevex.eos.app;

import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.drabevex.eos.R;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.TopTitleView;

public class TipFragment extends BaseFragment implements GestureDetector.OnGestureListener, View.OnClickListener {

  private ViewFlipper flipper;

  private int[] imageIds;
  private String title;

  private Button prevButton;
  private Button nextButton;
  private TextView pageIndicator;
  private TextView titleView;
  /**
   * Zero-based index of the shown page, kept in step with the flipper by showNextPage and
   * showPreviousPage.
   */
  private int pageIndex = 0;

  /**
   * TipTouchListener feeds it the touches on each page image, and it delivers its gesture
   * callbacks to this fragment.
   */
  GestureDetector gestureDetector;

  private void buildPages() {
    flipper.removeAllViews();
    for (int i = 0; i < imageIds.length; i++) {
      ImageView imageView = new ImageView(getActivity());
      imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT));
      imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      imageView.setImageResource(imageIds[i]);

      imageView.setOnTouchListener(new TipTouchListener(this));
      flipper.addView(imageView);
    }

    // Shows the page at pageIndex rather than the first, so a rebuilt flipper keeps the current
    // page.
    flipper.setDisplayedChild(pageIndex);
  }

  private void showNextPage() {
    flipper.setInAnimation(getActivity(), R.anim.slide_in_right);
    flipper.setOutAnimation(getActivity(), R.anim.slide_out_left);
    // ViewFlipper wraps past its last child, so callers must check bounds; the disabled arrow
    // buttons and the checks in onFling do that.
    flipper.showNext();
    pageIndex++;
  }

  private void showPreviousPage() {
    flipper.setInAnimation(getActivity(), android.R.anim.slide_in_left);
    flipper.setOutAnimation(getActivity(), android.R.anim.slide_out_right);
    flipper.showPrevious();
    pageIndex--;
  }

  private void updateControls() {
    if (pageIndex <= 0) {
      prevButton.setEnabled(false);
    } else {
      prevButton.setEnabled(true);
    }

    // With 3 images and pageIndex 2, next is disabled and the text reads "3/3"; at pageIndex 0,
    // previous is disabled and it reads "1/3".
    if (pageIndex >= (imageIds.length - 1)) {
      nextButton.setEnabled(false);
    } else {
      nextButton.setEnabled(true);
    }

    pageIndicator.setText((pageIndex + 1) + "/" + imageIds.length);
  }

  @Override
  protected ViewGroup createContentView(LayoutInflater inflater) {
    ViewGroup root = (ViewGroup) inflater.inflate(R.layout.f_tipcontent, null);
    prevButton = (Button) root.findViewById(R.id.tipcontent_btn_arrowl);
    prevButton.setOnClickListener(this);
    nextButton = (Button) root.findViewById(R.id.tipcontent_btn_arrowr);
    nextButton.setOnClickListener(this);
    titleView = (TextView) root.findViewById(R.id.tipcontent_txt_title);
    titleView.setText(title);
    pageIndicator = (TextView) root.findViewById(R.id.tipcontent_txt_page);

    gestureDetector = new GestureDetector(getActivity(), this);
    
    flipper = (ViewFlipper) root.findViewById(R.id.tipcontent_ly_flipper);
    
    buildPages();
    updateControls();
    
    GameUtil.scaleLayoutMargins(prevButton);
    GameUtil.scaleLayoutMargins(nextButton);
    
    return root;
  }

  @Override
  protected TopTitleView configureTitle(TopTitleView titleView) {
    titleView.setTitleName(R.string.tip_title);
    return titleView;
  }

  public void setContent(String title, int... images) {
    this.title = title;
    this.imageIds = images;
  }

  @Override
  public void onClick(View v) {
    // Disabled buttons deliver no clicks, so the page index stays between 0 and imageIds.length -
    // 1.
    switch (v.getId()) {
      case (R.id.tipcontent_btn_arrowl):
        showPreviousPage();
        break;
      case (R.id.tipcontent_btn_arrowr):
        showNextPage();
        break;
    }

    updateControls();
  }

  @Override
  public boolean onDown(MotionEvent e) {

    // Returning false makes GestureDetector report the down event as unhandled; TipTouchListener
    // turns that into true, so the image keeps receiving the rest of the gesture.
    return false;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

    // mostly vertical swipes are ignored
    if (Math.abs(e1.getY() - e2.getY()) > 250) {
      return false;
    }

    // A leftward swipe of over 120 px at over 200 px/s goes forward: for example, a start x of 400
    // and an end x of 250 give 150. A rightward swipe goes back, and each direction also checks
    // the page bounds.
    if ((pageIndex < (imageIds.length - 1)) && (e1.getX() - e2.getX() > 120)
        && (Math.abs(velocityX) > 200)) {
      this.showNextPage();
    } else if ((pageIndex > 0) && (e2.getX() - e1.getX() > 120) && (Math.abs(velocityX) > 200)) {
      this.showPreviousPage();
    }

    updateControls();

    return false;
  }

  @Override
  public void onLongPress(MotionEvent arg0) {
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    return false;
  }

  @Override
  public void onShowPress(MotionEvent arg0) {
  }

  @Override
  public boolean onSingleTapUp(MotionEvent arg0) {
    return false;
  }

}
