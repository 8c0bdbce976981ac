/*
 * Shows an image cropped to a circle with an optional ring border. Setting an image turns the
 * drawable into a Bitmap, and setup() builds a clamped BitmapShader, the paints and both radii
 * from the view size. updateShaderMatrix() then scales and centres the bitmap like CENTER_CROP,
 * and onDraw paints a shader-filled circle plus the stroked border. setup() runs again whenever
 * the image, size, border width or overlay flag changes.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像
 */
public class HeadImageView extends ImageView {
	private final RectF drawableRect = new RectF();
	private final RectF viewRect = new RectF();

	private final Matrix shaderMatrix = new Matrix();
	private final Paint bitmapPaint = new Paint();
	private final Paint borderPaint = new Paint();

	/**
	 * The border color and width start from the defaults declared below.
	 */
	private int borderColor = DEFAULT_BORDER_COLOR;
	private int borderWidth = DEFAULT_BORDER_WIDTH;

	private Bitmap bitmap;
	private BitmapShader bitmapShader;
	private int bitmapHeight;
	private int bitmapWidth;

	private float circleRadius;
	private float borderRadius;

	private ColorFilter colorFilter;

	/**
	 * False while ImageView's constructor runs, because the image setters can be called from it
	 * before init(). setup() then only sets setupPending, and init() runs the deferred setup.
	 */
	private boolean ready;
	private boolean setupPending;
	private boolean borderOverlay;

	private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;

	private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
	private static final int COLORDRAWABLE_DIMENSION = 2;

	private static final int DEFAULT_BORDER_WIDTH = 0;
	private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
	private static final boolean DEFAULT_BORDER_OVERLAY = false;

	public HeadImageView(Context context) {
		super(context);
		init();
	}

	public HeadImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HeadImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();

	}

	private void init() {
		// Calls the superclass directly, because this class's setScaleType override only rejects
		// other types and sets nothing.
		super.setScaleType(SCALE_TYPE);
		ready = true;

		if (this.setupPending) {
			setup();
			setupPending = false;
		}
	}

	@Override
	public ScaleType getScaleType() {
		return SCALE_TYPE;
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// Only CENTER_CROP is accepted, because the shader matrix always crops to fill the circle.
		// Any other type throws.
		if (scaleType != SCALE_TYPE) {
			throw new IllegalArgumentException(String.format(
					"ScaleType %s not supported.", scaleType));
		}
	}

	@Override
	public void setAdjustViewBounds(boolean adjustViewBounds) {
		if (adjustViewBounds) {
			throw new IllegalArgumentException(
					"adjustViewBounds not supported.");
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() == null) {
			return;
		}
		// The bitmap is painted through the shader, not by ImageView, so only the circle area
		// shows. The border is drawn only when its width is not zero.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, this.circleRadius,
				bitmapPaint);
		if (this.borderWidth != 0)
			canvas.drawCircle(getWidth() / 2, getHeight() / 2,
					this.borderRadius, this.borderPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setup();
	}

	public int getBorderColor() {
		return this.borderColor;
	}

	public void setBorderColor(int borderColor) {
		if (borderColor == this.borderColor)
			return;

		this.borderColor = borderColor;
		// A colour change needs no new geometry, so only the paint is updated and the view
		// redrawn.
		this.borderPaint.setColor(this.borderColor);
		invalidate();
	}

	public int getBorderWidth() {
		return this.borderWidth;
	}

	public void setBorderWidth(int borderWidth) {
		if (borderWidth == this.borderWidth)
			return;

		this.borderWidth = borderWidth;
		// The width changes both radii and the image inset, so the geometry is rebuilt.
		setup();
	}

	public boolean isBorderOverlay() {
		return this.borderOverlay;
	}

	public void setBorderOverlay(boolean borderOverlay) {
		if (borderOverlay == this.borderOverlay)
			return;

		this.borderOverlay = borderOverlay;
		setup();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		this.bitmap = bm;
		setup();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Every image setter keeps a Bitmap copy for the shader and rebuilds it. A null drawable
		// leaves bitmap null, and setup() then stops early.
		this.bitmap = getBitmapFromDrawable(drawable);
		setup();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		this.bitmap = getBitmapFromDrawable(getDrawable());
		setup();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		if (cf == this.colorFilter)
			return;

		this.colorFilter = cf;
		// The filter goes on bitmapPaint, the paint that actually draws the image.
		this.bitmapPaint.setColorFilter(this.colorFilter);
		invalidate();
	}

	private Bitmap getBitmapFromDrawable(Drawable drawable) {
		Bitmap bitmap;

		if (drawable == null) {
			bitmap = null;
		} else if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			try {
				if (drawable instanceof ColorDrawable) {
					// A ColorDrawable has no intrinsic size, so it is drawn into a 2x2 bitmap.
					// Once stretched by the shader, this fills the circle with the colour.
					bitmap = Bitmap.createBitmap(COLORDRAWABLE_DIMENSION,
							COLORDRAWABLE_DIMENSION, BITMAP_CONFIG);
				} else {
					bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight(), BITMAP_CONFIG);
				}

				Canvas canvas = new Canvas(bitmap);
				drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				drawable.draw(canvas);
			} catch (OutOfMemoryError e) {
				// If the bitmap cannot be allocated, the method returns null and no image is
				// drawn.
				bitmap = null;
			}
		}

		return bitmap;
	}

	private void setup() {
		if (!this.ready) {
			this.setupPending = true;
			return;
		}

		if (this.bitmap == null) {
			return;
		}

		this.bitmapShader = new BitmapShader(this.bitmap,
				Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		this.bitmapPaint.setAntiAlias(true);
		this.bitmapPaint.setShader(this.bitmapShader);

		this.borderPaint.setStyle(Paint.Style.STROKE);
		this.borderPaint.setAntiAlias(true);
		this.borderPaint.setColor(this.borderColor);
		this.borderPaint.setStrokeWidth(this.borderWidth);

		this.bitmapHeight = this.bitmap.getHeight();
		this.bitmapWidth = this.bitmap.getWidth();

		this.viewRect.set(0.0F, 0.0F, getWidth(), getHeight());

		// The stroke is centred on its radius, so half its width is taken off. For a 100x80 view
		// with a 4px border, borderRadius is min(38, 48) = 38, and the ring spans 36 to 40,
		// touching the short edges.
		this.borderRadius = Math.min(
				(this.viewRect.height() - this.borderWidth) / 2.0F,
				(this.viewRect.width() - this.borderWidth) / 2.0F);

		this.drawableRect.set(this.viewRect);
		if (!this.borderOverlay)
			this.drawableRect.inset(this.borderWidth, this.borderWidth);

		this.circleRadius = Math.min(this.drawableRect.height() / 2.0F,
				this.drawableRect.width() / 2.0F);

		updateShaderMatrix();
		invalidate();
	}

	private void updateShaderMatrix() {
		float scale;
		float dx = 0.0F;
		float dy = 0.0F;

		this.shaderMatrix.set(null);

		// Compares aspect ratios by cross-multiplying. A relatively wider bitmap is scaled to the
		// rect height and shifted left by half its overflow; otherwise it is scaled to the width
		// and shifted up.
		if (this.bitmapWidth * this.drawableRect.height() > this.drawableRect
				.width()
				* this.bitmapHeight) {
			scale = this.drawableRect.height() / this.bitmapHeight;
			dx = (this.drawableRect.width() - this.bitmapWidth * scale) * 0.5F;
		} else {
			scale = this.drawableRect.width() / this.bitmapWidth;
			dy = (this.drawableRect.height() - this.bitmapHeight * scale) * 0.5F;
		}

		this.shaderMatrix.setScale(scale, scale);
		// Adding 0.5 before the int cast snaps offsets to whole pixels. A 200x100 bitmap in a
		// 92x72 rect at left 4 scales by 0.72 to 144 wide, so dx = -26, and the x translation
		// becomes -25 + 4 = -21.
		this.shaderMatrix
				.postTranslate((int) (dx + 0.5F) + this.drawableRect.left,
						(int) (dy + 0.5F) + this.drawableRect.top);

		this.bitmapShader.setLocalMatrix(this.shaderMatrix);
	}
}
