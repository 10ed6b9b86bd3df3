/*
 * Shows a channel's TV guide with a day picker, a list of shows for the chosen day and an embedded
 * player that can be moved to fullscreen. Choosing a day fetches that day's shows through
 * TvGuideHandler, fills the list and scrolls it to the show airing at the current clock time.
 * playChannel, playShow and setData first authorize the content through AuthorizeAndPlayHandler,
 * then call play() on the main looper, which builds a new PlayerFragment inside the inline player
 * container. The fields channel, show and lastPlaying keep the current selection, so onCreateView
 * can restart the same kind of playback after the view is rebuilt. Fullscreen moves the player's
 * view into the activity's full-screen container and back, and on tablets a configuration change
 * detaches and re-attaches the fragment so the layout is picked again.
 */
package rs.torlabex.move.touch.tv;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.app.MoveApplication;
import rs.torlabex.move.shared.entities.Channel;
import rs.torlabex.move.shared.entities.ContentType;
import rs.torlabex.move.shared.entities.MoveDay;
import rs.torlabex.move.shared.entities.Product;
import rs.torlabex.move.shared.entities.Show;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.LocaleManager;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.shared.misc.Storage;
import rs.torlabex.move.shared.network.AuthorizeAndPlayHandler;
import rs.torlabex.move.shared.network.BatchHandler;
import rs.torlabex.move.shared.network.FavoriteHandler;
import rs.torlabex.move.shared.network.TvGuideHandler;
import rs.torlabex.move.shared.player.PlayStatus;
import rs.torlabex.move.shared.player.PlayerFragment;
import rs.torlabex.move.touch.BaseFragment;
import rs.torlabex.move.touch.adapters.ChannelAdapter;
import rs.torlabex.move.touch.adapters.SelectDayAdapter;
import rs.torlabex.move.touch.adapters.ShowAdapter;
import rs.torlabex.move.touch.components.TvGuideToolbar;
import rs.torlabex.move.touch.main.MainActivity;

/**
 * Acts as the day-selection callback for SelectDayAdapter and as the ChannelPlayHandler handed to
 * each ShowAdapter, so taps in the lists come back to playChannel or playShow.
 */
public class TvGuideFragment extends BaseFragment implements SelectDayAdapter.onDaySelectedHandler, ChannelAdapter.ChannelPlayHandler{

  /**
   * Milliseconds the player stays paused after its view is moved to another container, before PLAY
   * is sent and any completion runnable is posted.
   */
  private static final int PLAY_DELAY_ON_CHANGING_FULLSCREEN = 400;
  private RecyclerView showsView;
  private MoveDay moveDay;
  private RelativeLayout daysOverlay;
  private RecyclerView daysView;
  private TvGuideToolbar tvGuideToolbar;
  private AppBarLayout appBarLayout;
  private ViewGroup playerContainer;
  private PlayerFragment playerFragment;
  /**
   * Current selection; set by setData, playChannel and playShow, and read again when the view is
   * recreated.
   */
  private Channel channel;
  private Show show;
  /**
   * Holds Channel.class or Show.class to record which kind of playback was last requested; it
   * stays null until one of the setters runs.
   */
  private Class lastPlaying;
  // alternative layout related
  private TextView time;
  private TextView title;
  private TextView description;
  private boolean isFullscreen = false;

  private Runnable hideAfterThreeSeconds = new Runnable() {
    @Override
    public void run() {
      setNavVisibility(false);
    }
  };
  /**
   * True only on a tablet in landscape, decided again in every onCreateView; time, title and
   * description are looked up only in that case.
   */
  private boolean altLayout = false;
  /**
   * A value of -1 means no saved position; a saved value is used by the next play() call only.
   */
  private int rememberedPosition = -1;
  private ViewGroup playerFullScreenContainer;

  /**
   * Writes nothing unless the alternative layout is active and a show is set, so channel playback
   * without a show leaves the previous texts in place.
   */
  private void fillInViews() {
    if (altLayout && show != null) {
      title.setText(show.getName());
      description.setText(show.getDescription());
      time.setText(MoveUtils.showTimeToString(show, getContext()));
      
    }
  }

  public TvGuideFragment() {
  }

  /**
   * Moves the player's root view by hand rather than with a fragment transaction, so the fragment
   * keeps its place in the FragmentManager. Requires playerFragment and its view to already exist
   * and have a parent. onComplete is posted only after playback resumes, 400 ms later.
   */
  private void movePlayerFragmentToView(final ViewGroup container, final Runnable onComplete) {
    playerFragment.changePlayStatus(PlayStatus.PAUSE);
    View view = playerFragment.getView();
    ((ViewGroup)view.getParent()).removeView(view);
    container.addView(view);
    final Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        playerFragment.changePlayStatus(PlayStatus.PLAY);
        if (onComplete != null) {
          handler.post(onComplete);
        }
      }
    }, PLAY_DELAY_ON_CHANGING_FULLSCREEN);

  }

  public static BaseFragment newInstance() {
    return new TvGuideFragment();
  }

  @NonNull
  public static String getBaseTag() {
    return "TvGuideFragment";
  }

  @Override
  public int getTitleResourceId() {
    return 0;
  }

  /**
   * Any saved position is reset to -1 before the player starts, so it applies to one start only.
   * Any previous player is removed, and the container is sized to 16:9 for the current width.
   */
  final void play(final Channel channel, Show show, String url) {
    int positionOnStart = 0;
    if (rememberedPosition != -1) {
      positionOnStart = rememberedPosition;
    }
    rememberedPosition = -1;
    removePlayerFragment();

    // container size changes depending on the orientation
    int screenWidth = CommonUtils.getScreenWidth(getContext());
    if (altLayout) {
      // The alternative layout uses two thirds of the width: with a width of 1200 this gives 800
      // by round(1200/16*9*2/3) = 450, while the normal branch gives 1200 by 675.
      playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(((screenWidth*2)/3), (int)Math.round((screenWidth/16d*9d*2d)/3d)));
    } else {
      playerContainer.setLayoutParams(new AppBarLayout.LayoutParams(screenWidth, (int)Math.round((screenWidth/16d*9d))));
    }
    // The player's close button leaves fullscreen if active, only pauses on a tablet in landscape
    // where the player stays part of the layout, and otherwise removes the player entirely.
    playerFragment = (PlayerFragment) PlayerFragment.newInstance(channel, show, null, url, positionOnStart, true, MoveApplication.isTablet && CommonUtils.isLandscape(getContext()), new PlayerFragment.ExternalControlHandler() {
      @Override
      public void onClose() {
        if (isFullscreen) {
          exitFullScreen(null);
          playerFragment.toggleCloseButton(!MoveApplication.isTablet || !CommonUtils.isLandscape(getContext()));
        } else if (MoveApplication.isTablet && CommonUtils.isLandscape(getContext())) {
          playerFragment.changePlayStatus(PlayStatus.PAUSE);
        } else {
          removePlayerFragment();
        }
      }

      @Override
      public void onFullscreen(int positionOnChange) {
        if (isFullscreen) {
          exitFullScreen(null);
        } else {
          enterFullScreen(null);
        }
      }
    });
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    // The container still holds a view from an earlier player, so that fragment is replaced;
    // otherwise the new one is added.
    if (playerContainer.getChildCount() == 0) {
      ft.add(R.id.player_container, playerFragment, PlayerFragment.getBaseTag());
    } else { // other fragment already exists
      ft.replace(R.id.player_container, playerFragment, PlayerFragment.getBaseTag());
    }
    ft.commit();
    playerContainer.setVisibility(View.VISIBLE);
    // Expanding the app bar reveals the player; removePlayerFragment collapses it again.
    appBarLayout.setExpanded(true);


  }

  /**
   * Looks the player up by tag instead of using the field, and commits allowing state loss so it
   * does not throw when called after state was saved, as from onDetach. The container is hidden
   * even when no player is found.
   */
  private void removePlayerFragment() {
    final FragmentManager fragmentManager = getFragmentManager();
    FragmentTransaction ft = fragmentManager.beginTransaction();
    final Fragment playerFragment = fragmentManager.findFragmentByTag(PlayerFragment.getBaseTag());
    if (playerFragment != null) {
      Le.d("found PlayerFragment, removing");
      ft.remove(playerFragment);
      ft.commitAllowingStateLoss();
    }
    playerContainer.setVisibility(View.GONE);
    appBarLayout.setExpanded(false);
  }

  /**
   * The base flags keep the layout stable under the system bars; hiding adds the low-profile,
   * hide-navigation and fullscreen flags on top.
   */
  private void setNavVisibility(boolean visible) {
    int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    if (!visible) {
      uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
    }

    showsView.setSystemUiVisibility(uiOptions);
  }

  /**
   * favorite true adds the current channel and false removes it. On success the toolbar icon is
   * updated on the main looper and the favorites are reloaded; on failure the server's message is
   * shown.
   */
  private void toggleFavorite(final Context context, final boolean favorite) {
    FavoriteHandler.toggleFavorite(channel, favorite, new BatchHandler(context), new FavoriteHandler.FavoriteResponseHandler() {
      @Override
      public void onFailure(int code, String alertMessage) {
        CommonUtils.informUser(context, alertMessage);
      }

      @Override
      public void onSuccess() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
          @Override
          public void run() {
            tvGuideToolbar.setFavoriteInfo(favorite);
          }
        });
        MoveUtils.reloadFavorites(context);
      }
    });
  }

  /**
   * Returns false and does nothing if already fullscreen. isFullscreen becomes true at once, even
   * though the player resumes only after the 400 ms move delay.
   */
  public boolean enterFullScreen(Runnable onComplete) {
    final FragmentActivity activity = getActivity();
    if (!isFullscreen) {
      ((MainActivity)getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
      // on tablets we are already already in landscape we do not need to rotate
      if (!MoveApplication.isTablet) {
        playerFragment.rotateForPortrait();
      }
      playerFragment.toggleCloseButton(true);
      movePlayerFragmentToView(playerFullScreenContainer, onComplete);
      CommonUtils.toggleSystemUiForFullscreen(activity, false);
      isFullscreen = true;
      // Whenever the system bars come back (the fullscreen flag is cleared), they are hidden again
      // after 3000 ms if fullscreen is still on at that time.
      activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
          if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                // only hide it if we are still in fullscreen
                if (isFullscreen) {
                  CommonUtils.toggleSystemUiForFullscreen(activity, false);
                }
              }
            }, 3000);
          }
        }
      });

      return true;
    }
    return false;
  }

  /**
   * Mirrors enterFullScreen and returns false when not in fullscreen; in that case onComplete is
   * never run.
   */
  public boolean exitFullScreen(Runnable onComplete) {
    if (isFullscreen) {
      ((MainActivity)getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
      // on tablets we are already already in landscape we do not need to rotate
      if (!MoveApplication.isTablet) {
        playerFragment.unRotateForPortrait();
      }
      // Clearing the listener stops new re-hide callbacks; any callback already posted checks
      // isFullscreen, which is false by then.
      getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
      //for portrait mode, when we exit full screen, we DO want to show the close button
      playerFragment.toggleCloseButton(!MoveApplication.isTablet || !CommonUtils.isLandscape(getContext()));
      movePlayerFragmentToView(playerContainer, onComplete);
      CommonUtils.toggleSystemUiForFullscreen(getActivity(), true);
      isFullscreen = false;
      return true;
    }
    return false;
  }

  /**
   * Built once and reused, so later calls keep the listeners and the context from the first call.
   * A tap on the toolbar shows or hides the day overlay.
   */
  @Override
  public View getCustomToolbar(final Context context) {
    if (tvGuideToolbar == null) {
      tvGuideToolbar = new TvGuideToolbar(context);
      tvGuideToolbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      tvGuideToolbar.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          daysOverlay.setVisibility(daysOverlay.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
      });
      tvGuideToolbar.setFavoriteAddClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          toggleFavorite(context, true);
        }
      });
      tvGuideToolbar.setFavoriteRemoveClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          toggleFavorite(context, false);
        }
      });

    }
    return tvGuideToolbar;
  }

  /**
   * The language is reapplied on every configuration change, but only tablets rebuild the layout.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    LocaleManager.setLanguage(getContext());
    if (MoveApplication.isTablet) {
      final Runnable refresh = new Runnable() {
        @Override
        public void run() {
          Le.d("orientation change");

          // Detaching and re-attaching this fragment rebuilds its view, so onCreateView chooses
          // the layout again for the new orientation. The playback position, if anything plays, is
          // saved first so the next play() resumes from it instead of from the start.
          final TvGuideFragment tvGuideFragment = (TvGuideFragment) getFragmentManager().findFragmentByTag(getBaseTag());
          if (playerFragment != null) {
            rememberedPosition = playerFragment.getPosition();
          }
          FragmentManager fragmentManager = getFragmentManager();
          final FragmentTransaction ft = fragmentManager.beginTransaction();
          // Detach and attach in one transaction rebuild this fragment's view without destroying
          // the fragment, so its fields survive.
          ft.detach(tvGuideFragment);
          ft.attach(tvGuideFragment);
          ft.commit();

        }
      };

      // In fullscreen the refresh runs as the completion of exitFullScreen, after the player view
      // is back in the inline container and playing again.
      if (isFullscreen) {
        exitFullScreen(refresh);
      } else {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(refresh);
      }
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    final View v = inflater.inflate(R.layout.fragment_tv_guide, container, false);
    Context context = getContext();
    getCustomToolbar(context);
    // we need to use alternate layout only on tablets, in landscape mode
    altLayout = MoveApplication.isTablet && CommonUtils.isLandscape(context);
    if (altLayout) {
      time = v.findViewById(R.id.time);
      title = v.findViewById(R.id.title);
      description = v.findViewById(R.id.description);
    }
    appBarLayout = v.findViewById(R.id.header);
    playerContainer = v.findViewById(R.id.player_container);
    playerContainer.setVisibility(View.GONE);
    // Looked up in the activity rather than in this fragment's view, so the fullscreen player can
    // cover the whole screen.
    playerFullScreenContainer = getActivity().findViewById(R.id.main_full_screen_container);

    showsView = v.findViewById(R.id.shows_list);

    daysOverlay = v.findViewById(R.id.days_overlay);
    daysView = v.findViewById(R.id.days_list);
    daysView.setLayoutManager(new LinearLayoutManager(context));
    SelectDayAdapter selectDayAdapter = new SelectDayAdapter();
    selectDayAdapter.setOnDaySelectedHandler(this);
    daysView.setAdapter(selectDayAdapter);
    daysOverlay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        daysOverlay.setVisibility(View.GONE);
      }
    });

    // Restarts what setData or the last play call chose: a show is replayed unless channel
    // playback was requested last, so a show with lastPlaying still null plays as a show.
    if (show != null && lastPlaying != Channel.class) {
      playShow(channel, show, 0);
    } else {
      if (channel != null ) {
        playChannel(channel, show, 0);
      }
    }
    return v;
  }

  /**
   * Needs channel to be set, since its id and image are used right away. Both guide callbacks post
   * to a handler on the context's main looper before touching views.
   */
  @Override
  public void onDaySelected(final MoveDay day) {
    Le.d("Selected day " + day);
    final Context context = getContext();
    moveDay = day;
    tvGuideToolbar.setInfo(day.getLabel(), channel.getImageUrl());
    tvGuideToolbar.setFavoriteInfo(MoveUtils.isFavorite(context, channel));
    daysOverlay.setVisibility(View.GONE);
    final Handler handler = new Handler(context.getMainLooper());
    TvGuideHandler.getTvGuide(channel.getId(), day, context, new TvGuideHandler.GetTvGuideResponseHandler() {
      @Override
      public void onFailure(int statusCode, final String message) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            CommonUtils.informUser(context, R.string.could_not_get_tv_guide);
          }
        });
      }

      @Override
      public void onSuccess(final List<Show> shows, int statusCode) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            Storage.getInstance(context);
            // This fragment is passed as the ChannelPlayHandler, so taps in the show list call
            // back into playChannel or playShow.
            ShowAdapter showAdapter = new ShowAdapter(channel, shows, TvGuideFragment.this);
            showsView.setAdapter(showAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            showsView.setLayoutManager(linearLayoutManager);
            int foundShowIndex;
            DateTime requestedDate = day.getDateTime();
            DateTime today = new DateTime();
            // The difference in days moves today's clock time onto the requested day, so the
            // list lands on the show airing at this time of day on that date, also across a year
            // boundary.
            int dayDifference = Days.daysBetween(requestedDate.toLocalDate(), today.toLocalDate()).getDays();
            // Example: if the requested day is two days before today and it is now 20:15,
            // dayDifference is 2 and dt is 20:15 two days ago.
            DateTime dt = today.minusDays(dayDifference);
            long foundShowTimestamp = dt.toInstant().getMillis();
            foundShowIndex = MoveUtils.foundShowIndexByTimestamp(foundShowTimestamp, shows);
            // Scrolls to the entry one place above the found show, so the show before it is also
            // in view.
            linearLayoutManager.scrollToPosition(foundShowIndex - 1);
          }
        });
      }
    });

  }

  /**
   * Removing the player here keeps it from staying in the FragmentManager after this fragment
   * leaves the activity.
   */
  @Override
  public void onDetach() {
    super.onDetach();
    removePlayerFragment();
  }

  @Override
  public void onResume() {
    super.onResume();
    // When no day has been chosen yet, the entry at index 7 of the list built from the current
    // time is used.
    if (moveDay == null) {
      moveDay = MoveUtils.getTvGuideDates(new DateTime(), getContext()).get(7);
    }
    // The guide is fetched again on every resume, not only the first time.
    onDaySelected(moveDay);
    fillInViews();
  }

  /**
   * Records channel playback and saves the channel id to Storage, both as last watched and as
   * remembered, before asking for authorization. A play URL starts the player with no show; an
   * answer offering products only logs them and tells the user there is no subscription.
   */
  @Override
  public void playChannel(final Channel channel, Show show, final int position) {
    lastPlaying = Channel.class;
    this.channel = channel;
    this.show = show;
    fillInViews();
    final Context context = getContext();
    Storage.getInstance(context).addLastWatchedChannelId(channel.getId());
    Storage.getInstance(context).setRememberedChannelId(channel.getId());
    AuthorizeAndPlayHandler.authorizeAndPlay(channel.getId(), ContentType.CHANNEL, new BatchHandler(getContext()), new AuthorizeAndPlayHandler.AuthorizeAndPlayResponseHandler() {
      @Override
      public void onFailure(int statusCode, final String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
          @Override
          public void run() {
            CommonUtils.informUser(getContext(), R.string.error_playing);
          }
        });
      }

      @Override
      public void onSuccessPlayUrl(final String playUrl) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
          @Override
          public void run() {
            play(channel, null, playUrl);
          }
        });
      }

      @Override
      public void onSuccessProductsAvailable(List<Product> oneTimeProducts, List<Product> monthlyProducts) {
        Gson gson = MoveUtils.getModifiedGson();
        Le.d(
          "Launch buy product activity \nmonthly: %s\nonetime:%s\n",
          gson.toJson(monthlyProducts),
          gson.toJson(oneTimeProducts)
        );
        CommonUtils.informUser(getContext(), R.string.not_subscribed);
      }
    });

  }

  /**
   * Authorizes the show by its own id as TVOD content and starts the player with no channel;
   * unlike playChannel it writes nothing to Storage.
   */
  @Override
  public void playShow(final Channel channel, final Show show, final int position) {
    lastPlaying = Show.class;
    this.channel = channel;
    this.show = show;
    fillInViews();
    AuthorizeAndPlayHandler.authorizeAndPlay(show.getId(), ContentType.TVOD, new BatchHandler(getContext()), new AuthorizeAndPlayHandler.AuthorizeAndPlayResponseHandler() {
      @Override
      public void onFailure(int statusCode, final String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
          @Override
          public void run() {
            CommonUtils.informUser(getContext(), R.string.error_playing);
          }
        });
      }

      @Override
      public void onSuccessPlayUrl(final String playUrl) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
          @Override
          public void run() {
            play(null, show, playUrl);
          }
        });
      }

      @Override
      public void onSuccessProductsAvailable(List<Product> oneTimeProducts, List<Product> monthlyProducts) {
        Gson gson = MoveUtils.getModifiedGson();
        Le.d(
          "Launch buy product activity \nmonthly: %s\nonetime:%s\n",
          gson.toJson(monthlyProducts),
          gson.toJson(oneTimeProducts)
        );
        CommonUtils.informUser(getContext(), R.string.not_subscribed);
      }
    });

  }

  /**
   * enable true selects channel playback, false selects the show. Playback starts here only when
   * the view already exists; otherwise onCreateView starts it from the same fields.
   */
  public void setData(Channel channel, Show show, boolean enable) {
    this.show = show;
    this.channel = channel;
    lastPlaying = enable ? Channel.class : Show.class;
    if (playerContainer != null) {
      if (show != null && !enable) {
        playShow(channel, show, 0);
      } else {
        if (channel != null) {
          playChannel(channel, show, 0);
        }
      }
    }
    // title is null until onCreateView has run with the alternative layout, so the texts are
    // filled only once those views are bound.
    if (altLayout && title != null) {
      fillInViews();
    }
  }
}
