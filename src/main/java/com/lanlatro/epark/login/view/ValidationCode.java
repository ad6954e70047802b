/*
 * Draws a random numeric code as coloured, slightly rotated digits over optional noise points and
 * a curved line. A code is generated at construction and again on each click. generateCode sets
 * needsRefresh, and the next onDraw then re-rolls the noise, the paint colours and the per-digit
 * styles. Those styles are cached in charStyles, so later redraws without a new code look the
 * same. getCodeString exposes the current code for comparison with user input, and the default
 * size comes from the measured width of the first code.
 */
package com.lanlatro.epark.login.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lanlatro.epark.pub.shangrao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ValidationCode extends View {
    /**
     * Captured in generateNoise only, on a refreshing draw, and then used for the rotation pivot
     * and the text baseline.
     */
    private int viewHeight;
    private int viewWidth;
    /**
     * Measured once from the initial code in initPaints and not remeasured on click; it drives
     * both the default size and the spacing of the digits.
     */
    private float textWidth;
    private float textSize;

    private int codeLength;
    private String code;
    /**
     * Set by generateCode and cleared after the digit loop in onDraw.
     */
    private boolean needsRefresh;

    private Paint pointPaint;
    private ArrayList<PointF> noisePoints = new ArrayList<>();
    private Random random = new Random();
    private Paint pathPaint;
    private ArrayList<Path> mixPaths = new ArrayList<>();
    private boolean mixPath = true;
    private boolean mixPoint = true;
    private Paint textPaint;
    /**
     * Holds one entry per digit, in the same order as code, and is rebuilt only on a refreshing
     * draw.
     */
    private List<CharStyle> charStyles = new ArrayList<>();

    public ValidationCode(Context context) {
        this(context, null);
    }

    public ValidationCode(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValidationCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by index: 0 is the code length (default 6), 1 is the text size.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndentifyingCode);

        codeLength = a.getInteger(0, 6);
        // The fallback chain ends at 20sp converted to pixels with the display metrics.
        textSize = a.getDimension(1, a.getDimensionPixelSize(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics())));

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsRefresh) {
            generateNoise();
            // Noise points are drawn at half alpha (128 of 255); each colour channel is
            // nextInt(200)+20, so it lies in 20..219.
            int x = 128;
            pointPaint.setARGB(x, random.nextInt(200) + 20, random.nextInt(200) + 20, random.nextInt(200) + 20);
            pathPaint.setARGB(255, random.nextInt(200) + 20, random.nextInt(200) + 20, random.nextInt(200) + 20);
            // Cleared so that the loop below adds exactly one style per digit.
            charStyles.clear();
        }
        //画验证码
        int length = code.length();
        // Each digit gets an equal slot of the measured width: with textWidth 120 and 6 digits,
        // itemW is 20, so digit 2 is drawn at x = 2*20+10 = 50.
        float itemW = textWidth / length;
        for (int i = 0; i < length; i++) {
            if (needsRefresh) {
                // The magnitude is 0..14 and is negated about half the time, giving a rotation
                // between -14 and 14 degrees.
                int i1 = random.nextInt(15);
                if (random.nextInt(2) != 1) {
                    i1 *= -1;
                }
                charStyles.add(new CharStyle(255, random.nextInt(200) + 20, random.nextInt(200) + 20, random.nextInt(200) + 20, i1));
            }
            // save and restore bracket each rotation so that it does not add up across digits;
            // every digit rotates around the view centre.
            canvas.save();
            CharStyle c = charStyles.get(i);
            canvas.rotate(c.rotation, viewWidth / 2, viewHeight / 2);
            textPaint.setARGB(c.alpha, c.red, c.green, c.blue);
            canvas.drawText(String.valueOf(code.charAt(i)), i * itemW * 1.0f + 10, viewHeight * 2 / 3f, textPaint);
            canvas.restore();
        }
        needsRefresh = false;
        for (PointF point : noisePoints) {
            canvas.drawPoint(point.x, point.y, pointPaint);
        }
//        画路径
        for (Path path : mixPaths) {
            canvas.drawPath(path, pathPaint);
        }

        canvas.save();
    }


    /**
     * 生成噪点
     */
    private void generateNoise() {
        // The size is read at draw time, after layout. Random.nextInt rejects a bound that is not
        // positive, so the noise points need a non-zero width and height, and the path needs both
        // to be at least 3.
        viewHeight = getHeight();
        viewWidth = getWidth();

        // 生成点
        noisePoints.clear();

        if (mixPoint) {
            int maxPoins = 20;
            for (int i = 0; i < maxPoins; i++) {
                // Points are offset by 10, so x lies in 10..viewWidth+9.
                PointF point = new PointF(random.nextInt(viewWidth) + 10, random.nextInt(viewHeight) + 10);
                noisePoints.add(point);
            }
        }
        mixPaths.clear();
        if (mixPath) {
            int num = 1;
            for (int i = 0; i < num; i++) {
                Path path = new Path();
                // The path starts in the upper-left third and ends in the lower-right half: for
                // 300x90, x is 10..109, y is 10..39, x1 is 140..289 and y1 is 35..79.
                int x = random.nextInt(viewWidth / 3) + 10;
                int y = random.nextInt(viewHeight / 3) + 10;
                int x1 = random.nextInt(viewWidth / 2) + viewWidth / 2 - 10;
                int y1 = random.nextInt(viewHeight / 2) + viewHeight / 2 - 10;
                path.moveTo(x, y);
                // The control point is half the span measured from the origin, not the midpoint:
                // x=50 and x1=250 give coreX=100.
                int coreX = Math.abs(x1 - x) / 2;
                int coreY = Math.abs(y1 - y) / 2;
                path.quadTo(coreX, coreY, x1, y1);
                mixPaths.add(path);
            }
        }

    }


    private void initPaints() {
        // The first code must exist before textWidth is measured from it below.
        code = generateCode(codeLength);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking regenerates the code, which sets needsRefresh, and invalidate makes
                // onDraw re-roll the noise and styles.
                code = generateCode(codeLength);
                invalidate();
            }
        });
        textPaint = new Paint();
        textPaint.setStrokeWidth(3);
        textPaint.setTextSize(textSize);

        pointPaint = new Paint();
        pointPaint.setStrokeWidth(6);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);

        pathPaint = new Paint();
        pathPaint.setStrokeWidth(5);
        pathPaint.setColor(Color.GRAY);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);

        textWidth = textPaint.measureText(code);
    }


    /**
     * 生成一个随机指定长度验证码字符串
     *
     * @return 验证码字符串
     */
    public String generateCode(int length) {
        // Any call sets the refresh flag, even when the returned code is not stored.
        needsRefresh = true;
        String code = "";

        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // Each character is a digit from 0 to 9, so leading zeros can appear, e.g. "045210".
            code += String.valueOf(random.nextInt(10));
        }
        return code;
    }


    /**
     * Determines the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // The default is 10% wider than the text: textWidth 120 gives 132. EXACTLY takes the
        // parent's size, AT_MOST caps the default at it, and UNSPECIFIED uses the default.
        int defalutW = (int) (textWidth * 1.1f);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defalutW, specSize);
        } else {
            result = defalutW;
        }
        return result;
    }


    /**
     * Determines the height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // The default height is textWidth/1.3: 120 gives 92.
        int defalutH = (int) (textWidth / 1.3f);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defalutH, specSize);
        } else {
            result = defalutH;
        }
        return result;
    }

    /**
     * Stores one digit's ARGB colour and rotation in degrees, so redraws without a new code reuse
     * them.
     */
    private class CharStyle {
        public int alpha;
        public int red;
        public int green;
        public int blue;

        public int rotation;

        public CharStyle(int alpha, int red, int green, int blue, int rotation) {
            this.alpha = alpha;
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.rotation = rotation;
        }
    }


    /**
     * 获取验证码字符串
     *
     * @return 验证码字符串
     */
    public String getCodeString() {
        return code;
    }


    /**
     * 是否需要混淆路径
     */
    public void setMixPath(boolean mixPath) {
        // This does not invalidate, so it applies at the next refreshing draw.
        this.mixPath = mixPath;
    }

    /**
     * 是否需要混淆点
     */
    public void setMixPoint(boolean mixPoint) {
        this.mixPoint = mixPoint;
    }

}
