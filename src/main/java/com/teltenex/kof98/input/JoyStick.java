/*
 * Turns touches on a rectangular base into direction bits and draws the stick image. setBounds
 * must be called first: it fixes the base, its center and corners, and a knob sized at 62% of the
 * base. handleTouch tracks one pointer, maps its position to a vector in -1..1 on each axis and
 * derives an angle and magnitude. It then sets or clears the bits 0x10 (down), 0x40 (right), 0x01
 * (up) and 0x04 (left) in the state it is given. draw picks its image from the handler's direction
 * value rather than from state kept here.
 */
package com.teltenex.kof98.input;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import com.teltenex.kof2001.R;

public final class JoyStick {
	
    /**
     * Shared by every instance and loaded only by the first constructor call that finds them null.
     */
    static BitmapDrawable stickInner = null;
    static BitmapDrawable stickOuter = null;
    static BitmapDrawable[] stickDirections = null;

    float pi = (float) Math.PI;
    float angle;// angle of the direction in degrees: 0 down, 90 right, 180 up, 270 left
    float magnitude;// strength of the direction
    
    //inner widgets
    int stickWidth;
    int stickHeight; 
    
    // widget positions
    Rect baseBounds = new Rect();
    Rect knobBounds = new Rect();
    Point touchPoint = new Point(); // current stick position

    Point centerPoint = new Point();
    Point minPoint = new Point();
    Point maxPoint = new Point();
    
    /**
     * If the magnitude falls below this, all four direction bits are cleared and the knob
     * recenters.
     */
    float deadZone = 0.10f;// the area we consider no movement has occured

    /**
     * -1 means no finger controls the stick.
     */
    int activePointerId = -1;
    /**
     * The current normalized vector; each axis lies in -1..1.
     */
    float normX, normY;
    /**
     * The vector at the last knob move. It is set to -999 on release so that the next threshold
     * check always passes.
     */
    float lastNormX, lastNormY;

    /**
     * The nine direction images are indexed 0 to 8, with index 0 the neutral image, matching the
     * direction value that draw reads from the handler.
     */
    public JoyStick(Context context, InputHandler stateProvider) {
    	this.context = context;
    	this.stateProvider = stateProvider;
    	
    	if(stickInner == null) {
    		stickInner = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.stick_inner);
    	}
    	
    	if(stickOuter == null) {
    		stickOuter = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.stick_outer);
    	}
    	
    	if(stickDirections == null) {
    		stickDirections = new BitmapDrawable[9];
    		stickDirections[7] = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.stick_down);
    		stickDirections[6] = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.stick_down_left);
    		stickDirections[8] = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.stick_down_right);
    		stickDirections[4] = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.stick_left);
    		stickDirections[0] = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.stick_none);
    		stickDirections[5] = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.stick_right);
    		stickDirections[2] = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.stick_up);
    		stickDirections[1] = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.stick_up_left);
    		stickDirections[3] = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.stick_up_right);
    	}
    }
    
    protected Context context = null;
    private InputHandler stateProvider;

    /**
     * Centers the knob on the point but clamps it inside the base. With a base spanning 0..100 and
     * a 62-wide knob, a touch at x 90 gives left = min(38, max(0, 59)) = 38 and right = 100.
     */
    private void moveKnob(Point newPoint) {

        // move to new position
        knobBounds.left = Math.min(maxPoint.x - stickWidth,
                Math.max(minPoint.x, newPoint.x - stickWidth / 2));
        knobBounds.top = Math.min(maxPoint.y - stickHeight,
                Math.max(minPoint.y, newPoint.y - stickHeight / 2));
        knobBounds.right = knobBounds.left + stickWidth;
        knobBounds.bottom = knobBounds.top + stickHeight;
    }

    /**
     * Returns the passed state with only bits 0x01, 0x04, 0x10 and 0x40 changed; every other bit
     * passes through unchanged.
     */
    public final int handleTouch(MotionEvent event, int state) {
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        int index = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
        int id = 0;
        
        // If getPointerId throws an Error, it is caught and the id is computed from the action
        // bits instead.
        try {
        	id  = event.getPointerId(index);
		} catch (Error e) {
			id = (action & 8) >> 8;
		}

        // check for cancel or release
        if (actionCode == MotionEvent.ACTION_UP
                || (actionCode == MotionEvent.ACTION_POINTER_UP && id == activePointerId)
                || actionCode == MotionEvent.ACTION_CANCEL) {

            // Reached on ACTION_UP and ACTION_CANCEL, and on ACTION_POINTER_UP only when the
            // lifting finger is the tracked one. A different finger lifting leaves the stick held.
            touchPoint.x = centerPoint.x;
            touchPoint.y = centerPoint.y;

            magnitude = 0;
            // The vector is zeroed and the last values are set to -999. The difference check below
            // then passes, and with a magnitude of 0 the knob returns to the center.
            lastNormX = normY =normX = 0;
            lastNormX = lastNormY = -999;
            activePointerId = -1;

        } else {
            // find finger touch that controls the stick
            // ignore secondary touches (id!=ptrId)
            for (int i = 0; i < event.getPointerCount(); i++) {
                // Any pointer inside the base takes control, so with two fingers inside, the later
                // one in pointer order wins. A tracked finger that slides outside keeps control
                // and is clamped to the edges.
                int id2 = event.getPointerId(i);
                int x = (int) event.getX(i);
                int y = (int) event.getY(i);

                if (baseBounds.contains(x, y))
                    activePointerId = id2;

                // if this touch controls the stick
                if (activePointerId == id2) {
                    touchPoint.x = x;
                    touchPoint.y = y;

                    // Clamping keeps each axis within -1..1: min..center maps to -1..0 and
                    // center..max maps to 0..1. For a base of 0..100 (center 50), x 75 gives 0.5
                    // and x 20 gives 20/50 - 1 = -0.6.
                    if (touchPoint.x > maxPoint.x)
                        touchPoint.x = maxPoint.x;
                    if (touchPoint.x < minPoint.x)
                        touchPoint.x = minPoint.x;

                    if (touchPoint.y > maxPoint.y)
                        touchPoint.y = maxPoint.y;
                    if (touchPoint.y < minPoint.y)
                        touchPoint.y = minPoint.y;

                    // direction is a normalized vector X,Y
                    // magnitude is sqrt(x^2+y^2)
                    if (touchPoint.x == centerPoint.x)
                        normX=0;
                    else if (touchPoint.x >= centerPoint.x)
                        normX = (float) (touchPoint.x - centerPoint.x)
                                / (maxPoint.x - centerPoint.x);
                    else
                        normX = (float) (touchPoint.x - minPoint.x)
                                / (centerPoint.x - minPoint.x) - 1;

                    
                    if (touchPoint.y == centerPoint.y)
                        normY=0;
                    else if (touchPoint.y >= centerPoint.y)
                        normY = (float) (touchPoint.y - centerPoint.y)
                                / (maxPoint.y - centerPoint.y);
                    else
                        normY = (float) (touchPoint.y - minPoint.y)
                                / (centerPoint.y - minPoint.y) - 1;

                    // atan yields -90..90 degrees. Subtracting 90, subtracting another 180 when x
                    // is negative, and then taking the absolute value gives 0..360 with 0 pointing
                    // down. For x 1, y 1 (down-right): atan gives 45, minus 90 is -45, and the
                    // absolute value is 45.
                    angle = (float) Math.atan(normY / normX) * 180 / pi;
                    angle -= 90;
                    if (normX < 0)
                        angle -= 180;
                    angle = Math.abs(angle);

                    // This ranges from 0 to about 1.41 at the base corners.
                    magnitude = (float) Math.sqrt(normX * normX + normY * normY);
                }
            }
        }
        // Straight directions span 60 degrees each and diagonals 30. An angle of 45 sets 0x10 and
        // 0x40 and clears 0x01 and 0x04.
        if (magnitude >= deadZone) {
            if ((angle >= 330) || (angle < 30)) {
                state |= 0x10;
                state &= ~0x01;
                state &= ~0x04;
                state &= ~0x40;
                
            } else if (angle >= 30 && angle < 60) {
                state |= 0x10;
                state |= 0x40;
                state &= ~0x01;
                state &= ~0x04;
                
            } else if (angle >= 60 && angle < 120) {
                state |= 0x40;
                state &= ~0x01;
                state &= ~0x10;
                state &= ~0x04;
                
            } else if (angle >= 120 && angle < 150) {
                state |= 0x40;
                state |= 0x01;
                state &= ~0x10;
                state &= ~0x04;

            } else if (angle >= 150 && angle < 210) {
                state |= 0x01;
                state &= ~0x10;
                state &= ~0x04;
                state &= ~0x40;

            } else if (angle >= 210 && angle < 240) {
                state |= 0x01;
                state |= 0x04;
                state &= ~0x10;
                state &= ~0x40;

            } else if (angle >= 240 && angle < 300) {
                state |= 0x04;
                state &= ~0x01;
                state &= ~0x10;
                state &= ~0x40;
                
            } else if (angle >= 300 && angle < 330) {
                state |= 0x10;
                state |= 0x04;
                state &= ~0x01;
                state &= ~0x40;

            }
        } else {
        	//NONE
            state &= ~0x01;
            state &= ~0x10;
            state &= ~0x04;
            state &= ~0x40;
        }
        
        // The knob moves only when an axis has changed by at least 0.08 since the last move, which
        // filters jitter. The returned state is still updated on every event.
        double m = 0.08;//Sensitive for remove && reset touch position
        if (Math.abs(lastNormX-normX)>=m || Math.abs(lastNormY-normY)>=m) {
        	lastNormX = normX;
        	lastNormY = normY;        	
            if (magnitude >= deadZone)
                moveKnob(touchPoint);
            else
                moveKnob(centerPoint);
        }
        return state;
    }
    
    public final void draw(Canvas canvas) {
    	// The image is indexed by the handler's direction and drawn over the whole base with the
    	// handler's alpha.
    	stickDirections[stateProvider.getDirection()].setBounds(baseBounds);
    	stickDirections[stateProvider.getDirection()].setAlpha(stateProvider.getAlpha());
    	stickDirections[stateProvider.getDirection()].draw(canvas);
    }

    /**
     * Keeps the passed Rect itself as the base. A 200x200 base gives a 124x124 knob, which is then
     * centered.
     */
    public final void setBounds(Rect bounds) {
        baseBounds = bounds;
        stickWidth = (int) (baseBounds.width()*0.62f);
        stickHeight = (int) (baseBounds.height()*0.62f);

        minPoint.x = baseBounds.left;
        minPoint.y = baseBounds.top;
        maxPoint.x = baseBounds.right;
        maxPoint.y = baseBounds.bottom;


        centerPoint.x = baseBounds.centerX();
        centerPoint.y = baseBounds.centerY();

        moveKnob(centerPoint);
    }

}
