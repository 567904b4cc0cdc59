package br.com.normerio.revmhbrasilnoandroid3.folioview.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * <p>
 * This class must be used to shared the touchevent between DPS and FolioView.
 * Sets the property for DPS after the last pinch is finished.
 * </p>
 */
@Singleton
public class FolioViewGestureDetector extends GestureDetector {

    private FolioViewScaleGestureDetector _scaleGestureDetector;
    private FolioViewGestureListener _gestureListener;
    private boolean _dpsHandlingPointer =
            false; //flag to indicate that dps is handling the pointers when you are trying to make a zoom in your pages
    private boolean _isScaling; //flag to indicate that FolioViewGesture was doing a zoom in the pages
    // one handler, so a pending reset can be cancelled on the next ACTION_DOWN
    private final Handler _handler = new Handler(Looper.getMainLooper());

    /**
     * This method create a new instance of FolioViewGestureDetector. <br/>
     *
     * @param context  is the activity context
     * @param listener is the listener to perform zoom in the pages
     */
    @Inject
    public FolioViewGestureDetector(Context context, FolioViewGestureListener listener) {
        super(context, listener);

        if (listener == null) {
            throw new IllegalArgumentException("Listener must not be null.");
        }

        this.setIsLongpressEnabled(false);

        _gestureListener = listener;
        _scaleGestureDetector = new FolioViewScaleGestureDetector(context, _gestureListener);
    }

    /**
     * @param event pass the events to _scaleGestureDetector and GestureDetector to deal with pinch and scroll when you need.
     * @see GestureDetector#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so isInProgress() below reflects this event.
        _scaleGestureDetector.onTouchEvent(event);

        boolean result = false;
        // The pinch takes over only with exactly two pointers. The base detector is then skipped,
        // so scroll and fling callbacks do not fire while zooming.
        if (_scaleGestureDetector.isInProgress() && event.getPointerCount() == 2) {
            _isScaling = true;
            result = true;
        } else {
            result |= super.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                _dpsHandlingPointer = true;
                _isScaling = false;
                // A reset posted by the previous ACTION_UP must not fire later and clear
                // _isScaling during a new pinch.
                _handler.removeCallbacks(_resetIsScaling);
                break;
            case MotionEvent.ACTION_UP:
                // onUp is called on every final lift, even after a pinch, and its result is ORed
                // in.
                result |= _gestureListener.onUp(event);
                _dpsHandlingPointer = false;
                // _isScaling stays true for 100 ms after the last finger lifts, so code checking
                // isScaling() right after the gesture still sees the pinch.
                _handler.postDelayed(_resetIsScaling, 100);
                break;
            case MotionEvent.ACTION_CANCEL:
                // No reset is posted here, so _isScaling keeps its value until the next
                // ACTION_DOWN.
                _dpsHandlingPointer = false;
                break;
        }

        return result;
    }

    /**
     * Checks if DPS is handling the pointer (touch event)
     *
     * @return Returns the flag that represents that DPS is handling pointers or not.
     */
    public boolean isDpsHandlingPointer() {
        return _dpsHandlingPointer;
    }

    public void setDpsHandlingPointer(boolean value) {
        _dpsHandlingPointer = value;
    }

    public boolean isScaling() {
        return _isScaling;
    }

    private Runnable _resetIsScaling = new Runnable() {
        @Override
        public void run() {
            _isScaling = false;
        }
    };
}
