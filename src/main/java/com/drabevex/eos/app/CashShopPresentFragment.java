/*
 * Shows one page of a gift/history list held in DataManager, with left and right buttons and a
 * "current / total" page label. The page numbers live in the DataManager singleton, and
 * refreshPage copies them into this fragment. GiftListAdapter calls refreshPage after every data
 * change, so the label follows whatever page loadItemDetail delivers through the adapter. onResume
 * requests page 1 only while no page is loaded, and tapping a row opens a detail screen through
 * PresentItemClickListener2.
 */
package com.drabevex.eos.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.DataManager;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.LogUtil;

public class CashShopPresentFragment extends Fragment implements View.OnClickListener {

  private View rootView;

  private GiftListAdapter adapter;

  private ListView itemList;

  /**
   * Both page fields are read once when the fragment object is built, and again on every
   * refreshPage call; between those reads they can lag behind DataManager.
   */
  private int currentPage = DataManager.getInstance().historyCount;

  private int pageCount = DataManager.getInstance().historyPage;

  private TextView pageText;

  /**
   * Copies both counts from DataManager and writes the label, so it needs pageText to be found
   * already; onCreateView calls it only after that lookup.
   */
  final void refreshPage() {

    currentPage = DataManager.getInstance().historyCount;
    pageCount = DataManager.getInstance().historyPage;
    LogUtil.error(this, "" + currentPage + "::" + pageCount);

    // A 0 in either count means no page is loaded yet, so the label shows "1 / 1"; counts of 2 and
    // 5 instead give "2", the separator string, then "5".
    if (currentPage == 0 || pageCount == 0) {
      pageText.setText("1" + " / " + "1");
    } else {
      pageText.setText("" + currentPage + getString(R.string.systemui_slush) + pageCount);
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // inflate
    rootView = inflater.inflate(R.layout.f_cashshoppresent, null);

    // 페이징 조작에대한 버튼들에 클릭리스너 달아주기
    rootView.findViewById(R.id.cashshoppresent_btn_left).setOnClickListener(this);
    rootView.findViewById(R.id.cashshoppresent_btn_right).setOnClickListener(this);

    pageText = (TextView) rootView.findViewById(R.id.cashshoppresent_txt_page);

    refreshPage();

    // 리스트뷰와 어탭터 설정 해주고 클릭이벤트 핸들해주기
    itemList = (ListView) rootView.findViewById(R.id.cashshoppresent_listvew);
    itemList.setOnItemClickListener(new PresentItemClickListener2(this));

    // The adapter wraps DataManager's history list, and it is the adapter that every page request
    // below passes to loadItemDetail.
    adapter = new GiftListAdapter(this, getActivity(), 0, DataManager.getInstance().getHistoryList());
    itemList.setAdapter(adapter);

    return rootView;
  }

  /**
   * Both counts are read again each time onResume() runs. The first page is requested only while none is
   * loaded yet, when currentPage is 0.
   */
  @Override
  public void onResume() {
    super.onResume();

    // 카운트 다시 불러오기 업데이트돝록 해주고
    refreshPage();

    // 페이지를 최신 1페이지를 가져와서 보여주기
    if (currentPage == 0) {
      DataManager.getInstance().loadItemDetail(adapter, 1);
    }

  }

  @Override
  public void onDestroyView() {
    // 뷰에 해당되는걸 없애 주고 가비지컬랙터도 동작 시키기
    GameUtil.releaseView(rootView);
    System.gc();

    super.onDestroyView();

  }

  // 페이지 이동 버튼 클릭 처리
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.cashshoppresent_btn_left:
      // Left does nothing on page 1 or while nothing is loaded (0). currentPage is not changed
      // here; it moves only when refreshPage runs again, for example from the adapter's
      // notifyDataSetChanged.
      if (currentPage > 1) {
        DataManager.getInstance().loadItemDetail(adapter, currentPage - 1);
      }
      break;

    case R.id.cashshoppresent_btn_right:
      // Right does nothing on the last page, and also while pageCount is 0.
      if (currentPage < pageCount) {
        DataManager.getInstance().loadItemDetail(adapter, currentPage + 1);
      }
      break;
    }
  }

  /**
   * Asks for the current page again, or for page 1 while currentPage is 0.
   */
  public void reloadPage() {
    if (currentPage == 0) {
      DataManager.getInstance().loadItemDetail(adapter, 1);
    } else {
      DataManager.getInstance().loadItemDetail(adapter, currentPage);
    }
  }

}
