/*
 * Loads a two-stage server reply: a DetailResponse2 header first, then ItemListLoader messages
 * that fill the header's entry list. Once the list is complete it derives critRate and dodgeRate
 * of the header's GameState from the entries. onPreExecute must run first, since it sets the
 * connection that doRequest locks and sends on and registers this task as its listener. doRequest
 * blocks in 100 ms steps, sending at elapsed 0 and every 10000 ms after, until 20000 ms pass or
 * onMessage clears running. onMessage resets elapsed to 100 on every valid message, so the
 * deadline counts from the last reply; onResponse passes request or an error to the listener.
 */
package com.drabevex.eos.net.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.model.GameState;
import com.drabevex.eos.net.SocketClient;
import com.drabevex.eos.net.response.DetailResponse2;
import com.drabevex.eos.net.response.ItemListLoader;
import com.drabevex.eos.util.LogUtil;

import org.json.JSONObject;

public class ItemsLoadTask extends NetworkTask {

    /**
     * With no reply at all, sends happen at elapsed 0 and 10000 and the loop stops at 20000, so
     * the request goes out twice.
     */
    private final int timeout = 20000;
    private final int interval = 10000;
    /**
     * Written by onMessage and read by the polling loop, hence volatile as well as the
     * synchronized updates.
     */
    private volatile int elapsed = 0;
    /**
     * Set by the first valid header; from then on every message is parsed as an item batch.
     */
    private boolean headerLoaded = false;
    private SocketClient connection;
    private Context context;
    private DetailResponse2 request;

    public ItemsLoadTask(Context context) {
        super(context);
        this.context = context;
        request = new DetailResponse2();
        setReplyHeadCode(request.getHeadCode());
    }

    @Override
    protected Boolean doRequest(String... s1) {
        if (s1.length != 0) {
            // Holding the SocketClient singleton's monitor for the whole loop keeps this task's
            // polling from overlapping with the other tasks that lock the same connection.
            synchronized (connection) {
                elapsed = 0;
                LogUtil.error(this, "doInBackground:whilestart");
                while (running && elapsed < timeout) {
                    // elapsed moves in 100 ms steps from 0 or 100. A resend therefore fires at
                    // 10000 after a fresh start, and about 9900 ms after a reply resets it to 100.
                    if (elapsed % interval == 0) {
                        connection.send(s1[0], this);
                    }

                    try {
                        Thread.sleep(100);
                        synchronized (this) {
                            elapsed += 100;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                LogUtil.error(this, "doInBackground:whileend");
            }
        }

        // With no parameters nothing is sent and the current succeeded value is returned.
        return succeeded;
    }

    @Override
    public void onMessage(JSONObject json) {
        if (!headerLoaded) {
            if (request.parseMessage(json)) {
                headerLoaded = true;
                synchronized (this) {
                    // Resetting to 100 rather than 0 restarts the deadline without triggering an
                    // immediate resend at the next check.
                    elapsed = 100;
                }
            } else {
                // A first message that is not a header ends the wait as a failure.
                succeeded = false;
                running = false;
            }
        } else {
            ItemListLoader loader = new ItemListLoader(request.getEntries());
            if (loader.parseMessage(json)) {
                synchronized (this) {
                    elapsed = 100;
                }
                // The batch is complete when loader.code equals the number of entries; a smaller
                // count keeps waiting with a refreshed deadline.
                if (loader.code == request.getEntries().size()) {
                    GameState details = request.getDetails();
                    // Both rates start at 80. Weights: slot 0 is 10, slots 1 to 5 and 12 are 6,
                    // slot 13 is 4, slots 7 to 11 are 2, and slot 6 or any other slot subtracts
                    // nothing. Flagged items lower dodgeRate, all others lower critRate. Example:
                    // a flagged slot-0 item plus an unflagged slot-13 item give dodgeRate 70 and
                    // critRate 76.
                    details.critRate = 80;
                    details.dodgeRate = 80;
                    // each slot lowers the rate by its own weight
                    for (Item item : (java.util.ArrayList<Item>) request.getEntries()) {
                        switch (item.slot) {
                            case 0:
                                if (item.flagged) {
                                    details.dodgeRate -= 10;
                                } else {
                                    details.critRate -= 10;
                                }
                                break;
                            case 1:
                                if (item.flagged) {
                                    details.dodgeRate -= 6;
                                } else {
                                    details.critRate -= 6;
                                }
                                break;
                            case 2:
                                if (item.flagged) {
                                    details.dodgeRate -= 6;
                                } else {
                                    details.critRate -= 6;
                                }
                                break;
                            case 3:
                                if (item.flagged) {
                                    details.dodgeRate -= 6;
                                } else {
                                    details.critRate -= 6;
                                }
                                break;
                            case 4:
                                if (item.flagged) {
                                    details.dodgeRate -= 6;
                                } else {
                                    details.critRate -= 6;
                                }
                                break;
                            case 5:
                                if (item.flagged) {
                                    details.dodgeRate -= 6;
                                } else {
                                    details.critRate -= 6;
                                }
                                break;
                            case 7:
                                if (item.flagged) {
                                    details.dodgeRate -= 2;
                                } else {
                                    details.critRate -= 2;
                                }
                                break;
                            case 8:
                                if (item.flagged) {
                                    details.dodgeRate -= 2;
                                } else {
                                    details.critRate -= 2;
                                }
                                break;
                            case 9:
                                if (item.flagged) {
                                    details.dodgeRate -= 2;
                                } else {
                                    details.critRate -= 2;
                                }
                                break;
                            case 10:
                                if (item.flagged) {
                                    details.dodgeRate -= 2;
                                } else {
                                    details.critRate -= 2;
                                }
                                break;
                            case 11:
                                if (item.flagged) {
                                    details.dodgeRate -= 2;
                                } else {
                                    details.critRate -= 2;
                                }
                                break;
                            case 12:
                                if (item.flagged) {
                                    details.dodgeRate -= 6;
                                } else {
                                    details.critRate -= 6;
                                }
                                break;
                            case 13:
                                if (item.flagged) {
                                    details.dodgeRate -= 4;
                                } else {
                                    details.critRate -= 4;
                                }
                                break;
                        }
                    }

                    // A rate still at exactly 80 after the loop is raised to 100. For example,
                    // with no flagged items in weighted slots, dodgeRate ends at 100.
                    if (details.critRate == 80) {
                        details.critRate = 100;
                    }
                    if (details.dodgeRate == 80) {
                        details.dodgeRate = 100;
                    }

                    succeeded = true;
                    running = false;
                }
            } else {
                // A batch that fails to parse ends the wait as a failure.
                succeeded = false;
                running = false;
            }
        }
    }

    @Override
    protected boolean onError(Exception error, String... params) {
        // The exception and params are not inspected; any error reaches the listener as a plain
        // onError.
        if (listener != null) {
            listener.onError();
        }
        return false;
    }

    @Override
    protected ProgressDialog createProgressDialog() {
        return ProgressDialog.show(context,
                "", context.getString(R.string.login_connectcontent));
    }

    @Override
    protected boolean onResponse(JSONObject json) {
        // json is not read. The outcome rests only on succeeded as left by onMessage, and on
        // success the listener receives request with its adjusted rates.
        if (succeeded) {
            if (listener != null) {
            	listener.onSuccess(request);
            }
        } else {
        	if (listener != null) {
            	listener.onError();
            }
        }
        return true;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = createProgressDialog();
        connection = SocketClient.getInstance();
        connection.setListener(this);
    }
}
