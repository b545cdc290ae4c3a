/*
 * Shows the current user's stored system messages in a vertical list and marks all of them read
 * when the screen opens. onCreate builds the adapter and then starts two RxJava chains on io
 * threads. One reads the messages, computes their time headers and appends them on the main
 * thread. The other sets every message read and posts a notify event with the value 0. The two
 * chains are not ordered against each other. Both reach back into the activity through small
 * ObservableOnSubscribe classes, and tapping a row that has a detail URL opens it in WebActivity.
 */
package com.fenvilin.showlive.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.WebActivity;
import com.brirovio.sina.libcommon.dao.SystemMessageDao;
import com.brirovio.sina.libcommon.info.SystemMessage;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends FragmentActivityEx
        implements View.OnClickListener {

    private RecyclerView recyclerView;
    private SysMsgAdapter adapter;

    public SystemMessageActivity() {
    }

    private void markMessagesRead() {
        // Supplying an error consumer keeps a failure from reaching RxJava's global error handler.
        Observable.create(new MarkReadSubscriber(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NewMsgNotifyConsumer.INSTANCE, new Consumer<Throwable>() {
                    // Marking read is not critical; a failure leaves messages unread.
                    public void accept(Throwable e) {
                    }
                });
    }

    /**
     * Needs a non-null localUser; an exception here ends up in the chain's error consumer through
     * emitMarkRead.
     */
    private void markAllRead(ObservableEmitter emitter) throws Exception {
        SystemMessageDao messageDao = new SystemMessageDao(this);
        messageDao.setAllRead(AppKernelManager.localUser.getAiUserId(), true);
        emitter.onNext(0);
    }

    /**
     * Runs on an io thread through MarkReadSubscriber; it emits one value and never calls
     * onComplete.
     */
    public void emitMarkRead(ObservableEmitter emitter) {
        try {
            markAllRead(emitter);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void queryMessages(ObservableEmitter emitter) throws Exception {
        SystemMessageDao messageDao = new SystemMessageDao(this);
        // Like markAllRead, it needs a non-null localUser.
        List<SystemMessage> list = messageDao.getMessages(AppKernelManager.localUser.getAiUserId());
        // Resets and records the time marks on the io thread before the list reaches the adapter,
        // so the header set is filled before convert binds the rows.
        adapter.refreshTimeMarks(list, true, true);
        emitter.onNext(list);
    }

    public void emitMessages(ObservableEmitter emitter) {
        try {
            queryMessages(emitter);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.recyclerview);
        // The adapter starts empty, and loadMessages appends the stored messages once the query
        // returns.
        List<SystemMessage> data = new ArrayList();
        adapter = new SysMsgAdapter(data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ItemClickListener(this));
        loadMessages();
        markMessagesRead();
    }

    private void loadMessages() {
        Observable<List<SystemMessage>> observable = Observable.create(
                new LoadMessagesSubscriber(this));
        // Results are appended on the main thread with addData; errors are ignored, so a failed
        // query leaves the list empty.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SystemMessage>>() {
                    public void onNext(List<SystemMessage> t) {
                        adapter.addData(t);
                    }

                    public void onSubscribe(Disposable d) {
                    }

                    public void onComplete() {
                    }

                    public void onError(Throwable e) {
                    }
                });
    }

    public void showKeyboard(View v) {
        KeyboardUtils2.showKeyboard(this, v);
    }

    public void hideKeyboard(View v) {
        KeyboardUtils2.hideKeyboard(this, v);
    }

    public void toggleSoftInput(View v) {
        KeyboardUtils2.toggleSoftInput(this, v);
    }

    public void onClick(View v) {
        v.getId();
    }

    private void openMessageDetail(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data directly, and a row with an empty or null detail URL
        // does nothing when tapped.
        SystemMessage systemMessage = (SystemMessage)adapter.getData().get(position);
        if (!TextUtils.isEmpty(systemMessage.getSys_msg_detail_url())) {
            Intent intent = new Intent(this, WebActivity.class);
            // The URL is passed to WebActivity under the extra key "href".
            intent.putExtra("href", systemMessage.getSys_msg_detail_url());
            startActivity(intent);
        }
    }

    public void onMessageItemClick(BaseQuickAdapter adapter, View view, int position) {
        openMessageDetail(adapter, view, position);
    }

    // Throws any exception unchanged without declaring it, so RxJava reports it through onError.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
