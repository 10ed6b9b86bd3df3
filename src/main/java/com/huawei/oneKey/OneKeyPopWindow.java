/*
 * Shows one-key diagnosis entries in a popup list centred over an anchor view, sized to two-thirds
 * of the anchor, and opens a detail dialog when a row is tapped. The constructor registers the
 * window as the log-change listener of the shared OneKeyUtils collector. start() begins polling,
 * binds the adapter and schedules a first refresh. Each onLogChanged callback posts UPDATE_LIST to
 * the handler, which takes a fresh copy of the list and redraws and shows the window. suspend()
 * detaches the window and marks the list for clearing, and closeWindow() stops polling, clears the
 * list if marked, and dismisses the window.
 */
package com.huawei.oneKey;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.clientplayer.ClientBinder;
import com.huawei.dmpbase.DmpLog;

import java.util.List;

/**
 * Acts as the list's item-click listener, which opens the detail dialog, and as the collector's
 * log-change listener, which triggers a list refresh.
 */
public class OneKeyPopWindow extends PopupWindow implements AdapterView.OnItemClickListener, OneKeyUtils.OnLogChangeListener {
    private static final String TAG = "Haplayer_OneKeyPopWindow";

    /**
     * Message code used both for the delayed first refresh and for refreshes triggered by new log
     * entries.
     */
    private static final int UPDATE_LIST = 0;

    /**
     * displayMode values: 0 picks the Chinese texts and 1 the English texts. Any other value,
     * including the initial -1, matches no case, so rows get no text and the detail dialog shows
     * only the common detail.
     */
    private static final int CHINA = 0;

    private static final int ENGLISH = 1;

    private Context context;

    private Handler handler;

    private List<DiagnoseModel> diagnoseList;

    private ListView listView;

    private View anchorView;

    /**
     * Set only by suspend() and read by closeWindow() to decide whether the shared diagnose list
     * is emptied on close.
     */
    private boolean clearOnDismiss = false;

    private OneKeyUtils oneKeyUtils;

    private int displayMode = -1;

    /**
     * Reads the diagnoseList field on every call, and the handler replaces that field with a fresh
     * copy before each notifyDataSetChanged.
     */
    private BaseAdapter listAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return diagnoseList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the model, so callers of getItem get an Integer.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A new row is inflated on every call, and convertView is not reused.
            View view = inflater.inflate(android.R.layout.simple_list_item_1,
                    null);
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            DiagnoseModel diagnose = diagnoseList.get(position);
            String information = null;
            switch (displayMode) {
                case ENGLISH:
                    if (!TextUtils.isEmpty(diagnose.englishInfo)) {
                        information = diagnose.englishInfo;
                    } else {
                        information = "no detail info";
                    }
                    break;
                case CHINA:
                    if (!TextUtils.isEmpty(diagnose.chineseInfo)) {
                        information = diagnose.chineseInfo;
                    } else {
                        information = "no detail info";
                    }
                    break;
                default:
                    break;
            }
            textView.setText(information);
            // Unknown levels keep the default color.
            switch (diagnose.level) {
                // Level colours: 0 blue, 1 green, 2 red, 3 black.
                case 0:
                    textView.setTextColor(Color.BLUE);
                    break;
                case 1:
                    textView.setTextColor(Color.GREEN);
                    break;
                case 2:
                    textView.setTextColor(Color.RED);
                    break;
                case 3:
                    textView.setTextColor(Color.BLACK);
                    break;
                default:
                    break;

            }
            // Each row gets a white background drawn at 60% opacity, so the content behind the
            // popup shows through.
            view.setBackgroundColor(Color.WHITE);
            view.setAlpha(0.6f);
            return view;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    };

    public OneKeyPopWindow(Context context, View view, ClientBinder client, int id, int language) {
        // Width and height are each the anchor size minus a third of it, using integer division;
        // for example, a 900x600 anchor gives a 600x400 popup, and a width of 100 gives 100 - 33 =
        // 67.
        super(new ListView(context), view.getWidth() - view.getWidth() / 3,
                view.getHeight() - view.getHeight() / 3);
        Log.i(TAG, "OneKeyPopWindow()1");
        this.displayMode = language;
        // The content view is the ListView passed to super, so the cast always holds.
        listView = (ListView) super.getContentView();
        this.context = context;
        anchorView = view;

        // The handler must exist before this window is registered as a listener, because
        // onLogChanged posts to it as soon as a callback arrives.
        initHandler();
        initListeners();
        // Returns the shared collector and overwrites its stored client and id with these values.
        oneKeyUtils = OneKeyUtils.getInstance(this.context, client, id);
        oneKeyUtils.setLogChangeListener(this);
        configureWindow();
        Log.i(TAG, "OneKeyPopWindow()2");
    }

    private void initListeners() {
        listView.setOnItemClickListener(this);
    }

    private void configureWindow() {
        setOutsideTouchable(false);
        setAnimationStyle(android.R.style.Animation_Dialog);
        // popupWindow can auto-adaptive window size
        update();
        setTouchable(true);
        // not focusable, so touches outside reach the window below
        setFocusable(false);
    }

    private void bindAdapter() {
        Log.i(TAG, "setAdapter()1");
        diagnoseList = oneKeyUtils.getDiagnoseList();
        listView.setAdapter(listAdapter);
        Log.i(TAG, "setAdapter()2");
    }

    private void showWindow() {
        Log.i(TAG, "setAdapter()1");
        if (anchorView != null) {
            showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        } else {
            DmpLog.e(TAG, "show() view is null");
        }
        Log.i(TAG, "setAdapter()2");
    }

    private void initHandler() {
        // Created without an explicit Looper, so it is bound to the thread that builds the window,
        // and handleMessage runs there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == UPDATE_LIST) {
                    // Replaces the field with a new copy of the collected entries, so later
                    // additions on background threads do not change the list the adapter is
                    // showing.
                    diagnoseList = oneKeyUtils.getDiagnoseList();
                    if (diagnoseList != null) {
                        DmpLog.d(TAG, "present list size is :" + diagnoseList.size());
                        refreshList();
                    }
                }
            }
        };
    }

    /**
     * True only when displayMode is one of the two language values, 0 or 1.
     */
    public boolean isBasicMode() {
        return displayMode == CHINA || displayMode == ENGLISH;
    }

    public void start() {
        Log.i(TAG, "start()1");
        // start getting log data.
        oneKeyUtils.startPolling();
        diagnoseList = oneKeyUtils.getDiagnoseList();

        // bind adapter for list
        bindAdapter();
        // Triggers the first refreshList after 100 ms, which shows the window even if no log
        // change has arrived yet.
        handler.sendEmptyMessageDelayed(UPDATE_LIST, 100);
        Log.i(TAG, "start()2");
    }

    public void refreshList() {
        Log.i(TAG, "mHandler()1");
        listAdapter.notifyDataSetChanged();
        listView.requestLayout();
        // Showing happens here, so the window first appears on the first UPDATE_LIST message
        // rather than in start().
        showWindow();
        Log.i(TAG, "mHandler()2");
    }

    public void suspend() {
        // Polling keeps running after this call; only the listener and any pending refresh are
        // dropped, and the list is cleared later in closeWindow().
        clearOnDismiss = true;
        oneKeyUtils.setLogChangeListener(null);
        handler.removeMessages(UPDATE_LIST);

    }

    public void closeWindow() {
        // The listener is detached and pending refreshes are removed before dismissing, so no
        // UPDATE_LIST message can redraw the window after it closes.
        oneKeyUtils.stopPolling();
        oneKeyUtils.setLogChangeListener(null);
        handler.removeMessages(UPDATE_LIST);
        if (clearOnDismiss) {
            oneKeyUtils.clearDiagnoseList();
        }
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showDetailDialog(position);
    }

    @Override
    public void onLogChanged() {
        // Called from the collector's background thread; sending a message moves the refresh onto
        // the handler's thread.
        handler.sendEmptyMessage(UPDATE_LIST);
    }

    private View createDetailView(int position) {
        // A null view tells showDetailDialog to log the failure and skip the dialog.
        if (context == null) {
            return null;
        }

        // Forms the data to display as the dialog content
        DiagnoseModel diagnose = diagnoseList.get(position);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setAlpha(0.7f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The three text views share this one params object, so each gets the same 5-pixel margins
        // and wrap-content size.
        params.setMargins(5, 5, 5, 5);

        TextView infoText = new TextView(context);
        TextView detailText = new TextView(context);
        TextView commonText = new TextView(context);
        // Only the title and language-specific detail depend on displayMode; an unknown mode
        // leaves both views empty.
        switch (displayMode) {
            case CHINA:
                infoText.setText(diagnose.chineseInfo);
                detailText.setText(diagnose.chineseDetail);
                break;
            case ENGLISH:
                infoText.setText(diagnose.englishInfo);
                detailText.setText(diagnose.englishDetail);
                break;
            default:
                break;
        }

        // The common detail is shown in every mode.
        commonText.setText(diagnose.commonDetail);

        // Set the Word Details
        infoText.setLayoutParams(params);
        detailText.setLayoutParams(params);
        commonText.setLayoutParams(params);
        infoText.setTextColor(Color.MAGENTA);
        detailText.setTextColor(Color.MAGENTA);
        commonText.setTextColor(Color.MAGENTA);
        infoText.setTextSize(15);
        detailText.setTextSize(15);
        commonText.setTextSize(15);

        // Add the view to layout.
        linearLayout.addView(infoText);
        linearLayout.addView(detailText);
        linearLayout.addView(commonText);
        return linearLayout;
    }

    private void showDetailDialog(int position) {
        View view = createDetailView(position);
        if (view == null) {
            DmpLog.i(TAG, "showDialogInfo() create view failed");
        } else {
            // The dialog is built on the window's context with the three-line layout as its only
            // content.
            new AlertDialog.Builder(context).setView(view).show();
        }
    }
}
