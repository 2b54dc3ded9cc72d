/*
 * Runs one pager page: an image button that plays a raw sound, a title and a background colour.
 * newInstance stores the four values as arguments so onCreate can restore them. onCreateView binds
 * the views and installs a touch listener and a click listener, split by the stored touch mode:
 * HOLD plays while pressed, TOUCH plays once per click, and TOGGLE loops between clicks. The
 * button's tag (0 idle, 1 playing) and the player field are the state these paths share. A stop
 * from a listener, or the end of a single play, resets both, stops the blinking and counts towards
 * an interstitial ad.
 */
package asia.amp.trompet;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class FragmentMain extends Fragment {

    /**
     * Holds a player only while a sound is playing; stopTrompet releases it and sets the field
     * back to null.
     */
    private MediaPlayer player;
    @BindView(R.id.ib_play)
    ImageView ibPlay;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.relative_layout)
    RelativeLayout relativeLayout;

    private int soundID;
    private int imgRes;
    private String title;
    private int bgColor;
    /**
     * Set only when this page started the activity's blinking, so a page that never blinked does
     * not call the activity to stop it.
     */
    private boolean blinking = false;
    private InterstitialAd ad;

    /**
     * Values go into the fields and into the fragment arguments, from which onCreate reads them back
     * when the system recreates the page.
     */
    public static FragmentMain newInstance(int soundID, int imgRes, String title, int bgColor) {
        FragmentMain fragmentMain = new FragmentMain();
        fragmentMain.soundID = soundID;
        fragmentMain.imgRes = imgRes;
        fragmentMain.title = title;
        fragmentMain.bgColor = bgColor;
        Bundle args = new Bundle();
        args.putInt("soundID", soundID);
        args.putInt("imgRes", imgRes);
        args.putString("title", title);
        args.putInt("bgColor", bgColor);
        fragmentMain.setArguments(args);
        return fragmentMain;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be made through newInstance; otherwise getArguments is null and these
        // reads throw.
        soundID = getArguments().getInt("soundID");
        imgRes = getArguments().getInt("imgRes");
        title = getArguments().getString("title");
        bgColor = getArguments().getInt("bgColor");
    }

    /**
     * Writes straight into the views, so it must run after onCreateView has bound them; it puts
     * the button back to idle (tag 0).
     */
    public void initData(int soundID, int imgRes, String title, int bgColor) {
        Log.e("initData", title + " : imgRes " + imgRes);
        this.soundID = soundID;
        this.imgRes = imgRes;
        this.title = title;
        this.bgColor = bgColor;
        ibPlay.setImageResource(imgRes);
        ibPlay.setTag(0);
        tvTitle.setText(title);
        relativeLayout.setBackgroundResource(bgColor);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        ButterKnife.bind(this, view);

        // The listeners cast the tag to int, so it must always hold an Integer, 0 for idle or 1
        // for playing.
        ibPlay.setImageResource(imgRes);
        ibPlay.setTag(0);
        tvTitle.setText(title);
        relativeLayout.setBackgroundResource(bgColor);

        // HOLD mode: press starts a looped sound, and release, or the cancel sent when the pager
        // takes the drag, stops it. The tag checks stop repeated DOWN or UP events from acting
        // twice. Returning false lets the click listener still run, but it matches no mode in HOLD.
        ibPlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (SharedPreferenceHelper.getInstance(getContext()).getTouchMode() == SharedPreferenceHelper.HOLD) {
                    if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) && (int) ibPlay.getTag() == 1) {
                        stopBlinking();
                        stopTrompet();
                        ibPlay.setColorFilter(Color.parseColor("#00000000"));
                        ibPlay.setTag(0);
                        showAds();
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && (int) ibPlay.getTag() == 0) {
                        // A #44000000 filter darkens the button while it plays; the fully
                        // transparent #00000000 filter used on stop removes that overlay.
                        ibPlay.setColorFilter(Color.parseColor("#44000000"));
                        ibPlay.setTag(1);
                        playLoopTrompet();
                        startBlinking();
                        GAEvent("TOUCH MODE: HOLD");
                    }
                }
                return false;
            }
        });
        // Handles only TOUCH and TOGGLE; in HOLD the click matches neither branch and does
        // nothing.
        ibPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("setOnClickListener", "clicked");
                if (SharedPreferenceHelper.getInstance(getContext()).getTouchMode() == SharedPreferenceHelper.TOUCH) {
                    //Play Trompet Enable Touch Mode

                    if ((int) ibPlay.getTag() == 1) {
                        //Pause
                        stopTrompet();
                        stopBlinking();
                        showAds();
                        ibPlay.setColorFilter(Color.parseColor("#00000000"));
                        ibPlay.setTag(0);
                    } else if ((int) ibPlay.getTag() == 0) {
                        //Play
                        ibPlay.setColorFilter(Color.parseColor("#44000000"));
                        ibPlay.setTag(1);
                        // Plays once, and playTrompet's completion listener returns the button to
                        // idle without another click.
                        playTrompet();
                        startBlinking();
                        GAEvent("TOUCH MODE: TOUCH");
                    }
                } else if (SharedPreferenceHelper.getInstance(getContext()).getTouchMode() == SharedPreferenceHelper.TOGGLE) {
                    if ((int) ibPlay.getTag() == 1) {
                        //Pause
                        stopTrompet();
                        ibPlay.setColorFilter(Color.parseColor("#00000000"));
                        ibPlay.setTag(0);
                        stopBlinking();
                        showAds();
                    } else if ((int) ibPlay.getTag() == 0) {
                        //Play
                        ibPlay.setColorFilter(Color.parseColor("#44000000"));
                        ibPlay.setTag(1);
                        // Loops until the next click stops it.
                        playLoopTrompet();
                        startBlinking();
                        GAEvent("TOUCH MODE: TOGGLE");
                    }
                }
            }
        });

        return view;
    }

    private void playTrompet() {
        // Releases any earlier player before the field is replaced.
        stopTrompet();
        // MediaPlayer.create returns a player that is already prepared, so start can follow
        // directly.
        player = MediaPlayer.create(getContext(), soundID);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.seekTo(0);
        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopTrompet();
                stopBlinking();
                showAds();
                ibPlay.setColorFilter(Color.parseColor("#00000000"));
                ibPlay.setTag(0);
            }
        });
    }

    private void playLoopTrompet() {
        stopTrompet();
        player = MediaPlayer.create(getContext(), soundID);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.seekTo(0);
        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Each completion releases the player and builds a fresh one from the start. The
                // loop ends only when stopTrompet runs from elsewhere, because a released player
                // sends no further completions.
                playLoopTrompet();
            }
        });
    }

    private void stopTrompet() {
        // Does nothing when no sound is playing, so callers can call it unconditionally.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    private void startBlinking() {
        // Blinking needs the flash preference switched on, and the host must be ActivityMain, or
        // the cast throws ClassCastException.
        if (SharedPreferenceHelper.getInstance(getContext()).isFlashEnable()) {
            ((ActivityMain) getActivity()).startBlinking();
            blinking = true;
        }
    }

    private void stopBlinking() {
        if (blinking)
            ((ActivityMain) getActivity()).stopBlinking();
    }

    /**
     * The pager sets menu visibility to false on pages leaving the screen, so the sound and its
     * blinking stop when the page is swiped away.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (!menuVisible) {
            pageOutOfScreen();
        }
    }

    public void pageOutOfScreen() {
        stopTrompet();
        // A page that a category change has already removed has no activity to call back, and
        // the activity then stops the blinking itself.
        if (isAdded()) {
            stopBlinking();
        }
        // ibPlay is null until onCreateView binds it, and the pager can change menu visibility
        // before the page's view exists.
        if (ibPlay != null) {
            ibPlay.setColorFilter(Color.parseColor("#00000000"));
            ibPlay.setTag(0);
        }
    }

    /**
     * A page destroyed with the screen, as on rotation, stops its sound, since a looped sound would
     * otherwise restart with no context left.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTrompet();
    }

    public String getTitle() {
        return title;
    }

    /**
     * The counter is persisted, so it is shared by all pages and kept between launches, and each
     * stop adds one. The threshold is drawn anew on every call. For example, with a stored 11 the
     * counter becomes 12; if the threshold is 12 or lower, an ad is requested and the counter is
     * stored as 0, and otherwise 12 is stored.
     */
    private void showAds() {
        int counter = SharedPreferenceHelper.getInstance(getContext()).getAdsCounter();
        counter++;
        // nextInt(10) gives 0 to 9, so the threshold lies between 10 and 19.
        int n = new Random().nextInt(10) + 10;
        if (counter >= n) {
            counter = 0;
            ad = new InterstitialAd(getContext());
            ad.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown as soon as it finishes loading.
                    ad.show();
                }
            });
            AdRequest request = new AdRequest.Builder().build();
            ad.loadAd(request);
        }
        SharedPreferenceHelper.getInstance(getContext()).setAdsCounter(counter);
    }

    private void GAEvent(String label) {
        // Spaces are stripped from the title, so "Windows XP" gives the action
        // "PLAY_SOUND_WindowsXP".
        MyApplication.getmInstance().trackEvent("TROMPET", "PLAY_SOUND_" + title.replace(" ", ""), label);
    }

}
