package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MaterialShowcaseView's sequence, which no registry here serves. start() lays the
 * items over the activity one after another, each after the configured delay: a mask in the mask
 * colour that leaves the target view clear, the item's text beside it, and a dismiss control in
 * the dismiss colour. Dismissing one shows the next. A sequence shown to its end is remembered on
 * the device under its id and not shown again.
 */
public class MaterialShowcaseSequence {
    private final Activity activity;
    private final String id;
    private final List<View> targets = new ArrayList<>();
    private final List<String[]> texts = new ArrayList<>();
    private ShowcaseConfig config = new ShowcaseConfig();

    public MaterialShowcaseSequence(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismiss) {
        targets.add(target);
        texts.add(new String[]{content, dismiss});
        return this;
    }

    public void start() {
        if (!prefs().getBoolean(id, false)) {
            show(0);
        }
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("showcase_sequences", Context.MODE_PRIVATE);
    }

    private void show(final int index) {
        if (index == targets.size()) {
            // Only a sequence shown to its end is marked. Leaving it midway means the next start()
            // begins again at the first item, whereas the real library saves the position after
            // each dismissal and resumes there.
            prefs().edit().putBoolean(id, true).apply();
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    addOverlay(index);
                }
            }
        }, config.delay);
    }

    private void addOverlay(final int index) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final Rect hole = new Rect();
        targets.get(index).getGlobalVisibleRect(hole);
        final Paint mask = new Paint();
        mask.setColor(config.maskColor);
        final FrameLayout overlay = new FrameLayout(activity) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                // The mask leaves a plain rectangle at the target's visible bounds, where the real
                // view cuts a circle by default.
                canvas.drawRect(0, 0, getWidth(), hole.top, mask);
                canvas.drawRect(0, hole.bottom, getWidth(), getHeight(), mask);
                canvas.drawRect(0, hole.top, hole.left, hole.bottom, mask);
                canvas.drawRect(hole.right, hole.top, getWidth(), hole.bottom, mask);
                super.dispatchDraw(canvas);
            }
        };
        overlay.setClickable(true);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 24, 48, 24);
        TextView content = new TextView(activity);
        content.setText(texts.get(index)[0]);
        content.setTextColor(Color.WHITE);
        content.setTextSize(18);
        TextView dismiss = new TextView(activity);
        dismiss.setText(texts.get(index)[1]);
        dismiss.setTextColor(config.dismissTextColor);
        dismiss.setTextSize(18);
        dismiss.setPadding(0, 24, 0, 0);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decor.removeView(overlay);
                show(index + 1);
            }
        });
        box.addView(content);
        box.addView(dismiss);

        // The text goes below a target in the upper half of the screen, above one in the lower.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (hole.centerY() < decor.getHeight() / 2) {
            params.gravity = Gravity.TOP;
            params.topMargin = hole.bottom;
        } else {
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = decor.getHeight() - hole.top;
        }
        overlay.addView(box, params);
        decor.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
