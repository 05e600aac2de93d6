/*
 * Animator listener that reacts only to the end of an animation, telling the host's panel
 * controller to finish its animation. Start and repeat are ignored.
 */
package app.mainactivity;

import android.animation.Animator;

import controller.PanelController;

import panel.TopPanelContract;

public final class AnimatorEndListener implements Animator.AnimatorListener {
    public final TopPanelContract host;

    public AnimatorEndListener(TopPanelContract host) {
        this.host = host;
    }

    /**
     * Left empty because Android calls onAnimationEnd after a cancel, so finishAnimation still
     * runs.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
    }

    /**
     * host.panelController is cast to PanelController here, so it must hold one when the animation
     * ends, or a ClassCastException is thrown.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        ((PanelController) host.panelController).finishAnimation();
    }
}
