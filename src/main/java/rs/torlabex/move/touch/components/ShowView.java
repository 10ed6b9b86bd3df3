/*
 * Renders one programme-guide row for a show: image, name, time text and description, plus rewind,
 * play, record, reminder and info buttons. Which buttons appear depends on whether the show has
 * ended, is airing or is still ahead. setShow must run before any click or refresh, since every
 * handler reads the show field; it fills both title bars, picks the bar and buttons, and derives
 * reminder and recording state from the lists held by Storage. Phones keep the buttons collapsed
 * until the row is tapped and collapse the sibling rows. Tablets always show the buttons and
 * signal reminder and recording state through button alpha instead of marks. The reminder and
 * record buttons send the change through ReminderHandler or RecordingHandler, update the widgets
 * on the main looper and reload the matching list into Storage.
 */
package rs.torlabex.move.touch.components;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.app.MoveApplication;
import rs.torlabex.move.shared.entities.Channel;
import rs.torlabex.move.shared.entities.Recording;
import rs.torlabex.move.shared.entities.Reminder;
import rs.torlabex.move.shared.entities.Show;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.shared.misc.Storage;
import rs.torlabex.move.shared.network.BatchHandler;
import rs.torlabex.move.shared.network.RecordingHandler;
import rs.torlabex.move.shared.network.ReminderHandler;
import rs.torlabex.move.touch.adapters.ChannelAdapter;

public class ShowView extends RelativeLayout {

    private LayoutInflater layoutInflater;

    private Channel channel;
    private Show show;

    /**
     * Recording from Storage whose program id equals this show's id, or null. The record button
     * removes it when set and adds a recording when null.
     */
    private Recording recordingItem;

    private ImageView image;
    private ViewGroup bar;
    private TextView title;
    private TextView subtitle;

    private ViewGroup barCurrent;
    private TextView titleCurrent;
    private TextView subtitleCurrent;

    private ViewGroup buttons;
    private ImageView buttonRewind;
    private ImageView buttonPlay;
    private ImageView buttonReminder;
    private ImageView buttonRecord;
    private ImageView buttonInfo;

    private ViewGroup descriptionContainer;
    private TextView description;

    private ImageView reminderMark;
    private ImageView recordingMark;

    /**
     * Receives play requests from the rewind and play buttons. setHandler must be called before
     * either is tapped.
     */
    private ChannelAdapter.ChannelPlayHandler channelPlayHandler;


    public ShowView(Context context) {
        super(context);
        this.layoutInflater = LayoutInflater.from(context);
        init();
    }

    public ShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.layoutInflater = LayoutInflater.from(context);
        init();
    }

    public ShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.layoutInflater = LayoutInflater.from(context);
        init();
    }

    /**
     * A show counts as current only when now lies strictly between start and end. For a 20:00 to
     * 21:00 show, 20:30 is current while 21:00 and 19:59 are not. Tablets always show the plain
     * bar and also show the current bar for an airing show; phones show exactly one of the two.
     */
    private void refreshCurrent() {
        long currentTime = System.currentTimeMillis();
        boolean isCurrentShow = show.getStartTime().isBefore(currentTime) && show.getEndTime().isAfter(currentTime);

        if (MoveApplication.isTablet) {
            bar.setVisibility(View.VISIBLE);
            barCurrent.setVisibility(isCurrentShow ? View.VISIBLE : View.GONE);
        } else {
            if (isCurrentShow) {
                bar.setVisibility(View.GONE);
                barCurrent.setVisibility(View.VISIBLE);
            } else {
                bar.setVisibility(View.VISIBLE);
                barCurrent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds every child view and wires the listeners. The row tap and the info button get
     * listeners only on phones, so on tablets the buttons never collapse.
     */
    public void init() {
        View outerView = layoutInflater.inflate(R.layout.item_show, this, true);

        image  = (ImageView) outerView.findViewById(R.id.image);
        bar = (ViewGroup) outerView.findViewById(R.id.bar);
        title  = (TextView) outerView.findViewById(R.id.title);
        subtitle = (TextView) outerView.findViewById(R.id.subtitle);

        barCurrent = (ViewGroup)  outerView.findViewById(R.id.bar_current);
        titleCurrent  = (TextView) outerView.findViewById(R.id.title_current);
        subtitleCurrent = (TextView) outerView.findViewById(R.id.subtitle_current);

        buttons = (ViewGroup) outerView.findViewById(R.id.buttons);
        buttonRewind = (ImageView) outerView.findViewById(R.id.rewind);
        buttonPlay  = (ImageView) outerView.findViewById(R.id.play);
        buttonRecord = (ImageView) outerView.findViewById(R.id.record);
        buttonReminder = (ImageView) outerView.findViewById(R.id.reminder);
        buttonInfo = (ImageView) outerView.findViewById(R.id.info);

        descriptionContainer = (ViewGroup) outerView.findViewById(R.id.description_container);
        description = (TextView) outerView.findViewById(R.id.description);

        reminderMark = (ImageView) outerView.findViewById(R.id.reminder_mark);
        recordingMark = (ImageView) outerView.findViewById(R.id.recording_mark);


        if (!MoveApplication.isTablet) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The parent is cast as a RecyclerView and each sibling as a ShowView, so this
                    // listener assumes the row sits directly in a list of ShowViews. Only children
                    // currently attached are collapsed.
                    ViewGroup recycler = (RecyclerView) v.getParent();
                    int index = recycler.indexOfChild(v);

                    for (int i = 0; i < recycler.getChildCount(); i++) {
                        if (index != i) {           // all other list items collapse
                            ShowView showView = (ShowView) recycler.getChildAt(i);
                            showView.refreshButtons(false);
                        }
                    }


                    // While the description is hidden, a tap toggles the button panel. While it is
                    // open, a tap goes back to the buttons instead of collapsing the row.
                    if (descriptionContainer.getVisibility() == View.GONE) {
                        refreshCurrent();
                        refreshButtons(buttons.getVisibility() == View.GONE);
                    } else {
                        descriptionContainer.setVisibility(View.GONE);
                        buttons.setVisibility(View.VISIBLE);
                    }

                }
            });

            // Swaps the button panel for the description text.
            buttonInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    descriptionContainer.setVisibility(View.VISIBLE);
                    buttons.setVisibility(View.GONE);
                }
            });
        }

        // Rewind passes the channel stored by setShow with 0 as the last argument, whereas play
        // looks its channel up in Storage and passes -1.
        buttonRewind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                channelPlayHandler.playShow(channel, show, 0);
            }
        });

        buttonPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Storage storage = Storage.getInstance(getContext());
                List<Channel> channels = storage.getChannels();
                int channelIndex = MoveUtils.findChannelIndexById(show.getChannelId(), channels);
                // Resolves the channel from Storage by the show's channel id rather than the
                // stored channel field. get throws if the returned index is outside the list.
                Channel channel = channels.get(channelIndex);

                channelPlayHandler.playChannel(channel, show, -1);
            }
        });

        buttonReminder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Storage storage = Storage.getInstance(getContext());
                // The current reminder state is read back from the widgets: full alpha on tablets,
                // a visible mark on phones. The request asks for the opposite state.
                boolean wasReminded = MoveApplication.isTablet ? buttonReminder.getAlpha() == 1.0f : reminderMark.getVisibility() == View.VISIBLE;

                ReminderHandler.toggleReminder(show, !wasReminded,
                        new BatchHandler(v.getContext()), new ReminderHandler.ReminderResponseHandler() {
                            @Override
                            public void onSuccess() {
                                // Widget changes are posted to the main looper so they run on the
                                // UI thread whichever thread calls onSuccess.
                                final boolean argWasReminded = wasReminded;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshButtons(false);

                                        if (MoveApplication.isTablet) {
                                            // The new state is the inverse of the old one: a
                                            // removed reminder dims the tablet button to 0.5 or
                                            // hides the phone mark.
                                            buttonReminder.setAlpha(argWasReminded ? 0.5f : 1.0f);
                                        } else {
                                            reminderMark.setVisibility(argWasReminded ? View.GONE : View.VISIBLE);
                                        }
                                    }
                                });

                                // Refreshes the stored reminders so later setShow calls see the
                                // change. A failed reload is ignored and Storage keeps its
                                // previous list.
                                ReminderHandler.loadReminders(new BatchHandler(v.getContext()), new ReminderHandler.ReminderLoadResponseHandler() {
                                    @Override
                                    public void onSuccess(List<Reminder> newReminders) {
                                        storage.setReminders(newReminders);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMessage) {

                                    }
                                });
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage) {
                                // On failure the server's message is shown and the widgets keep
                                // their old state.
                                CommonUtils.informUser(v.getContext(), errorMessage);
                            }
                        });
            }
        });

        buttonRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Storage storage = Storage.getInstance(getContext());
                // Unlike the reminder, the record state comes from recordingItem rather than from
                // the widgets.
                boolean wasRecorded = recordingItem != null;

                if (wasRecorded) {
                    RecordingHandler.removeRecording(recordingItem, new BatchHandler(getContext()), new RecordingHandler.RecordingResponseHandler() {
                        @Override
                        public void onSuccess() {
                            // Cleared inside the callback itself, before the widget update is
                            // posted, so a second tap already takes the add path.
                            recordingItem = null;

                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshButtons(false);

                                    if (MoveApplication.isTablet) {
                                        buttonRecord.setAlpha(0.5f);
                                    } else {
                                        recordingMark.setVisibility(View.GONE);
                                    }
                                }
                            });

                            RecordingHandler.loadRecordings(new BatchHandler(v.getContext()), new RecordingHandler.RecordingLoadResponseHandler() {
                                @Override
                                public void onSuccess(List<Recording> newRecordings) {
                                    storage.setRecordings(newRecordings);
                                }

                                @Override
                                public void onFailure(int errorCode, String errorMessage) {

                                }
                            });
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                            CommonUtils.informUser(v.getContext(), errorMessage);
                        }
                    });
                } else {
                    // Adding needs the channel resolved from Storage by the show's channel id, the
                    // same lookup the play button uses.
                    List<Channel> channels = storage.getChannels();
                    Channel channel = channels.get(MoveUtils.findChannelIndexById(show.getChannelId(), channels));

                    RecordingHandler.addRecording(show, channel, new BatchHandler(getContext()), new RecordingHandler.RecordingResponseHandler() {
                        @Override
                        public void onSuccess() {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshButtons(false);

                                    if (MoveApplication.isTablet) {
                                        buttonRecord.setAlpha(1.0f);
                                    } else {
                                        recordingMark.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                            RecordingHandler.loadRecordings(new BatchHandler(v.getContext()), new RecordingHandler.RecordingLoadResponseHandler() {
                                @Override
                                public void onSuccess(List<Recording> newRecordings) {
                                    storage.setRecordings(newRecordings);

                                    // recordingItem is set only once this reload succeeds and
                                    // holds a recording whose program id equals the show id. Until
                                    // then the button keeps taking the add path.
                                    for (int i = 0; i < newRecordings.size(); i++) {
                                        if (newRecordings.get(i).getProgramId().equals(show.getId())) {
                                            recordingItem = newRecordings.get(i);
                                            break;
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode, String errorMessage) {

                                }
                            });
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                            CommonUtils.informUser(v.getContext(), errorMessage);
                        }
                    });
                }

                // Collapses the buttons at once, before any response arrives. The success
                // callbacks collapse them again when they run.
                refreshButtons(false);
            }
        });
    }


    /**
     * The parameter show asks for the panel to open and shadows the field, so the show itself is
     * read through this.show. Phones always hide the description here and show buttons only when
     * asked; tablets always show them.
     */
    public void refreshButtons(boolean show) {
        if (!MoveApplication.isTablet) {
            descriptionContainer.setVisibility(View.GONE);
        }

        if (show || MoveApplication.isTablet) {
            buttons.setVisibility(View.VISIBLE);

            long currentTime = System.currentTimeMillis();
            // Button sets by time: an ended show offers only rewind, and only for TV on demand; an
            // airing show offers rewind and play; a show still ahead offers record and reminder.
            // For a 20:00 to 21:00 show at 21:30, only the first case applies.
            if (this.show.getEndTime().isBefore(currentTime)) {
                buttonRewind.setVisibility(this.show.isTvOnDemand() ? View.VISIBLE : View.GONE);
                buttonPlay.setVisibility(View.GONE);
                buttonRecord.setVisibility(View.GONE);
                buttonReminder.setVisibility(View.GONE);
            } else if (this.show.getStartTime().isBefore(currentTime) && this.show.getEndTime().isAfter(currentTime)) {
                buttonRewind.setVisibility(View.VISIBLE);
                buttonPlay.setVisibility(View.VISIBLE);
                buttonRecord.setVisibility(View.GONE);
                buttonReminder.setVisibility(View.GONE);
            } else {
                buttonRewind.setVisibility(View.GONE);
                buttonPlay.setVisibility(View.GONE);
                buttonRecord.setVisibility(View.VISIBLE);
                buttonReminder.setVisibility(View.VISIBLE);
            }
            // Tablets keep the record button visible in every case, and its alpha carries the
            // recording state.
            if (MoveApplication.isTablet) {
                buttonRecord.setVisibility(View.VISIBLE);
            }
        } else {
            buttons.setVisibility(View.GONE);
        }
    }


    public void setHandler(ChannelAdapter.ChannelPlayHandler handler) {
        channelPlayHandler = handler;
    }


    /**
     * Writes the same name and time text into both the plain and the current bar, so
     * refreshCurrent only has to switch their visibility.
     */
    public void setShow(Channel channel, Show show) {
        this.channel = channel;
        this.show = show;

        Context context = getContext();
        Picasso.get().load(show.getImageUrl()).into(image);
        String subtitleText = MoveUtils.showTimeToString(show, context);

        titleCurrent.setText(show.getName());
        subtitleCurrent.setText(subtitleText);

        title.setText(show.getName());
        subtitle.setText(subtitleText);

        description.setText(show.getDescription());

        // On phones this starts every bind collapsed, which also resets a recycled row that was
        // expanded.
        refreshCurrent();
        refreshButtons(false);

        Storage storage = Storage.getInstance(getContext());

        // Reminder state is only checked for future shows: phones show it as the mark, tablets as
        // the reminder button's alpha. Other shows have no mark.
        if (show.getStartTime().isAfter(System.currentTimeMillis())) {
            // A reminder matches when its content id equals the show id. The first match ends the
            // search.
            List<Reminder> reminders = storage.getReminders();
            boolean isReminded = false;
            for (int i = 0; i < reminders.size(); i++) {
                if (reminders.get(i).getContentId().equals(show.getId())) {
                    isReminded = true;
                    break;
                }
            }

            if (!MoveApplication.isTablet) {
                reminderMark.setVisibility(isReminded ? View.VISIBLE : View.GONE);
                // The phone mark is tinted with the hint color on every bind.
                MoveUtils.recolorImage(reminderMark, context.getResources().getColor(R.color.hint));
            } else {
                buttonReminder.setAlpha(isReminded ? 1.0f : 0.5f);
            }
        } else if (!MoveApplication.isTablet) {
            reminderMark.setVisibility(View.GONE);
        }

        // recordingItem is found anew for this show, so a recycled view keeps no earlier match.
        recordingItem = null;
        List<Recording> recordings = storage.getRecordings();
        for (int i = 0; i < recordings.size(); i++) {
            if (recordings.get(i).getProgramId().equals(show.getId())) {
                recordingItem = recordings.get(i);
                break;
            }
        }

        if (MoveApplication.isTablet) {
            // Tablet record alpha is 1.0 when a recording exists, 0.5 for an unrecorded show still
            // ahead, and 0.0 for an unrecorded show that has started, leaving the visible button
            // fully transparent.
            buttonRecord.setAlpha(recordingItem != null ? 1.0f : (show.getStartTime().isAfter(System.currentTimeMillis()) ? 0.5f : 0.0f));
        } else {
            recordingMark.setVisibility(recordingItem == null ? View.GONE : View.VISIBLE);
        }
    }
}
