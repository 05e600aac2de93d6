package app.player;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch event it receives.
public final class TouchConsumer implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event, so the view's own touch handling never runs.
        return true;
    }



}
