/*
 * Draws an ECG-style paper grid as a view background, working in millimetres converted to pixels
 * using the screen's densityDpi. On each size change, setViewHeight stores the size in static
 * fields, fixes the grid at 14 divisions across the width and requests a redraw. onDraw then draws
 * fine lines every fifth of a division, with every fifth line heavier and red. Vertical lines run
 * from the left edge, and horizontal lines spread outward from the vertical centre. An optional
 * blue scale bar shows the current gain. Sizes, grid values and conversion factors are static, so
 * every instance shares those of the last one initialised or resized.
 */
package com.alrora.rhpopular.ecg.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class BackGrid extends View
{
	private float width = 0;

	protected static final int minHeight = 4;

	private int backgroundColor = 0x00000000;
	private Paint mPaint;

	private boolean isDrawBG = true;

	public static DisplayMetrics dm;
	
	public static float xPX2MMUnit;
	public static float yPX2MMUnit;
	
	private boolean isDrawScale = false;
	
	private float gain = 2.0f;

	
	public BackGrid(Context context)
	{
		super(context);
		initScreen(context);
	}

	public BackGrid(Context context, AttributeSet atts, int defaultStyle)
	{
		super(context, atts, defaultStyle);
		initScreen(context);
	}

	public BackGrid(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		initScreen(context);
	}
	
	
	private void initScreen(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);	
		
		// Millimetres per pixel is 25.4 mm per inch divided by dots per inch; for example,
		// 25.4/160 = 0.15875 mm at 160 dpi.
		xPX2MMUnit = 25.4f/dm.densityDpi;
		yPX2MMUnit = 25.4f/dm.densityDpi;
	    
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(1);
		backgroundColor = 0xffffffff;
		
		
	}

	
	public void setBackgroundColor(int color)
	{
		backgroundColor = color;
	}

	public void setDrawBG(boolean b)
	{
		this.isDrawBG = b;
	}
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		// The measured width is passed as an EXACTLY spec for both dimensions, so the height ends
		// up equal to the width and the view is square.
		int widthSize = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
				MeasureSpec.EXACTLY); // UNSPECIFIED, EXACTLY, AT_MOST
		super.onMeasure(widthSize, widthSize);
	}
	
	
	public static float height;

	public static int mHeight;
	public static int mWidth;
	

	public static float gridHeigh;

	public static int gridCnt;
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		
		super.onDraw(canvas);

		if (!isDrawBG)
		{
			return;
		}
		canvas.drawColor(backgroundColor);

		// gridCnt is 0 until setViewHeight first runs, so before sizing only the background colour
		// is drawn.
		if (gridCnt < 2)
		{
			return;
		}
		
		// 网格，单位，毫米，及像素和毫米之间的换算
		
		mPaint.setStrokeWidth(1.0f);

		// Minor line spacing in mm: for a 50 mm wide view, gridHeigh is 50/14 ≈ 3.57 mm and unionX
		// ≈ 0.71 mm.
		float unionX =gridHeigh/5;
		int lineIndex = 0;
		for(float i=0;i<=width;i+=unionX)
		{
			//设置 画笔样式
					setColor(lineIndex);
			//竖
			canvas.drawLine(fMMgetPxforX(i), 0,
					fMMgetPxforX(i), mHeight, mPaint);
			lineIndex++;
		}
		int cnt = gridCnt / 2;
		lineIndex = 0;
		// Steps in 0.2 divisions from the centre out to gridCnt/2 divisions (7 for 14); both loops
		// start at i = 0, so each of them draws the centre line.
		for (float i = 0; i <= cnt; i+=0.2)
		{
			//设置 画笔样式
					setColor(lineIndex);
			//横
			canvas.drawLine(0, fMMgetPxfory(fPXgetMMforY(mHeight / 2)-gridHeigh*i),
					mWidth, fMMgetPxfory(fPXgetMMforY(mHeight / 2)-gridHeigh*i),
					mPaint);
			lineIndex++;
		}

		lineIndex = 0;
		for (float i = 0; i <= cnt; i+=0.2)
		{
			setColor(lineIndex);
			
			canvas.drawLine(0, fMMgetPxfory(fPXgetMMforY(mHeight / 2)+gridHeigh*i),
					mWidth, fMMgetPxfory(fPXgetMMforY(mHeight / 2)+gridHeigh*i),
					mPaint);
			lineIndex++;
		}
		drawScale(canvas);
	}
	
	private void setColor(int i)
	{
		// Index 0 and every fifth line after it mark whole divisions, which are drawn heavier and
		// in red.
		if (i % 5 == 0)	
		{
			mPaint.setStrokeWidth(1.25f);
			mPaint.setColor(Color.rgb(232, 116, 116));
		}
		else
		{
			mPaint.setStrokeWidth(1.0f);
			mPaint.setColor(Color.rgb(250, 230, 213));
		}
	}
	
	public void setDrawScale(boolean b)	
	{
		this.isDrawScale = b;
	}
	
	private void drawScale(Canvas canvas)
	{
		// gridHeigh is in mm, so grids of a millimetre or less skip the scale bar.
		if (gridHeigh<=1.0f)
		{
			return;
		}
		if (isDrawScale == false)
		{
			return;
		}
		// The scale bar is sized in pixels: with mHeight 700 and gridCnt 14, gridH = 50, and gain
		// 2 gives h = 50. That draws ticks 25 px wide at y 300 and 400, joined by a vertical line
		// at x 12.
		int gridH = mHeight/gridCnt;
		mPaint.setColor(Color.BLUE);
		mPaint.setStrokeWidth(1f*dm.density);
		
		float h = gain*gridH/2;
		
		canvas.drawLine(0, mHeight/2 - h, gridH/2, mHeight/2-h, mPaint);
		canvas.drawLine(0, mHeight/2 + h, gridH/2, mHeight/2+h, mPaint);
		
		canvas.drawLine(gridH/4, mHeight/2-h, gridH/4, mHeight/2 + h, mPaint);
		
		
	}
	
	
	public float getGain()
	{
		return gain;
	}

	public void setGain(float gain)
	{
		// A gain of 0 would give a bar of zero height, so it becomes 0.5; postInvalidate schedules
		// the redraw and may be called off the UI thread.
		gain = (gain==0)?0.5f:gain;
		this.gain = gain;
		postInvalidate();
	}
	
	
	/**
    * @desc 将毫米转为像素(X方向)
    *
    * @return      float
    */
    public static  float fMMgetPxforX(float x)
    {
        // Divides by mm per pixel, the inverse of fPXgetMMforX; both conversions rely on
        // initScreen having set the factor.
        return x/xPX2MMUnit;
    }

    
   /**
    * @desc 将像素转为毫米(X方向)
    *
    * @return      float
    */
    public static float fPXgetMMforX(int x)
    {
        return x*xPX2MMUnit;
    }
    
    /**
     * @desc 将毫米转为像素(Y方向)
     *
     * @return      float
     */
     public static  float fMMgetPxfory(float y)
     {
         return y/yPX2MMUnit;
     }

     
    /**
     * @desc 将像素转为毫米(Y方向)
     *
     * @return      float
     */
     public static  float fPXgetMMforY(int y)
     {
         return y*yPX2MMUnit;
     }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
    	super.onSizeChanged(w, h, oldw, oldh);
    	
    	setViewHeight(w, h);
    	
    }
    
    /**
     * Resets gridCnt to 14 and recomputes gridHeigh from the width, replacing anything set earlier
     * through setGridCnt or setGridHeigh.
     */
    public void setViewHeight(int w,int h)
    {
		width = fPXgetMMforX(w);
		height = fPXgetMMforY(h);
		
		mHeight = h;
		mWidth = w;

		gridCnt = 14;
		gridHeigh = width / gridCnt;
		
		postInvalidate();
    }

	public int getGridCnt()
	{
		return gridCnt;
	}

	/**
	 * Writes the shared static without requesting a redraw; the next size change overwrites it.
	 */
	public void setGridCnt(int gridCnt)
	{
		BackGrid.gridCnt = gridCnt;
	}

	public float getGridHeigh()
	{
		return gridHeigh;
	}

	public void setGridHeigh(float gridHeigh)
	{
		BackGrid.gridHeigh = gridHeigh;
	}
	
	

}
