/*
 * Downloads one patch module per run, then asks the owner to start the next one. It takes and
 * removes the first ModuleInfo from owner.patchList and fetches that module's PatchList.json. It
 * queues each listed file whose local MD5 differs from its checksum. Queued files are streamed
 * into app-private storage while a horizontal progress dialog counts them. Afterwards the owner's
 * settings store the module's version and subversion and the app's versionCode, and the last
 * module also writes the list text to LastPatchList.txt. handleResult then starts the next module,
 * or clears the list and reports onFinish or onFailure.
 */
package com.drabevex.eos.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.drabevex.eos.common.model.DownloadInfo;
import com.drabevex.eos.common.model.ModuleInfo;
import com.drabevex.eos.net.HttpUtil;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.LogUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 패치 다운로드 Task 경로 정보를 받아 패치파일을 다운로드한다.
 */
class PatchDownloadTask extends AsyncTask<Void, String, String> {

	final PatchManager owner;
	private SilentProgressDialog progressDialog;
	private final String resultSuccess, resultFail;
	private int[] callback;
	int progressCount = 0;

	public PatchDownloadTask(PatchManager owner, int[] callback) {
		this.owner = owner;
		resultSuccess = "success";
		resultFail = "fail";
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new SilentProgressDialog(owner, owner.context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.show();
		super.onPreExecute();
	}

	protected String downloadPatches(Void... voids) {
		try {
			ModuleInfo pinfo = (ModuleInfo) owner.patchList.get(0);

			// The module is removed before any download, so the size left tells handleResult
			// whether another module follows.
			owner.patchList.remove(0);
			final String patchListURL = HttpUtil.mobileUrl
					+ pinfo.path
					+ "PatchList.json";

			String resultStr = HttpUtil.fetchString(patchListURL);

			ArrayList<DownloadInfo> downList2 = new ArrayList<DownloadInfo>();

			JSONObject jsonObj = new JSONObject(resultStr);
			JSONArray jsonList = jsonObj
					.optJSONArray("root");
			// A missing root array queues nothing; the step still succeeds and saves its versions.
			for (int i = 0; jsonList != null && i < jsonList.length(); i++) {
				JSONObject obj = jsonList.getJSONObject(i);
				DownloadInfo info = new DownloadInfo();
				info.parse(obj);

				String md5 = GameUtil.md5File(owner.context.getFileStreamPath(
						info.localPath).getAbsolutePath());
				// Only mismatched files are queued, so unchanged ones are not fetched again.
				if (!md5.equals(info.checksum)) {
					downList2.add(info);
				}
			}

			// Sets the dialog maximum to the queued count; onProgressUpdate dispatches on the max
			// and progress tags.
			publishProgress("max", String.valueOf(downList2.size()));

			for (DownloadInfo item : downList2) {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(
						HttpUtil.mobileUrl
								+ item.url);

				LogUtil.error("down", HttpUtil.mobileUrl
						+ item.url + "::");

				URL url = new URL(HttpUtil.mobileUrl
						+ item.url);

				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				int fileLen = conn.getContentLength();

				HttpResponse response = client.execute(get);
				client.getConnectionManager().shutdown();
				// Sizes the copy buffer: an unknown length (-1) or one above 100 KiB becomes 512
				// bytes. A 300,000-byte file is therefore copied in 512-byte chunks, while a
				// 40,000-byte file uses one 40,000-byte buffer.
				if (fileLen > 100 * 1024 || fileLen < 0)
					fileLen = 512;
				byte[] buf = new byte[fileLen];
				long read = 0;
				// A zero length or a non-200 status skips the copy and keeps the old local file,
				// yet the count still advances.
				if (fileLen != 0 && response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
					publishProgress("progress", String.valueOf(progressCount + 1));

					InputStream input = conn.getInputStream();
					FileOutputStream output = null;
					try {
						output = owner.context.openFileOutput(
								item.localPath, Context.MODE_PRIVATE);

						while ((read = input.read(buf)) > 0) {
							output.write(buf, 0, (int) read);
						}
						output.flush();
					} finally {
						// Nested finally blocks close the input, then the output, then disconnect,
						// and each runs even if an earlier close throws.
						try {
							input.close();
						} finally {
							try {
								if (output != null)
									output.close();
							} finally {
								conn.disconnect();
							}
						}
					}
				}
				progressCount++;
			}
			// Version text that is not a number throws here, failing the step after its files are
			// already written.
			owner.settings.setUpdateResVer(Integer.valueOf(
					pinfo.version).intValue());
			owner.settings.setUpdateResSub(Integer.valueOf(
					pinfo.subversion).intValue());
			owner.settings.setResDownAppCode(owner.context.getPackageManager()
					.getPackageInfo(owner.context.getPackageName(), 0).versionCode);

			LogUtil.error("DownloadFileAsync",
					"pinfo.version" + pinfo.version);
			LogUtil.error("DownloadFileAsync",
					"pinfo.subversion" + pinfo.subversion);

			if (owner.patchList.size() == 0)
				owner.writeFile(owner.context, "/LastPatchList.txt", resultStr);

			return resultSuccess;
		} catch (Exception err) {
			err.printStackTrace();
		}
		return resultFail;
	}

	protected void handleResult(String result) {
		progressDialog.dismiss();
		if (resultSuccess.equals(result) == true && owner.patchList.size() != 0) {
			owner.startPatchDownload(callback);
		} else {
			owner.patchList.clear();
			if (resultSuccess.equals(result) == true) {
				if (owner.listener != null) {
					owner.listener.onFinish();
				}
			} else {
				if (owner.listener != null) {
					owner.listener.onFailure();
				}
			}
		}
	}

	@Override
	protected void onProgressUpdate(String... params) {
		if (params[0].equals("max")) {
			progressDialog.setMax(Integer.valueOf(params[1]));
		} else if (params[0].equals("progress")) {
			progressDialog.setProgress(Integer.valueOf(params[1]));
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return downloadPatches(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

}
