/*
 * Receives the end-of-build events of the LocalItemDatabase that DatabaseBuildTask opens, and
 * writes the outcome back into that task, whose background thread polls running and then returns
 * succeeded.
 */
package com.drabevex.eos.common;

import com.drabevex.eos.util.LogUtil;

class DatabaseBuildListener implements DatabaseListener {
    final DatabaseBuildTask buildTask;

    DatabaseBuildListener(DatabaseBuildTask buildTask) {
        this.buildTask = buildTask;
    }

    @Override
    public void onReady() {
        LogUtil.error(this, "onCreateEnd");          
        buildTask.patchManager.settings.setDbUpdate(false);
        // succeeded is set before running, because the polling thread reads succeeded as soon as
        // running turns false.
        buildTask.succeeded = true;
        buildTask.running = false;
    }

    @Override
    public void onError() {
        LogUtil.error(this, "onEerror");        
        // dbUpdate is left set, so the next buildDatabase call rebuilds even when no new archive
        // is found.
        buildTask.succeeded = false;
        buildTask.running = false;
    }
}
