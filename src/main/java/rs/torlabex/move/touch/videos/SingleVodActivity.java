/*
 * Shows the detail screen for one video: title, a genre line with duration and price, artwork,
 * favorite buttons, a list of episodes for series and a grid of recommendations. onCreate reads
 * the video from the intent, binds the views and builds one play handler that the main play button
 * and every episode row share. onResume either loads the parent video first, when the current one
 * has a father id, or redraws at once through refresh(). Most network callbacks post their work to
 * the main looper before they touch views or the vod and episodes fields. Playback asks for
 * authorization first; when only rent products are offered, a PIN dialog confirms the purchase,
 * subscribes, then asks for authorization again.
 */
package rs.torlabex.move.touch.videos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.app.MoveApplication;
import rs.torlabex.move.shared.entities.Category;
import rs.torlabex.move.shared.entities.ContentType;
import rs.torlabex.move.shared.entities.Product;
import rs.torlabex.move.shared.entities.Profile;
import rs.torlabex.move.shared.entities.Vod;
import rs.torlabex.move.shared.entities.VodType;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.shared.misc.Storage;
import rs.torlabex.move.shared.network.AuthorizeAndPlayHandler;
import rs.torlabex.move.shared.network.BatchHandler;
import rs.torlabex.move.shared.network.FavoriteHandler;
import rs.torlabex.move.shared.network.SimpleResponseHandler;
import rs.torlabex.move.shared.network.SubscribeHandler;
import rs.torlabex.move.shared.network.VodHandler;
import rs.torlabex.move.touch.components.EpisodeView;
import rs.torlabex.move.touch.components.PinDialogFragment;
import rs.torlabex.move.touch.player.PlayerActivity;

public class SingleVodActivity extends AppCompatActivity {
    /**
     * Arrives as a Parcelable under the "VOD" extra but is passed on to the player as a Gson JSON
     * string under the same key; onResume can replace it with the parent video's details.
     */
    private Vod vod;
    /**
     * Stays null until getEpisodes succeeds; null or empty makes refresh show the single play
     * button instead of episode rows.
     */
    private List<Vod> episodes;
    /**
     * Null means not loaded yet or the last load failed, and makes refresh start a fetch; an empty
     * list after filtering hides the section instead.
     */
    private List<Vod> recommendedVods = null;

    private TextView videoTitle;
    private TextView videoGenre;
    private TextView videoDescription;

    private ImageView videoBackImage;
    private ImageView videoImage;

    private Button videoPlay;
    private Button videoFavoriteAdd;
    private Button videoFavoriteRemove;

    private TextView recommendedTitle;
    private ViewGroup episodesContainer;
    private ViewGroup recommendedVodsContainer;
    /**
     * Checked for null in setRecommendedVodsFragment, since findViewById returns null when the
     * layout has no view with this id.
     */
    private ViewGroup recommendedVodsOuter;

    /**
     * Set to this in onCreate and used by the callbacks for the main looper, messages and starting
     * the player.
     */
    Context context;

    /**
     * Built in onCreate and shared by the play button and every EpisodeView, so all paths to
     * playback go through the same authorize and purchase flow.
     */
    private EpisodeView.EpisodeHandler episodeHandler;
    private AtomicInteger loadingCount = new AtomicInteger();

    /**
     * Read once in onCreate; its age rating id caps which recommendations are shown.
     */
    private Profile currentProfile;

    /**
     * Fetches the episodes of the current vod id; on success it stores them and calls refresh on
     * the main thread, which rebuilds the rows; on failure only a message is shown and any earlier
     * episodes stay in place.
     */
    private void getEpisodes() {
        VodHandler.getEpisodes(vod.getId(), new BatchHandler(this), new VodHandler.GetVodsResponseHandler() {
            @Override
            public void onFailure(int code, String message) {
                // The callback may run off the UI thread, so the message is posted to the main
                // looper of the activity.
                Handler uiHandler = new Handler(context.getMainLooper());
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.informUser(context, R.string.error_fetching_more);
                    }
                });
            }

            @Override
            public void onSuccess(final List<Vod> vods, int numberOfPages) {


                final Handler uiHandler = new Handler(context.getMainLooper());
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        episodes = vods;
                        refresh();
                    }
                });

            }
        });

    }

    /**
     * Hands the chosen video and its authorized URL to PlayerActivity; the video travels as JSON
     * from MoveUtils' modified Gson rather than as a Parcelable.
     */
    final void openPlayActivity(String aLink, Vod aVod){
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("VOD", MoveUtils.getModifiedGson().toJson(aVod));
        intent.putExtra("play_url", aLink);

        context.startActivity(intent);
    }

    /**
     * Redraws the screen from vod and episodes and may start the recommendations request; it runs
     * from onResume and after episodes or parent details arrive, so each step must be repeatable.
     */
    @SuppressLint("SetTextI18n")
    private void refresh() {
        videoTitle.setText(vod.getName());
        videoDescription.setText(vod.getDescription());
        // Null genres become an empty string, so the line then begins with the duration part;
        // duration and price are each formatted through the " | %s" pattern by MoveUtils.
        videoGenre.setText((vod.getGenres() != null ? vod.getGenres() : "") +
                MoveUtils.formatDuration(" | %s", vod) +
                MoveUtils.formatPrice(" | %s", vod));
        Picasso.get().load(vod.getImageUrl()).into(videoBackImage);
        Picasso.get().load(vod.getImageUrl()).into(videoImage);

        if (episodes == null || episodes.size() <= 0) {
            episodesContainer.setVisibility(View.GONE);
            videoPlay.setVisibility(View.VISIBLE);
        } else {
            // refresh runs several times per screen, so old rows are cleared first; without this
            // every call would append a second copy of the episode list.
            episodesContainer.removeAllViews();
            episodesContainer.setVisibility(View.VISIBLE);
            videoPlay.setVisibility(View.GONE);
            for (Vod episode : episodes) {
                EpisodeView episodeView = new EpisodeView(this);
                episodeView.setVod(episode);
                episodeView.setEpisodeHandler(episodeHandler);
                episodesContainer.addView(episodeView);
            }
        }

        // Recommendations are fetched only while the field is null, so later refreshes reuse them;
        // a failure stores null again, so the next refresh retries.
        if (recommendedVods == null) {
            CommonUtils.toggleSpinnerAnimation(true, this);

            VodHandler.getRecommendationsForVod(vod.getId(), 0, 100, new BatchHandler(this), new VodHandler.GetVodsResponseHandler() {
                @Override
                public void onFailure(int code, String message) {
                    Le.e("error getting recommended vods");

                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.toggleSpinnerAnimation(false, SingleVodActivity.this);
                            setRecommendedVodsFragment(null, 0);
                        }
                    });
                }

                @Override
                public void onSuccess(final List<Vod> vods, final int pageSize) {
                    // The second value is logged as the total and later used as the category's
                    // total count.
                    Le.d("got %d out of %d recommendations", vods.size(), pageSize);

                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.toggleSpinnerAnimation(false, SingleVodActivity.this);
                            List<Vod> list = new ArrayList<>();
                            for (Vod vod : vods) {
                                // Keeps a recommendation only if its rating id is below 180 and
                                // not above the profile's; with a profile rating id of 12, a video
                                // at 12 is kept and one at 16 is dropped, and one at 180 or more
                                // is dropped whatever the profile allows.
                                if (vod.getRatingId() < 180 && vod.getRatingId() <= currentProfile.getAgeRatingId()) {
                                    list.add(vod);
                                }
                            }
                            // The filtered list can be empty, which hides the section rather than
                            // showing an empty grid.
                            setRecommendedVodsFragment(list, pageSize);
                        }
                    });

                }
            });
        }

     }

    /**
     * Stores the list and either shows it in a VideoGridFragment or hides the section; a null list
     * from a failed request takes the hiding path as well.
     */
    private void setRecommendedVodsFragment(List<Vod> vods, int pageSize) {
        this.recommendedVods = vods;

        if (recommendedVods != null && recommendedVods.size() > 0) {
            recommendedTitle.setVisibility(View.VISIBLE);

            Category category = new Category();
            category.setVods(recommendedVods);
            category.setVodsTotalCount(pageSize);
            VideoGridFragment videoGridFragment = VideoGridFragment.newInstance(
                    category, VideoGridFragment.VideoGridType.SINGLE_VOD_RECOMMENDED);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The first grid is added into the empty container; later ones replace it, so only one
            // recommendations grid stays attached.
            if (recommendedVodsContainer.getChildCount() == 0) {
                transaction.add(R.id.recommended_vods_container, videoGridFragment);
            } else {
                transaction.replace(R.id.recommended_vods_container, videoGridFragment);
            }

            transaction.commit();
        } else if(recommendedVodsOuter == null){
            recommendedTitle.setVisibility(View.GONE);
        } else {
            recommendedVodsOuter.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the add or remove request and swaps the two buttons only after the server succeeds, so
     * a failed request leaves the buttons as they were and shows the server's message.
     */
    private void toggleFavorite(final View view, final boolean aAddFavorite) {
        FavoriteHandler.toggleFavorite(vod, aAddFavorite, new BatchHandler(view.getContext()), new FavoriteHandler.FavoriteResponseHandler() {
            @Override
            public void onSuccess() {
                final Handler uiHandler = new Handler(Looper.getMainLooper());
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoFavoriteAdd.setVisibility(aAddFavorite ? View.GONE : View.VISIBLE);
                        videoFavoriteRemove.setVisibility(aAddFavorite ? View.VISIBLE : View.GONE);
                    }
                });

                // Refreshes the locally kept favorites, which MoveUtils.isFavorite reads when the
                // next screen decides which button to show.
                MoveUtils.reloadFavorites(context);
            }

            @Override
            public void onFailure(int code, String message) {
                CommonUtils.informUser(view.getContext(), message);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are held in portrait; tablets keep whatever orientation the system gives.
        if (!MoveApplication.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_single_vod);
        context = this;

        vod = getIntent().getParcelableExtra("VOD");
        videoBackImage = (ImageView) findViewById(R.id.video_back_image);
        videoImage = (ImageView) findViewById(R.id.video_image);
        videoTitle = (TextView) findViewById(R.id.video_title);
        videoGenre = (TextView) findViewById(R.id.video_genre);
        videoPlay = (Button) findViewById(R.id.video_play);
        videoDescription = (TextView) findViewById(R.id.video_description);
        episodesContainer = (ViewGroup) findViewById(R.id.episodes_container);

        videoFavoriteAdd = (Button) findViewById(R.id.video_favorite_add);
        videoFavoriteRemove = (Button) findViewById(R.id.video_favorite_remove);

        recommendedTitle = (TextView) findViewById(R.id.recommended_vods_title);
        recommendedVodsContainer = (ViewGroup) findViewById(R.id.recommended_vods_container);
        recommendedVodsOuter = findViewById(R.id.recommended_vods_outer);

        currentProfile = Storage.getInstance(context).getCurrentProfile();

        // Authorizes the given video; a play URL opens the player directly, while an offer of
        // products leads to the purchase flow below.
        episodeHandler = new EpisodeView.EpisodeHandler() {
            @Override
            public void play(final Vod aVod) {
                final BatchHandler handler = new BatchHandler(context);
                AuthorizeAndPlayHandler.authorizeAndPlay(aVod.getId(), ContentType.VOD, handler, new AuthorizeAndPlayHandler.AuthorizeAndPlayResponseHandler() {
                    @Override
                    public void onFailure(int code, String message) {
                        CommonUtils.informUser(context, R.string.error_playing);
                    }

                    @Override
                    public void onSuccessPlayUrl(String url) {
                        openPlayActivity(url, aVod);
                    }

                    @Override
                    public void onSuccessProductsAvailable(final List<Product> availableRentProducts, List<Product> availableSubscriptionProducts) {
                        // The PIN dialog appears only when no subscription products are offered,
                        // and it offers the first rent product with its name, price and rent
                        // period.
                        if (availableSubscriptionProducts.size() == 0) {
                            final Product product = availableRentProducts.get(0);
                            PinDialogFragment pinDialogFragment = new PinDialogFragment();
                            pinDialogFragment.setData(
                                    context.getString(R.string.buy_pin_title, product.getName(), MoveUtils.formatPrice(product, "")),
                                    context.getString(R.string.buy_pin_subtitle, product.getRentPeriod()),
                                    new PinDialogFragment.PinDialogListener() {
                                        @Override
                                        public void onPinConfirmed() {
                                            // After the PIN is confirmed the product is bought
                                            // with the same BatchHandler, then playback is
                                            // authorized a second time.
                                            SubscribeHandler.subscribe(product, handler, new SimpleResponseHandler() {
                                                @Override
                                                public void onSuccess() {
                                                    AuthorizeAndPlayHandler.authorizeAndPlay(aVod.getId(), ContentType.VOD, handler, new AuthorizeAndPlayHandler.AuthorizeAndPlayResponseHandler() {
                                                        @Override
                                                        public void onFailure(int code, String message) {
                                                            CommonUtils.informUser(context, R.string.network_error);
                                                        }

                                                        @Override
                                                        public void onSuccessPlayUrl(String playUrl) {
                                                            openPlayActivity(playUrl, aVod);
                                                        }

                                                        // Being offered products again right after a
                                                        // purchase means the purchase did not unlock the
                                                        // video, so it is reported as a buy error.
                                                        @Override
                                                        public void onSuccessProductsAvailable(List<Product> oneTimeProducts, List<Product> monthlyProducts) {
                                                            CommonUtils.informUser(context, R.string.buy_error);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure(int code, String message) {
                                                    CommonUtils.informUser(context, R.string.buy_error);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onPinCanceled() {
                                            Le.d("PinCanceled");
                                        }
                                    });

                            pinDialogFragment.show(getSupportFragmentManager(), "PinDialogFragment");

                        }
                    }

                });
            }
        };

        videoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the vod field at click time, so after onResume has swapped in the parent
                // video the button plays the parent.
                episodeHandler.play(vod);
            }
        });


        // Only series have episodes to fetch; other types keep the plain play button.
        if (vod.getVodType().equals(VodType.SERIES)) {
            getEpisodes();
        }

        videoFavoriteAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFavorite(view, true);
            }
        });
        videoFavoriteRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFavorite(view, false);
            }
        });

        // The starting button state comes from the locally stored favorites, not from a server
        // call.
        boolean favorite = MoveUtils.isFavorite(context, vod);
        videoFavoriteAdd.setVisibility(favorite ? View.GONE : View.VISIBLE);
        videoFavoriteRemove.setVisibility(favorite ? View.VISIBLE : View.GONE);
    }

    /**
     * Each time the screen becomes visible it redraws; a video with a father id is first swapped
     * for its parent, so opening an episode shows the whole series with its episode list.
     */
    @Override
    protected void onResume() {
        final BatchHandler handler = new BatchHandler(this);

        super.onResume();

        if (vod.getFatherVodId() != null) {
            // Set to 2 when the parent must be loaded first and to 1 otherwise.
            loadingCount.set(2);
            VodHandler.getVodDetails(vod.getFatherVodId(), handler, new VodHandler.GetVodDetailsResponseHandler() {
                @Override
                public void onFailure(int code, String message) {
                    Handler uiHandler = new Handler(context.getMainLooper());
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.informUser(context, R.string.error_fetching_more);
                        }
                    });
                }

                @Override
                public void onSuccess(final Vod aVod) {
                    final Handler uiHandler = new Handler(Looper.getMainLooper());
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // From here on play, favorites and recommendations all refer to the
                            // parent video, and getEpisodes loads the parent's episodes by its id.
                            vod = aVod;
                            refresh();
                            getEpisodes();
                        }
                    });
                }
            });
        } else {
            loadingCount.set(1);
            // Without a parent the current data is drawn at once; for a series the episodes
            // requested in onCreate redraw the screen again when they arrive.
            refresh();
        }
    }

}
