/*
 * Handles a dialog click by turning a shared chosen index into a gesture setting and then letting
 * the setup controller continue.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

public final class GestureChoiceListener implements DialogInterface.OnClickListener {
    public final GestureSetup controller;
    public final int flickValue;
    public final AtomicInteger choice;
    public final int shakeValue;
    public final int skipValue;

    public GestureChoiceListener(GestureSetup controller, AtomicInteger choice, int skipValue, int shakeValue, int flickValue) {
        this.controller = controller;
        this.choice = choice;
        this.skipValue = skipValue;
        this.shakeValue = shakeValue;
        this.flickValue = flickValue;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        GestureSettings gestureSettings = this.controller.settings;
        AtomicInteger atomicInteger = this.choice;
        // When choice equals skipValue, no gesture is written, but proceed still runs below.
        if (atomicInteger.get() != this.skipValue) {
            if (atomicInteger.get() == this.shakeValue) {
                gestureSettings.setGesture(GestureType.SHAKE, true);
            } else if (atomicInteger.get() == this.flickValue) {
                gestureSettings.setGesture(GestureType.FLICK, true);
            } else {
                // Any index other than the three configured values stores NONE.
                gestureSettings.setGesture(GestureType.NONE, true);
            }
        }
        this.controller.proceed();
    }
}
