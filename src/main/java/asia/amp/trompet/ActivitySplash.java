/*
 * Shows a splash screen that animates two images and then hands over to ActivityMain. onCreate
 * binds the views and queues the hand-off on a Handler owned by the activity. It then starts two
 * animations: a repeating alpha pulse on the first image and a delayed zoom-and-fade on the logo.
 * onDestroy clears that handler's queue so the hand-off cannot fire after the splash is gone.
 */
package asia.amp.trompet;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ActivitySplash extends AppCompatActivity {

    @BindView(R.id.imv_splash1)
    ImageView image;

    @BindView(R.id.imv_splash2)
    ImageView logo;

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ButterKnife.bind(this);

        // After 6000 ms the splash opens ActivityMain and finishes itself, so Back does not return
        // here. A splash left before then cancels it in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ActivitySplash.this, ActivityMain.class);
                startActivity(intent);
                finish();
            }
        }, 6000);

        // Each pass runs 1000 ms, from 0.1 to 1 alpha and then back again; 39 repeats give 40
        // passes, or 40 s, so the image keeps pulsing for the whole 6 s the splash is shown.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.1f, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                image.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.setRepeatCount(39);
        valueAnimator.start();

        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);

        fadeIn.setDuration(1000);
        fadeIn.setStartOffset(2000);

        // The logo starts 6 times as wide and 4 times as tall and shrinks to its own size around
        // its centre. It fades in over the same 1000 ms, and both begin 2000 ms after the
        // animation starts.
        ScaleAnimation scaleAnimation = new ScaleAnimation(6.0f, 1.0f, 4.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setStartOffset(2000);

        // Passing false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet s = new AnimationSet(false);
        s.addAnimation(scaleAnimation);
        s.addAnimation(fadeIn);

        logo.setPivotX(logo.getWidth() / 2);
        logo.setPivotY(logo.getHeight());
        // setAnimation attaches the set without starting it, so it begins when the view is first
        // drawn and the 2000 ms offsets count from then.
        logo.setAnimation(s);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message of this handler, the delayed
        // hand-off included.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
