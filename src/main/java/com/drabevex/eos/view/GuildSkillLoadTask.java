/*
 * Loads the skill cache off the UI thread, then sets a GuildSkillAdapter over the loaded skill
 * list on the owning view's list. A progress dialog is shown in onPreExecute and dismissed in
 * onPostExecute; both run on the UI thread.
 */
package com.drabevex.eos.view;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.drabevex.eos.R;
import com.drabevex.eos.common.GameDataManager;

class GuildSkillLoadTask extends AsyncTask<Void, Void, Void> {
  final GuildSkillListView listView;

  GuildSkillLoadTask(GuildSkillListView listView) {
    this.listView = listView;
  }

  /**
   * Set in onPreExecute, which runs before onPostExecute, so it is set by the time it is
   * dismissed.
   */
  ProgressDialog progressDialog;

  @Override
  protected Void doInBackground(Void... params) {
    GameDataManager.getInstance().initSkillCache(listView.getContext());
    return null;
  }

  @Override
  protected void onPostExecute(Void r) {
    super.onPostExecute(r);
    listView.listView.setAdapter(new GuildSkillAdapter(listView, listView.getContext(), 0, GameDataManager.getInstance().getSkillList()));
    progressDialog.dismiss();
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    progressDialog = ProgressDialog.show(listView.getContext(), "", listView.getContext().getString(R.string.login_connectcontent));
  }
}
