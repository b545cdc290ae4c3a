/*
 * Provides a debug overlay view that shows recent log lines in a selectable list, colored by
 * level, and can also act as an uncaught-exception handler. The static logVerbose and logMessage
 * methods route to writeLog on the most recently constructed view. writeLog filters by level and
 * keyword, prints to Logcat in chunks, and posts the formatted line to a main-looper Handler. That
 * Handler's appendLogLine colors the line, keeps at most 100 entries and refreshes the list, so
 * logLines is changed only on the main thread. On a crash, reportCrash formats the stack trace on
 * a new thread, and serveCrashReport serves it over a loopback HTTP socket on port 45678 before
 * handing the crash to the previously installed handler. The static fields instance, logTag and
 * defaultExceptionHandler are shared by all instances.
 */
package com.brirovio.sina.libcommon.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirovio.sina.libcommon.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 显示日志列表的控件；崩溃时通过本地端口45678的HTTP服务展示异常堆栈
 */
public class NetLoggerUtil extends FrameLayout implements Thread.UncaughtExceptionHandler {

    private Button selectAllButton;
    /**
     * When true, every row is shown checked and copyLogs copies all lines regardless of the
     * ListView's checked positions.
     */
    private boolean allSelected;
    private Button pauseButton;
    private View copyLayout;
    private ListView logListView;
    private boolean logEnabled = true;//控制日志是否显示
    /**
     * Holds HTML strings of the form <font color="...">[time]L/tag:message</font>, oldest first.
     * The cap is 100 entries.
     */
    private List<String> logLines = new ArrayList<>();
    /**
     * Added to Log.VERBOSE to form the lowest level writeLog accepts. At its default of 0, every
     * level from VERBOSE up passes.
     */
    private int minLevel;//最小日志级别
    private String filterKeyword;//过滤关键词
    private boolean autoScroll = true;//是否自动滚动到底部
    private Context context;

    //用户是否手动选择过条目
    private boolean selectionTouched;

    /**
     * Static and captured only once, so later instances keep the handler that was present when the
     * first view was built.
     */
    private static Thread.UncaughtExceptionHandler defaultExceptionHandler;
    private MyLogListAdapter adapter;
    /**
     * The most recently constructed view. The static log methods do nothing while it is null.
     */
    private static NetLoggerUtil instance;

    public NetLoggerUtil(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Stores the current default handler only if none is stored yet, so a later instance
        // cannot replace the first captured handler with one installed afterwards.
        if (defaultExceptionHandler == null) {
            defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        instance = this;
    }

    public static void logVerbose(String tag, String msg) {
        if (instance != null) {
            instance.writeLog(Log.VERBOSE, tag, msg);
        }
    }

    /**
     * Adapts logLines directly, so the list shows whatever appendLogLine and the clear button
     * leave in it. It must only be notified on the main thread.
     */
    class MyLogListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return logLines.size();
        }

        @Override
        public Object getItem(int position) {
            return logLines.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows inflate the platform multiple-choice item and store a ViewHolder in their
            // tag. Recycled rows reuse that holder and only get new text.
            if (convertView == null) {
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
                holder = new ViewHolder();
                holder.textView = (CheckedTextView) convertView;
                convertView.setTag(holder);
                holder.textView.setLayoutParams(lp);
                float textSize = TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_SP, 4, getResources().getDisplayMetrics());
                holder.textView.setTextSize(textSize);
                holder.textView.setShadowLayer(1, 1, 1, Color.BLACK);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Html.fromHtml turns the <font> wrapper added in appendLogLine into colored text.
            holder.textView.setText(Html.fromHtml(logLines.get(position)));
            if (!selectionTouched) {
                // Posted so that it runs after the ListView has applied its own checked state to
                // the row, which would otherwise override allSelected.
                holder.textView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //设置为全选/取消全选
                        holder.textView.setChecked(allSelected);
                    }
                }, 0L);

            }
            return convertView;
        }


        class ViewHolder {
            CheckedTextView textView;
        }
    }


    private String getTime() {
        // A new formatter is built on each call, in month-day hour:minute:second.millisecond form,
        // using the default Locale.
        return new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
    }


    static String logTag;

    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String input = (String) msg.obj;
            appendLogLine(msg.what, input);
        }
    };

    /**
     * 添加日志到列表 和 显示到控件上
     */
    private void appendLogLine(int what, String input) {
        //日志的颜色值，按日志级别取
        String color = new String[]{
                "#FFFFFF",
                "",
                "#FFFFFF",
                "#2FB1FE",
                "#00ff00",
                "#EFC429",
                "#FF0000"}[what];
        String formatInput = String.format("<font color=\"" + color + "\">%s</font>", input);
        logLines.add(formatInput);
        // Drops the oldest lines until 100 remain. For example, adding the 101st line removes
        // index 0.
        while (logLines.size() > 100) {
            logLines.remove(0);//防止内存爆了
        }
        //刷新日志列表
        refreshLogView();
    }

    private boolean reportCrash(final Thread thread, final Throwable throwable) {
        // A null throwable returns false, so uncaughtException hands the crash straight to the
        // default handler.
        if (throwable == null) {
            return false;
        }
        //2.启动一个服务器并加入线程
        new Thread() {
            @Override
            public void run() {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                PrintStream s = new PrintStream(out);
                throwable.printStackTrace(s);
                // printStackTrace starts each frame line with a tab, so splitting on tabs yields
                // one piece per frame. Segment 0 is the exception message.
                String[] results = out.toString().split("\t");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < results.length; i++) {
                    String t = results[i];
                    // Frames after the first segment that mention neither "android." nor "java."
                    // but contain "at" are highlighted in red and moved to a new line.
                    if (!t.contains("android.") && !t.contains("java.") && t.contains("at") && i > 0) {
                        t = String.format("<br> <font color='#ff0000'>%s</font>", t);
                    }
                    sb.append(t);
                    sb.append("\t ");
                }
                serveCrashReport(sb.toString(), thread, throwable);
            }
        }.start();
        // Returns at once while the server thread keeps running. The default handler is then
        // called from serveCrashReport after each request.
        return true;
    }

    /**
     * 复制日志到系统剪切板
     */
    private void copyLogs() {
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            StringBuffer sb = new StringBuffer();
            // With select-all on, every stored line is joined with "\r". Otherwise only the
            // ListView's checked positions are joined with "\n".
            if (allSelected) {
                for (int i = 0; i < logLines.size(); i++) {
                    sb.append(logLines.get(i)).append("\r");
                }
            } else {
                // Nothing checked shows a tip and returns without touching the clipboard.
                if (logListView.getCheckedItemCount() == 0) {
                    Toast.makeText(getContext(), getResources().getString(R.string.netlog_copy_empty_tip), Toast.LENGTH_SHORT).show();
                    return;
                }
                SparseBooleanArray checkedItemPositions = logListView.getCheckedItemPositions();
                for (int k = 0; k < checkedItemPositions.size(); k++) {
                    // The SparseBooleanArray can keep positions that were unchecked with a false
                    // value, so only true entries are copied.
                    if (checkedItemPositions.valueAt(k)) {
                        int position = checkedItemPositions.keyAt(k);
                        Object temp = logListView.getItemAtPosition(position);
                        sb.append(temp).append("\n");
                    }
                }
            }
            //把HTML标签删除掉
            cmb.setPrimaryClip(ClipData.newPlainText(null, sb.toString()
                    .replaceAll("<font color=\"#FFFFFF\">", "")
                    .replaceAll("</font>", "")));
            Toast.makeText(getContext(), getResources().getString(R.string.netlog_copy_content_tip), Toast.LENGTH_SHORT).show();
        }

    }

    public static void setTag(String tag) {
        logTag = tag;
    }

    private String getLevelTag(int level) {
        //日志级别对应的标签
        return new String[]{
                "S",
                "",//占位
                "V",
                "D",
                "I",
                "W",
                "E"}[level];
    }

    private void initView(Context context) {
        this.context = context;
        // Defaults the tag used by logMessage to the package name until setTag changes it.
        logTag = context.getApplicationInfo().packageName;
        View rootView = FrameLayout.inflate(context, R.layout.netlogger_content, this);
        copyLayout = rootView.findViewById(R.id.copyLayout);
        //全部选择
        selectAllButton = rootView.findViewById(R.id.btnSelectAll);
        selectAllButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is chosen from the old value before it is toggled, so it shows the
                // action the next click will perform.
                selectAllButton.setText(allSelected ? getResources().getString(R.string.netlog_btn_select) : getResources().getString(R.string.netlog_btn_canelall));
                allSelected = !allSelected;
                // Resets manual selection so that getView again applies allSelected to every row
                // once the list is redrawn.
                selectionTouched = false;
                logListView.clearChoices();
                adapter.notifyDataSetChanged();
            }
        });

        rootView.findViewById(R.id.btnCopy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                copyLogs();
            }
        });
        //清空所有
        rootView.findViewById(R.id.tv_clear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the data, then resets select-all and hides the copy bar so no stale
                // selection remains.
                logLines.clear();
                refreshLogView();

                //清除后，全选自动设置为false，ListView选取清空
                allSelected = false;
                copyLayout.setVisibility(GONE);
                logListView.clearChoices();
                selectAllButton.setText(getResources().getString(R.string.netlog_btn_select));
            }
        });
        //暂停 or 继续
        pauseButton = rootView.findViewById(R.id.btnPause);
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logEnabled = !logEnabled;
                pauseButton.setText(logEnabled ? getResources().getString(R.string.netlog_btn_pause) : getResources().getString(R.string.netlog_btn_continue));
            }
        });

        logListView = rootView.findViewById(R.id.logList);
        //阻止与外层ScrollView发生事件冲突
        logListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                (getParent()).requestDisallowInterceptTouchEvent(true);
                return false;

            }
        });
        logListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        logListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                selectionTouched = true;
                // The copy bar is visible only while at least one row is checked.
                copyLayout.setVisibility(logListView.getCheckedItemCount() == 0 ? GONE : VISIBLE);
            }
        });
        logListView.setFastScrollEnabled(true);
        adapter = new MyLogListAdapter();
        logListView.setAdapter(adapter);
        logListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Auto-scroll stays on only while the last row is visible. For example, first row
                // 90 plus 10 visible equals a total of 100, which is true. An empty list gives 0 +
                // 0 == 0, which is also true.
                autoScroll = (firstVisibleItem + visibleItemCount == totalItemCount);
            }
        });
    }

    /**
     * 写日志
     */
    private void writeLog(int level, String tag, String message) {
        // Drops the call when paused, when no view exists, or when the level is below Log.VERBOSE
        // + minLevel.
        if (!logEnabled || instance == null || level < Log.VERBOSE + minLevel) {
            return;
        }
        String time = getTime();
        String head = getLevelTag(level) + "/" + tag + ":";

        // For example, level Log.INFO with tag "App" gives "[time]I/App:message". The keyword
        // filter then matches against this whole line, not only the message.
        String content = "[" + time + "]" + head + message;
        if (!TextUtils.isEmpty(filterKeyword) && !content.contains(filterKeyword)) {
            return;
        }
        // Posts to the UI before writing to Logcat. Logcat output then splits the message into
        // pieces of at most 3000 characters, because Logcat truncates long entries.
        Message msg = uiHandler.obtainMessage(level, content);
        msg.sendToTarget();
        //Logcat输出，每段最多3000个字符
        int length = 3000;
        int start = 0;
        // Example: a 7000-character message prints as 0–3000, 3000–6000 and 6000–7000. An empty
        // message prints nothing to Logcat but still reaches the list.
        while (start < message.length()) {
            int end = start + length;
            if (end > message.length()) {
                end = message.length();
            }

            String chunk = message.substring(start, end);
            switch (level) {
                case 8:
                    System.out.println(tag + ":" + chunk);
                    break;
                case Log.VERBOSE:
                    Log.v(tag, chunk);
                    break;
                case Log.DEBUG:
                    Log.d(tag, chunk);
                    break;
                case Log.INFO:
                    Log.i(tag, chunk);
                    break;
                case Log.WARN:
                    Log.w(tag, chunk);
                    break;
                case Log.ERROR:
                    Log.e(tag, chunk);
                    break;
            }
            start = end;
        }
    }

    /**
     * 刷新日志列表
     */
    private void refreshLogView() {
        for (int i = 0; i < logLines.size(); i++) {

            String item = logLines.get(i);
            for (int level = Log.VERBOSE; level < Log.ASSERT; level++) {
                String tag = getLevelTag(level);

                if (item.contains("]" + tag + "/")) {
                    break;

                }
            }
        }
        //刷新列表
        adapter.notifyDataSetChanged();
        if (autoScroll) {
            // Scrolling to logLines.size(), one past the last index, brings the list to its
            // bottom.
            logListView.smoothScrollToPosition(logLines.size());
        }

    }

    /**
     * Serves the crash report as an HTML page on port 45678 and passes the crash
     * on to the default handler after each request
     *
     * @param _crashReport
     * @param thread
     * @param ex
     */
    private void serveCrashReport(final CharSequence _crashReport, Thread thread,
                                  Throwable ex) {
        ServerSocket serverSocket = null;
        try {
            // Binding to the loopback address keeps the page reachable only from the device
            // itself. If the port is already bound, the IOException is printed and this method
            // never calls the default handler.
            serverSocket = new ServerSocket(45678, 50, InetAddress.getLoopbackAddress());
            //1.显示一下导流页面
            String url = "http://127.0.0.1:45678";
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            // Opens a browser view at the local server's address. The page is served once that
            // request connects.
            context.startActivity(intent);
            StringBuilder sb = new StringBuilder();
            // A minimal HTTP response: the status line, a blank line, then the HTML body, with no
            // headers. It is encoded once with the platform default charset.
            sb.append("HTTP/1.1 200 OK\n");
            sb.append("\n")
                    .append("<head>")
                    .append("<meta name='viewport' content='width=240, target-densityDpi=device-dpi'>")
                    .append("</head>")
                    .append("<html>")
                    .append("<h1>APP Crash</h1>")
                    .append(_crashReport)
                    .append("<br/>")
                    .append("</html>");
            byte[] content = sb.toString().getBytes();
            // Every accepted connection gets the same bytes and is closed. After each one the
            // crash is passed to the default handler, so the loop continues only as long as the
            // process survives that call.
            while (true) {
                Socket socket = serverSocket.accept();
                try {
                    OutputStream os = socket.getOutputStream();
                    os.write(content);
                    os.flush();
                    os.close();
                } finally {
                    socket.close();
                }
                if (defaultExceptionHandler != null) {
                    defaultExceptionHandler.uncaughtException(thread, ex);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        // Delegates immediately only when reportCrash refused the throwable. Otherwise the
        // delegation happens after the report page is served.
        if (!reportCrash(t, e)) {
            if (defaultExceptionHandler != null) {
                defaultExceptionHandler.uncaughtException(t, e);
            }
        }
    }

    /**
     * Logs at VERBOSE under logTag, which is the package name unless setTag changed it.
     */
    public static void logMessage(String msg) {
        logVerbose(logTag, msg);
    }
}
