// Stand-in for the MaterialIntroView library (co.mobiwise.materialintro), which no registry serves.
// A small working overlay: shown once per usage id (remembered in the default SharedPreferences),
// attached over the activity after the delay, removed by dismiss(), which calls the listener once.
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import co.mobiwise.materialintro.animation.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;

public class MaterialIntroView extends FrameLayout {

    private static final String PREF_PREFIX = "material_intro_";

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable attachRunnable = new Runnable() {
        @Override
        public void run() {
            attach();
        }
    };

    // Drawing options: only kept.
    private boolean iconEnabled = true;
    private FocusGravity focusGravity = FocusGravity.CENTER;
    private Focus focusType = Focus.ALL;
    private ShapeType shapeType = ShapeType.CIRCLE;
    private boolean fadeAnimationEnabled;

    private int delayMillis;
    private boolean performClick;
    private boolean dismissOnTouch;
    private View targetView;
    private String usageId;
    private MaterialIntroListener listener;
    private boolean dismissed;

    public MaterialIntroView(Activity activity) {
        super(activity);
        this.activity = activity;
        // Only a plain translucent black cover is drawn. The library draws a focus shape cut out
        // around the target, with an info text and icon, which this stub leaves out.
        setBackgroundColor(0xCC000000);
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private boolean wasShown() {
        return usageId != null && preferences().getBoolean(PREF_PREFIX + usageId, false);
    }

    private void attach() {
        if (dismissed || getParent() != null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (usageId != null) {
            preferences().edit().putBoolean(PREF_PREFIX + usageId, true).apply();
        }
    }

    private void show() {
        if (wasShown()) {
            return;
        }
        handler.postDelayed(attachRunnable, delayMillis);
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        handler.removeCallbacks(attachRunnable);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) {
            listener.onUserClicked(usageId);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouch) {
            dismiss();
            if (performClick && targetView != null) {
                targetView.performClick();
            }
        }
        return true;
    }

    public static class Builder {

        private final MaterialIntroView materialIntroView;

        public Builder(Activity activity) {
            materialIntroView = new MaterialIntroView(activity);
        }

        public Builder enableIcon(boolean isEnable) {
            materialIntroView.iconEnabled = isEnable;
            return this;
        }

        public Builder setFocusGravity(FocusGravity focusGravity) {
            materialIntroView.focusGravity = focusGravity;
            return this;
        }

        public Builder setFocusType(Focus focusType) {
            materialIntroView.focusType = focusType;
            return this;
        }

        public Builder setDelayMillis(int delayMillis) {
            materialIntroView.delayMillis = delayMillis;
            return this;
        }

        public Builder enableFadeAnimation(boolean isFadeAnimationEnabled) {
            materialIntroView.fadeAnimationEnabled = isFadeAnimationEnabled;
            return this;
        }

        public Builder performClick(boolean isPerformClick) {
            materialIntroView.performClick = isPerformClick;
            return this;
        }

        public Builder setTarget(View view) {
            materialIntroView.targetView = view;
            return this;
        }

        public Builder setShape(ShapeType shape) {
            materialIntroView.shapeType = shape;
            return this;
        }

        public Builder dismissOnTouch(boolean dismissOnTouch) {
            materialIntroView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setUsageId(String usageId) {
            materialIntroView.usageId = usageId;
            return this;
        }

        public Builder setListener(MaterialIntroListener listener) {
            materialIntroView.listener = listener;
            return this;
        }

        public MaterialIntroView show() {
            materialIntroView.show();
            return materialIntroView;
        }
    }
}
