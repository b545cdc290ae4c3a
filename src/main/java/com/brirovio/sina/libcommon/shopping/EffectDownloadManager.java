/*
 * Downloads, unpacks and parses effect packages, keeping one DlTask per effect id and advancing it
 * through EventBus. DLWorker, on its own HandlerThread, fetches the zip to a .tmp file and renames
 * it. UNZipWorker extracts it into a temp directory and moves that over the final one. parseInfo
 * then reads Info.json into a BigGift and stores the task in ACache. Each stage posts the task,
 * and onDownloadSuc on the main thread reads its state to start the next stage, re-queue a failure
 * once, or announce the finished effect to ids in requestedIds. init must run before
 * addEffectDetail, requestEffect, checkEffect or prioritize.
 */
package com.brirovio.sina.libcommon.shopping;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.brirovio.sina.libcommon.info.BigGift;
import com.brirovio.sina.libcommon.shopping.Event.EventEffectBigInfo;
import com.brirovio.sina.libcommon.shopping.bean.EffectDetail;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.Zip;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.utils.web.IFileListner;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class EffectDownloadManager {


    /**
     * Ids callers asked for before they were ready. Ids are appended on every such request and
     * never removed here, so one id may appear several times; postBigInfo stops at the first
     * match.
     */
    private List<Integer> requestedIds = new ArrayList<>();
    /**
     * 特效id对应的下载任务.
     */
    private HashMap<Integer, DlTask> tasks;

    /**
     * 下载失败后已重新加入队列的特效id.
     */
    private HashMap<Integer, Integer> queuedIds;


    /**
     * 特效数据缓存.
     */
    ACache cache;

    /**
     * Id passed to prioritize before its detail existed; addEffectDetail queues the task whose id
     * equals it. Starts at 0.
     */
    int pendingId = 0;
    DLWorker downloadWorker;
    UNZipWorker unzipWorker;

    /**
     * Announces a finished task only if some caller requested it; the event carries the BigGift,
     * the id and the unpacked directory joined with the gift's vname.
     */
    private void postBigInfo(DlTask task) {
        for (int i = 0; i < this.requestedIds.size(); i++) {
            if (requestedIds.get(i) == task.effectId) {
                EventEffectBigInfo testEvent = new EventEffectBigInfo(task.getBigGift(), task.getEffectId(), task.getLocalDir() + "/" + task.getBigGift().getVname());
                EventBus.getDefault().post(testEvent);
                break;
            }
        }
    }

    /**
     * Runs after unzip. On success it marks the task done, posts it (routed to postBigInfo) and
     * caches it, so later list loads reuse it without downloading. A missing file or bad JSON
     * marks the task failed and posts it, which triggers the single retry.
     */
    private void parseInfo(DlTask task) {
        try {
            UtilLog.log("effect", "start parse id: " + task.getEffectId());
            String infoFile = task.getLocalDir() + "/Info.json";
            File file = new File(infoFile);

            if (file.exists()) {
                String data = GiftMananger.readFile(file);
                JSONObject object = new JSONObject(data);
                BigGift info = GiftMananger.parseBigGift(object, 0);

                // State is set before posting because onDownloadSuc chooses its branch from the
                // state.
                task.state = DlTask.STATE_SUC;
                task.setBigGift(info);
                EventBus.getDefault().post(task);
                // Key is the id as a string, the same key addEffectDetail reads back.
                cache.put("" + task.getEffectId(), task);

            } else {
                task.error("info file missing");
                EventBus.getDefault().post(task);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            task.error(e.toString());
            EventBus.getDefault().post(task);
        }
    }

    /**
     * Retry path for failed tasks. queuedIds records each id once, so a given effect is re-queued
     * at most once for the life of this manager.
     */
    private void enqueueDownload(DlTask task) {
        if (queuedIds == null) {
            queuedIds = new HashMap<>();
        }

        if (task == null)
            return;

        if (queuedIds.containsKey(task.effectId))
            return;

        queuedIds.put(task.effectId, 1);
        downloadWorker.enqueue(task);
    }

    private void enqueueUnzip(DlTask task) {
        unzipWorker.enqueue(task);
    }

    /**
     * Drops all tasks and pending work; a download or unzip already running still finishes and
     * posts its task. Exceptions, such as fields not yet set by init, are ignored.
     */
    public void stop() {
        try {
            this.tasks.clear();
            this.downloadWorker.clear();
            this.unzipWorker.clear();
        } catch (Exception e) {

        }
    }

    /**
     * Registers one list entry. A task cached in the success state replaces whatever the map holds
     * for that id. Otherwise an existing task is kept, entries without a URL are skipped, and a
     * new task is created in the waiting state.
     */
    public void addEffectDetail(EffectDetail detail) {
        //已下载
        Object object = cache.getAsObject("" + detail.getEffect_id());
        if (object != null) {
            DlTask task = (DlTask) object;
            if (task.state == DlTask.STATE_SUC) {
                tasks.put(detail.getEffect_id(), task);
                return;
            }
        }


        // A repeated list load keeps the existing task and its progress instead of resetting it.
        if (tasks.containsKey(detail.getEffect_id()))
            return;

        if (TextUtils.isEmpty(detail.getUrl()))
            return;

        // The URL's MD5 becomes the task's file and directory name under Settings.effectDir.
        DlTask task = new DlTask(detail.getEffect_id(),
                detail.getUrl(), Settings.effectDir, detail.getUrlMD5());

        tasks.put(detail.getEffect_id(), task);

        // New tasks are not downloaded until requested, except the one prioritize asked for
        // earlier.
        if (pendingId == detail.getEffect_id()) {
            downloadWorker.enqueue(task);
        }
    }

    public ACache getCache() {
        return cache;
    }

    /**
     * Returns true only for a finished task, after posting its event immediately. A task
     * downloading or unzipping just records the id so postBigInfo announces it later. A waiting or
     * failed task is recorded and queued directly. An unknown id is recorded and triggers a list
     * refetch.
     */
    public boolean requestEffect(int effectID) {
        //特效已在任务队列中
        if (tasks.containsKey(effectID)) {
            DlTask task = tasks.get(effectID);
            if (task.state == DlTask.STATE_SUC) {
                //通知使用端

                EventEffectBigInfo testEvent = new EventEffectBigInfo(task.getBigGift(), task.getEffectId(), task.getLocalDir() + "/" + task.getBigGift().getVname());
                EventBus.getDefault().post(testEvent);

                return true;
            } else if (task.state != DlTask.STATE_FAILED && task.state != DlTask.STATE_WAITING) {
                //state unziping or download;
                this.requestedIds.add(effectID);
            } else {
                this.requestedIds.add(effectID);
                downloadWorker.enqueue(task);
            }
        } else {
            this.requestedIds.add(effectID);
            EffectDataWrap.getInstance().fetchEffectList();
        }

        return false;
    }

    /**
     * Registering with EventBus is what lets onDownloadSuc receive the tasks the workers post;
     * both worker threads start here.
     */
    public void init(Context context) {

        EventBus.getDefault().register(this);

        this.downloadWorker = new DLWorker();
        this.downloadWorker.start();

        this.unzipWorker = new UNZipWorker();
        this.unzipWorker.start();

        this.tasks = new HashMap<Integer, DlTask>();
        this.cache = ACache.get(context, "EFFECT_CACHE");
    }

    /**
     * Same branching as requestEffect, but a finished task returns true without posting an event.
     */
    public boolean checkEffect(int effectID) {
        if (tasks.containsKey(effectID)) {
            DlTask task = tasks.get(effectID);
            if (task.state == DlTask.STATE_SUC) {
                return true;
            }

            if (task.state != DlTask.STATE_FAILED && task.state != DlTask.STATE_WAITING) {
                //state unziping or download;
                this.requestedIds.add(effectID);
            } else {
                this.requestedIds.add(effectID);
                downloadWorker.enqueue(task);
            }
        } else {
            this.requestedIds.add(effectID);
            EffectDataWrap.getInstance().fetchEffectList();
        }
        return false;
    }

    /**
     * setCurrent makes the worker take this task next, ahead of queue order; a null task clears
     * any earlier choice, and the id is kept in pendingId instead.
     */
    public void prioritize(int id) {
        DlTask task = this.tasks.get(id);
        this.downloadWorker.setCurrent(task);
        if (task != null) {
            this.downloadWorker.enqueue(task);
        } else {
            this.pendingId = id;
        }
    }


    /**
     * Receives each task the workers or parseInfo post, on the main thread. STATE_DOWNLOAD means
     * the zip is in place, STATE_UNZIP that extraction finished; a waiting task is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadSuc(DlTask task) {
        switch (task.state) {
            case DlTask.STATE_DOWNLOAD:
                enqueueUnzip(task);
                break;
            case DlTask.STATE_UNZIP:
                parseInfo(task);
                break;
            case DlTask.STATE_SUC:
                postBigInfo(task);
                break;
            case DlTask.STATE_FAILED:
                UtilLog.log("effect download error ", task.error());
                this.enqueueDownload(task);
                break;
        }
    }

    /**
     * Serializable so ACache can store finished tasks; the fixed serialVersionUID lets cached
     * objects be read back.
     */
    public static class DlTask implements Serializable {

        public static final int STATE_WAITING = 0;
        public static final int STATE_DOWNLOAD = 1;
        public static final int STATE_UNZIP = 2;
        public static final int STATE_SUC = 3;
        public static final int STATE_FAILED = 4;


        public int state;

        int effectId;

        String url;

        String mDir;

        /**
         * Holds the URL MD5 and is used as both the zip name and the unpacked directory name.
         */
        String mName;

        String error;

        public DlTask(int effectId, String url, String dir, String name) {
            this.effectId = effectId;
            this.url = url;
            this.mDir = dir;
            this.mName = name;
        }

        private static final long serialVersionUID = 7850479599973528315L;

        public void downloading() {
            this.state = STATE_DOWNLOAD;
        }

        /**
         * Diagnostic text of id, URL and temp path; the stored error message is not included.
         */
        public String error() {
            return new StringBuffer().append("id:").append(effectId).append("\n")
                    .append("url:").append(url).append("\n")
                    .append("Name:").append(getLocalTmpPath()).toString();
        }

        public void error(String error) {
            this.error = error;
            this.state = STATE_FAILED;
        }

        BigGift mBigGift;

        public BigGift getBigGift() {
            return mBigGift;
        }

        public int getEffectId() {
            return effectId;
        }

        /**
         * Example: mDir "/e" and mName "ab" give the directory "/e/ab", the zip "/e/ab.zip" and
         * the temp file "/e/ab.zip.tmp".
         */
        public String getLocalDir() {
            return this.mDir + "/" + this.mName;
        }

        public String getLocalPath() {
            return this.mDir + "/" + this.mName + ".zip";
        }

        public String getLocalTmpName() {
            return this.mName + ".zip.tmp";
        }

        public String getLocalTmpPath() {
            return this.mDir + "/" + getLocalTmpName();
        }

        public void setBigGift(BigGift mBigGift) {
            this.mBigGift = mBigGift;
        }

        public void unziping() {
            this.state = STATE_UNZIP;
        }
    }

    /**
     * Runs one download at a time on the "effect" HandlerThread. Message 0 triggers processNext,
     * and busy stays set across the asynchronous download until a callback clears it.
     */
    public static class DLWorker implements Handler.Callback {

        private Handler handler;
        private HandlerThread thread;
        private ConcurrentLinkedQueue<DlTask> queue = new ConcurrentLinkedQueue<DlTask>();
        private DlTask current;
        private boolean busy = false;

        public void clear() {
            this.queue.clear();
        }

        public void start() {
            this.thread = new HandlerThread("effect");
            this.thread.start();
            this.handler = new Handler(this.thread.getLooper(), this);
        }

        public synchronized void setCurrent(DlTask current) {
            this.current = current;
        }

        /**
         * Offering first ensures the scheduled pass finds the task.
         */
        public void enqueue(DlTask task) {
            this.queue.offer(task);
            this.scheduleNext(0);
        }

        /**
         * Keeps at most one pending message 0, so repeated enqueues do not pile up passes.
         */
        private void scheduleNext(int delay) {
            if (!this.handler.hasMessages(0))
                this.handler.sendEmptyMessageDelayed(0, delay);
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                this.processNext();
            }
            return false;
        }

        /**
         * Picks the prioritized task if one is set, removing it from the queue so it is not taken
         * twice, otherwise the queue head.
         */
        private void processNext() {
            if (this.busy)
                return;

            DlTask task;

            synchronized (this) {
                if (this.current != null) {
                    queue.remove(this.current);
                    task = this.current;
                    this.current = null;
                } else {
                    task = this.queue.poll();
                }
            }

            if (task == null)
                return;

            this.busy = true;

            // State is set before the existence check, so an already complete zip is posted as
            // downloaded and goes straight to unzip.
            task.downloading();

            String createPath = task.getLocalPath();

            if (new File(createPath).exists()) {
                EventBus.getDefault().post(task);
                this.busy = false;
                this.scheduleNext(0);
                return;
            }

            File file = new File(task.mDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            UtilLog.log("effect", "start download id: " + task.getEffectId());
            // Downloads to the temp name, so the final zip path exists only after a complete
            // transfer.
            IHttpClient.create().downloadAsync(task.url, task.mDir, task.getLocalTmpName(), new IFileListner() {
                @Override
                public void failed() {
                    // busy is cleared before scheduling, otherwise the next pass would return
                    // without starting a task.
                    busy = false;
                    task.error("download faield");
                    scheduleNext(0);
                    EventBus.getDefault().post(task);
                }

                @Override
                public void progress(float object) {

                }

                @Override
                public void suc(String object) {
                    UtilLog.log("effect", " suc start download id: " + task.getEffectId());
                    busy = false;
                    String sucPath = task.getLocalPath();
                    String tempPath = task.getLocalTmpPath();
                    try {
                        // The rename makes the zip visible at its final path; a failed rename
                        // marks the task failed and posts it for retry.
                        FileUtils.moveFile(new File(tempPath), new File(sucPath));
                        EventBus.getDefault().post(task);
                        scheduleNext(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        task.error(e.toString());
                        scheduleNext(0);
                        EventBus.getDefault().post(task);
                    }
                }
            });
        }
    }

    /**
     * Extracts one task at a time on the "unzip" HandlerThread, using message 1 with a 100 ms
     * delay.
     */
    public static class UNZipWorker implements Handler.Callback {

        private Handler handler;
        private HandlerThread thread;
        private ConcurrentLinkedQueue<DlTask> queue = new ConcurrentLinkedQueue<DlTask>();
        private boolean busy;


        /**
         * Extracts into dir + "tmp" and only then deletes the final directory and moves the temp
         * one in, so a failed extraction leaves the old directory in place. On failure the zip and
         * temp file are deleted, so a retry downloads again. The finally block posts the task in
         * every case.
         */
        private void unzipNext() {
            if (busy)
                return;
            DlTask task = this.queue.poll();

            if (task == null)
                return;


            task.unziping();

            busy = true;

            try {
                UtilLog.log("effect", "start unzip id: " + task.getEffectId());
                String dir = task.getLocalDir();
                File file = new File(dir);
                if (!file.exists()) {
                    file.mkdir();
                }
                String tempPath = dir + "tmp";
                File tmp = new File(tempPath);
                // A temp directory left by an earlier run is removed before extracting.
                if (tmp.exists()) {
                    FileUtils.deleteDirectory(tempPath);
                } else {
                    tmp.mkdir();
                }

                String unziped = Zip.unzip(task.getLocalPath(), tempPath);
                // An empty result from Zip.unzip counts as failure and goes to the catch block.
                if (TextUtils.isEmpty(unziped)) {
                    throw new Exception("unzip file");
                }
                File dirFie = new File(dir);
                if (dirFie.exists()) {
                    FileUtils.deleteDirectory(dir);
                }
                FileUtils.moveDirectory(new File(tempPath), dirFie);
            } catch (Exception e) {
                FileUtils.deleteFile(new File(task.getLocalPath()));
                FileUtils.deleteFile(new File(task.getLocalTmpPath()));
                task.error(e.toString());
                e.printStackTrace();
            } finally {
                busy = false;
                EventBus.getDefault().post(task);
            }
            // Schedules another pass after each task, so remaining queued tasks drain one per 100
            // ms.
            handler.sendEmptyMessageDelayed(1, 100);
        }

        public void clear() {
            this.queue.clear();
        }

        public void start() {
            this.thread = new HandlerThread("unzip");
            this.thread.start();
            this.handler = new Handler(this.thread.getLooper(), this);
        }

        public void enqueue(DlTask task) {
            this.queue.offer(task);
            handler.sendEmptyMessageDelayed(1, 100);
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                this.unzipNext();
            }
            return false;
        }
    }
}
