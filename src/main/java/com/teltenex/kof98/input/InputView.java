/*
 * Draws the on-screen controller from an InputHandler's button list. Each button's type selects
 * how it is painted, and its index selects the image row in arrays loaded once in init: column 0
 * holds the pressed image and column 1 the released one. setInputModel must be called before the
 * view is measured, laid out or drawn, because all three read the handler. onSizeChanged fits the
 * handler's dpad layout into the view, passes the offset and scale to setLayout, sets drawable
 * bounds and rebuilds the blinker's frames. onDraw then lets the blinker draw its current button
 * and advances it when that button is pressed.
 */
package com.teltenex.kof98.input;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Scroller;

import com.teltenex.kof2001.R;
import com.teltenex.kof98.Kof97Application;
import com.teltenex.kof98.data.DeviceInfo;

import java.util.ArrayList;

public class InputView extends ImageView {
    private InputHandler inputModel;
    private Context context = null;
    private BitmapDrawable[][] buttonDrawables = null; // {pressed, not_pressed}
    private BitmapDrawable[][] characterDrawables = null;
    private BitmapDrawable[] specialDrawables = null;
    private int width = 0;
    private int height = 0;
    private int[] clipInsets = new int[2]; // left, right
    private boolean landMode;
    private int orientation = 2;
    private Scroller scroller;
    private BitmapDrawable background;
    private ButtonBrightnessBlinker blinker;
    /**
     * Optional overlay that slides from its topLeft to its bottomRight while the scroller runs.
     * computeScroll clears it once scrolling ends.
     */
    private ButtonGraphic pressEffect;
    private Handler handler;

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public InputView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Loads every image up front. Index 6 and index 7 use one image for both states. Index 8
     * instead holds the sound-on image in column 1 and the sound-off image in column 0, and onDraw
     * picks between them by getEnabled.
     */
    private void init(Context context) {
        this.context = context;
        scroller = new Scroller(this.context);
        buttonDrawables = new BitmapDrawable[9][2];
        buttonDrawables[0][1] = (BitmapDrawable) this.context
                .getResources().getDrawable(R.drawable.button_a);
        buttonDrawables[0][0] = (BitmapDrawable) this.context
                .getResources().getDrawable(R.drawable.button_a_press);
        buttonDrawables[1][1] = (BitmapDrawable) this.context
                .getResources().getDrawable(R.drawable.button_b);
        buttonDrawables[1][0] = (BitmapDrawable) this.context
                .getResources().getDrawable(R.drawable.button_b_press);
        buttonDrawables[2][1] = (BitmapDrawable) this.context
                .getResources().getDrawable(R.drawable.button_c);
        buttonDrawables[2][0] = (BitmapDrawable) this.context
                .getResources().getDrawable(R.drawable.button_c_press);
        buttonDrawables[3][1] = (BitmapDrawable) this.context
                .getResources().getDrawable(R.drawable.button_d);
        buttonDrawables[3][0] = (BitmapDrawable) this.context
                .getResources().getDrawable(R.drawable.button_d_press);
        buttonDrawables[5][1] = (BitmapDrawable) this.context
                .getResources().getDrawable(R.drawable.button_start_land);
        buttonDrawables[5][0] = (BitmapDrawable) this.context
                .getResources().getDrawable(R.drawable.button_start_press_land);
        buttonDrawables[4][1] = (BitmapDrawable) this.context
                .getResources().getDrawable(R.drawable.button_select_land);
        buttonDrawables[4][0] = (BitmapDrawable) this.context
                .getResources().getDrawable(R.drawable.button_select_press_land);
        buttonDrawables[6][1] = (BitmapDrawable) this.context
                .getResources().getDrawable(R.drawable.btn_continue_game);
        buttonDrawables[6][0] = (BitmapDrawable) this.context
                .getResources().getDrawable(R.drawable.btn_continue_game);
        buttonDrawables[7][1] = (BitmapDrawable) this.context
        .getResources().getDrawable(R.drawable.home_help1);
        buttonDrawables[7][0] = (BitmapDrawable) this.context
        .getResources().getDrawable(R.drawable.home_help1);
        buttonDrawables[8][1] = (BitmapDrawable) this.context
        .getResources().getDrawable(R.drawable.home_sound_on1);
        buttonDrawables[8][0] = (BitmapDrawable) this.context
        .getResources().getDrawable(R.drawable.home_sound_off1);

        // Character markers have only column 1. Column 0 stays null, and because onDraw skips a
        // null drawable, a pointer position of 0 draws nothing.
        characterDrawables = new BitmapDrawable[2][2];
        characterDrawables[0][1] = (BitmapDrawable) this.context
                .getResources().getDrawable(R.drawable.challenger_land);
        characterDrawables[0][0] = null;
        characterDrawables[1][1] = (BitmapDrawable) this.context
                .getResources().getDrawable(R.drawable.host_land);
        characterDrawables[1][0] = null;
        // The single slot is not filled here. While it stays null, onDraw draws nothing for a type
        // 11 button at index 0.
        specialDrawables = new BitmapDrawable[1];
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        
        // Each view construction creates a blinker, and each blinker construction increments the
        // stored counter that limits blinking.
        blinker = new ButtonBrightnessBlinker(context);
        blinker.setListener(new ViewInvalidator(this));
        background = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.game_bg);
        int auto = DeviceInfo.getInstance().getSaveData().firstValue;
        // The Handler belongs to the constructing thread, so NoOpRunnable runs from its message
        // queue after the constructor returns.
        handler=new Handler();
    	handler.post(new NoOpRunnable(this));
    }

    /**
     * Only landscape clears the background; any other value leaves it as is.
     */
    public final void hideBackground(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setBackgroundDrawable(null);
        }
    }

    /**
     * Design size read by onMeasure. Landscape uses both values as they are, while other
     * orientations use only the width.
     */
    public final void setDesignSize(int w, int h) {
        width = w;
        height = h;
    }
    public final void setInputModel(InputHandler inputModel) {
        this.inputModel = inputModel;
    }

 
	/**
	 * Reloads images only when the mode changes to true. Switching to false keeps the landscape
	 * images already loaded.
	 */
	public final void setLandMode(boolean landMode) {
        if (this.landMode != landMode) {
            this.landMode = landMode;
            if (this.landMode) {
            	characterDrawables[0][1] = (BitmapDrawable) this.context
                .getResources()
                .getDrawable(R.drawable.challenger_land);
		        characterDrawables[1][1] = (BitmapDrawable) this.context
		                .getResources().getDrawable(R.drawable.host_land);
		        
		        buttonDrawables[5][1] = (BitmapDrawable) this.context
                .getResources()
                .getDrawable(R.drawable.button_start_land);
        		buttonDrawables[5][0] = (BitmapDrawable) this.context
                .getResources()
                .getDrawable(R.drawable.button_start_press_land);
        		buttonDrawables[4][1] = (BitmapDrawable) this.context
                .getResources()
                .getDrawable(R.drawable.button_select_land);
        		buttonDrawables[4][0] = (BitmapDrawable) this.context
                .getResources().getDrawable(R.drawable.button_select_press_land);
        		
            }
        }
    }

    /**
     * Widths of the left and right screen strips that a type 10 button fills with the background
     * image.
     */
    public final void setClipInsets(int left, int right) {
        clipInsets[0] = left;
        clipInsets[1] = right;
    }

    /**
     * While the scroller animates, every frame requests another draw. When it finishes, one final
     * invalidate is requested and the press effect is dropped, so the overlay is gone on that
     * redraw.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            invalidate();
        } else {
            if (pressEffect != null) {
                invalidate();
                pressEffect = null;
            }
        }
    }

    /**
     * Walks the buttons in list order and paints by type: 8 is the stick, 5 a button, 9 a
     * character marker, 11 a special image and 10 the margin background. Every branch except 10
     * also requires the canvas clip bounds to intersect the button's scaled rect.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        ArrayList<ControlButton> buttons = inputModel.getButtons();
        for (int i = 0; i < buttons.size(); i++) {
            ControlButton button = buttons.get(i);
            // List positions 22 and 23 are never drawn, whatever buttons they hold.
            if(i==22){
            	continue;
            }else if(i==23){
            	continue;
            }
            // Type 5 index 8 is drawn here from getEnabled: 1 draws column 1 and 0 draws column 0.
            // The button still reaches the type 5 branch below.
            if ((button.getType() == 5)&&button.getIndex() == 8){
            	if ( inputModel.getEnabled() == 1) {
        			Bitmap bitmap = buttonDrawables[button.getIndex()][1].getBitmap();
        			((BitmapDrawable) context.getResources().getDrawable(R.drawable.home_sound_off1)).setAlpha(0);
        			canvas.drawBitmap(bitmap, null, button.getScaledRect(), null);
				}
            	if ( inputModel.getEnabled() == 0) {
        			Bitmap bitmap = buttonDrawables[button.getIndex()][0].getBitmap();
        			((BitmapDrawable) context.getResources().getDrawable(R.drawable.home_sound_on1)).setAlpha(0);
        			canvas.drawBitmap(bitmap, null, button.getScaledRect(), null);
				}
			}
            
            BitmapDrawable drawable = null;
            if (button.getType() == 8
                    && canvas.getClipBounds().intersect(button.getScaledRect())) {
                // stick
                inputModel.getTracker().draw(canvas);
            } else  if (button.getType() == 5
                    && canvas.getClipBounds().intersect(button.getScaledRect())) {
            	// Index 6 is skipped for the two channel ids shown. The continue also skips the
            	// press-effect drawing for this iteration.
            	if(button.getIndex() == 6 && Kof97Application.channelId.equals("leizhu")){
            		continue;
            	}else if(button.getIndex() == 6 && Kof97Application.channelId.equals("tiaozhanzhe")){
            		continue;
            	}else{
            		int state = inputModel.getButtonStates()[button.getIndex()];
            		Bitmap image = buttonDrawables[button.getIndex()][state].getBitmap();
                    // A pressed button (state 0) that is the blinker's current frame moves the
                    // blink on before drawing, so drawIfCurrent below already sees the next frame.
                    if (state == 0&&blinker.currentButtonId()==button.getIndex()) {
                        blinker.advance();
                    }
                    // When the blinker has drawn this button with its filtered paint, the normal
                    // image is skipped. Otherwise the drawable for the current state is drawn with
                    // the bounds set in onSizeChanged.
                    if (!blinker.drawIfCurrent(canvas, button, image)) {
                        drawable = buttonDrawables[button.getIndex()][inputModel.getButtonStates()[button.getIndex()]];
                    }
            	}
            		
            } else if (button.getType() == 9
                    && canvas.getClipBounds().intersect(button.getScaledRect())) {
                // The column is this marker's pointer position. Position 0 selects the null
                // column, so nothing is drawn.
                drawable = characterDrawables[button.getIndex()][inputModel
                        .getPointerPos()[button.getIndex()]];
            } else if (button.getType() == 11
                    && canvas.getClipBounds().intersect(button.getScaledRect())) {
            	// Special index 1 is hidden while the game is paused; any other index is always
            	// drawn.
            	if (button.getIndex() == 1) {
                	if (!Kof97Application.isGamePaused) {
                		drawable = specialDrawables[button.getIndex()];
                	}
				} else {
					drawable = specialDrawables[button.getIndex()];
				}
            }else if (button.getType() == 10) {
                    // background on the left and right margins
                    DisplayMetrics dm = this.context.getResources()
                            .getDisplayMetrics();

                    // Each margin draws the full-screen background clipped to a strip, so each
                    // side shows its own part of the image. For example, a 1280-wide screen with
                    // insets 100 and 120 gets strips at x 0–100 and 1160–1280.
                    canvas.save();
                    canvas.clipRect(0, 0, clipInsets[0], dm.heightPixels);
                    background.setBounds(0, 0, dm.widthPixels, dm.heightPixels);
                    background.draw(canvas);
                    canvas.restore();

                    canvas.save();
                    canvas.clipRect(dm.widthPixels - clipInsets[1], 0, dm.widthPixels, dm.heightPixels);
                    background.setBounds(0, 0, dm.widthPixels, dm.heightPixels);
                    background.draw(canvas);
                    canvas.restore();
            }
            if (drawable != null) {
                drawable.draw(canvas);
            }

            // This runs inside the button loop, so the overlay is painted again after each button
            // that is not skipped by continue.
            if (pressEffect != null) {
                float percent;
                // 计算渐变百分比
                Scroller s = scroller;
                if (scroller == null) {
                    percent = 0;
                } else {
                    // percent is how far the scroller has moved along x, clamped to 0..1. With
                    // start 0, final 200 and current 50, it is 0.25.
                    percent = (float) (s.getCurrX() - s.getStartX())
                            / (s.getFinalX() - s.getStartX());
                    if (percent > 1) {
                        percent = 1;
                    }
                    if (percent < 0) {
                        percent = 0;
                    }
                }
                // 计算位置
                android.graphics.Point start = pressEffect.topLeft;
                android.graphics.Point end = pressEffect.bottomRight;
                // The image moves linearly between the two points. At percent 0.25 from (0,0) to
                // (100,40), it is drawn at (25,10).
                int x = start.x + (int) (percent * (end.x - start.x));
                int y = start.y + (int) (percent * (end.y - start.y));
                // 贴图
                canvas.drawBitmap(pressEffect.image, x, y, null);
            }
        }
    }

    /**
     * Landscape takes the design size as is. Otherwise the height follows the dpad rect's aspect
     * ratio at the design width: a 400x200 dpad with width 800 gives a height of 400.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);// 实际宽度
        int layoutWidth = 0;
        int layoutHeight = 0;
        if (inputModel.getDpadRect() != null) {
            layoutWidth = inputModel.getDpadRect().width();
            layoutHeight = inputModel.getDpadRect().height();
        }
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutWidth = width;
            layoutHeight = height;
        } else {
            if (inputModel.getDpadRect() != null) {
                layoutWidth = inputModel.getDpadRect().width();
                layoutHeight = inputModel.getDpadRect().height();
            }
            // A zero dpad dimension is raised to 1 so the ratio below never divides by zero.
            if (layoutWidth == 0) {
                layoutWidth = 1;
            }
            if (layoutHeight == 0) {
                layoutHeight = 1;
            }
            float aspectRatio = (float) layoutWidth / layoutHeight;
            layoutWidth = width;
            layoutHeight = (int) (layoutWidth / aspectRatio);
        }

        setMeasuredDimension(layoutWidth, layoutHeight);
    }

    /**
     * Fits the dpad layout inside w x h, keeping its aspect ratio and centering the spare space. A
     * 400x200 layout in 1000x400 first tries 1000x500, which is too tall, so it uses 800x400 with
     * dx 100 and a scale of 2.0 on both axes. With no dpad rect, the layout is 1x1.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int layoutWidth = 1;
        int layoutHeight = 1;
        if (inputModel.getDpadRect() != null) {
            layoutWidth = inputModel.getDpadRect().width();
            layoutHeight = inputModel.getDpadRect().height();
        }
        float aspectRatio = (float) layoutWidth / layoutHeight;

        int ws = w;
        int hs = (int) (w / aspectRatio);
        int dx = 0;
        int dy = 0;
        if (hs > h) {
            ws = (int) (h * aspectRatio);
            hs = h;
            dx = (w - ws) / 2;
        } else {
            dy = (h - hs) / 2;
        }
        float scaleX = (float) ws / layoutWidth;
        float scaleY = (float) hs / layoutHeight;
        inputModel.setLayout(dx, dy, scaleX, scaleY);
        // The blinker's frames are cleared here and rebuilt in the loop on every size change.
        // Blinking restarts at the end.
        blinker.reset();
        ArrayList<ControlButton> buttons = inputModel.getButtons();
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                ControlButton button = buttons.get(i);
                if (button.getType() == 5) {
                    // Only A B C D select start (indexes 0 to 5) can be pressed on from.
                    if (button.getIndex() <= 5) {
                        blinker.frames.add(button);
                    }
                    buttonDrawables[button.getIndex()][0].setBounds(button
                            .getScaledRect());
                    // Index 6 stays fully opaque in both states, while the other buttons take the
                    // handler's alpha.
                    if (button.getIndex() == 6) {
                    	buttonDrawables[button.getIndex()][0].setAlpha(255);
					}else {
						buttonDrawables[button.getIndex()][0].setAlpha(inputModel.getAlpha());
					}
                    buttonDrawables[button.getIndex()][1].setBounds(button
                            .getScaledRect());
                    if (button.getIndex() == 6) {
                    	buttonDrawables[button.getIndex()][1].setAlpha(255);
					}else {
						buttonDrawables[button.getIndex()][1].setAlpha(inputModel.getAlpha());
					}
                } else if (button.getType() == 9) {
                    // Only column 1 of a character marker gets bounds, because column 0 is null.
                    characterDrawables[button.getIndex()][1].setBounds(button
                            .getScaledRect());
                } else if (button.getType() == 11) {
                    specialDrawables[button.getIndex()].setBounds(button
                            .getScaledRect());
                }
            }
        }
        // Restarts from frame 0. This does nothing if the blinker was disabled when it was
        // constructed.
        blinker.startBlink();
    }

}
