/*
 * Shows the current user's system messages and marks them all read. onCreate builds an empty
 * adapter, then starts two RxJava jobs on the io scheduler that are not ordered against each
 * other. The load task reads messages from SystemMessageDao, computes time labels and emits the
 * list, which is appended on the main thread. The read task marks every message read, emits 0, and
 * NewMsgNotifyConsumer posts that as an EventNewMsgNotify. Tapping a row with a detail URL opens
 * it in WebActivity.
 */
package com.brirovio.sina.libcommon.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.dao.SystemMessageDao;
import com.brirovio.sina.libcommon.event.EventNewMsgNotify;
import com.brirovio.sina.libcommon.info.SystemMessage;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.web.WebActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemMessageActivity extends FragmentActivityEx implements View.OnClickListener {
    private SysMsgAdapter adapter;
    private RecyclerView recyclerView;

    private void markMessagesRead() {
        // Errors go to the second, empty consumer; without it RxJava would report an unhandled
        // error, so a failed update now just ends the job.
        Observable.create(new SystemMessageReadTask(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(NewMsgNotifyConsumer.INSTANCE, e -> { });
    }

    private void markAllRead(ObservableEmitter observableEmitter) throws Exception {
        // Runs on an io thread and dereferences AppKernelManager.localUser, which
        // FragmentActivityEx.onCreate restores when it is null.
        new SystemMessageDao(this).setAllRead(AppKernelManager.localUser.getAiUserId(), true);
        // The 0 is emitted after the update completes and reaches the event bus through
        // NewMsgNotifyConsumer.
        observableEmitter.onNext(0);
    }

    /**
     * Package-visible and static so NewMsgNotifyConsumer can reach it; observeOn makes it run on
     * the main thread.
     */
    static void postNewMsgNotify(Integer num) throws Exception {
        EventBus.getDefault().post(new EventNewMsgNotify(num));
    }

    private void queryMessages(ObservableEmitter observableEmitter) throws Exception {
        List<SystemMessage> list = new SystemMessageDao(this).getMessages(AppKernelManager.localUser.getAiUserId());
        // Labels are computed before the list is emitted, so rows bound after addData already find
        // their ids in shownIds. Passing true for both reset and keepAnchor labels the first
        // message and keeps the final anchor.
        this.adapter.updateMessages(list, true, true);
        observableEmitter.onNext(list);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SystemMessageActivity.class));
    }

    private void loadMessages() {
        // Each emitted list is appended to the adapter; completion and errors are ignored, so a
        // failed query leaves the list empty.
        Observable.create(new SystemMessageLoadTask(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SystemMessage>>() {
            @Override
            public void onNext(List<SystemMessage> list) {
                SystemMessageActivity.this.adapter.addData(list);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    private void openDetailUrl(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The position indexes the adapter's current data list.
        SystemMessage systemMessage = (SystemMessage) baseQuickAdapter.getData().get(position);
        // Rows whose detail URL is null or empty do nothing when tapped.
        if (TextUtils.isEmpty(systemMessage.getSys_msg_detail_url())) {
            return;
        }
        Intent intent = new Intent(this, WebActivity.class);
        // The URL is passed under the extra key "href".
        intent.putExtra("href", systemMessage.getSys_msg_detail_url());
        startActivity(intent);
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils2.hideKeyboard(this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The adapter starts empty, and loadMessages fills it asynchronously after the view is set
        // up.
        this.adapter = new SysMsgAdapter(new ArrayList());
        // Orientation 1 is LinearLayoutManager.VERTICAL, with the layout not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new SysMsgItemClickListener(this));
        // Both jobs start here, and either may finish first.
        loadMessages();
        markMessagesRead();
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils2.showKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils2.toggleSoftInput(this, view);
    }

    public void onItemClicked(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        openDetailUrl(baseQuickAdapter, view, i);
    }

    /**
     * Lets checked exceptions from markAllRead escape subscribe undeclared; Observable.create
     * catches the throwable and routes it to the error consumer.
     */
    public void markReadSafely(ObservableEmitter observableEmitter) {
        try {
            markAllRead(observableEmitter);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Same bridge for queryMessages; its failure reaches the load observer's empty onError.
     */
    public void queryMessagesSafely(ObservableEmitter observableEmitter) {
        try {
            queryMessages(observableEmitter);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
