/*
 * Abstract base service that tracks per-intent AsyncTasks in a map keyed by the intent, and stops
 * itself once the last tracked task finishes.
 */
package cn.zendalia.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ConcurrentIntentService extends Service {

    protected ConcurrentHashMap<Intent, MyAsyncTask> tasks = new ConcurrentHashMap<Intent, MyAsyncTask>(32);

    @SuppressWarnings("unused")
    private class MyAsyncTask extends AsyncTask<Void, Void, Void> {
        private Intent intent;

        private int startId;

        public MyAsyncTask(Intent intent, int startId) {
            this.intent = intent;
            this.startId = startId;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Removal and the size check run on the main thread in onPostExecute. When the map
            // becomes empty, stopSelf is called without a start id.
            tasks.remove(intent);

            // 关闭服务
            if (tasks.size() == 0)
                stopSelf();
        }
    }

}
