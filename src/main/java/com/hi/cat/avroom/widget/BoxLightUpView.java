/*
 * Draws a bent progress track of eight fixed vertices and lights it up as a progress value grows.
 * The constructor builds the paints and computes the vertices once from a fixed design size.
 * setInitProgress supplies seven cumulative thresholds, one per segment. setProgressing maps a
 * value to the segment it falls on and calls invalidate. onDraw strokes the whole track twice as a
 * border and a body, then drawProgress overlays the lit part and a short gradient highlight at its
 * tip.
 */
package com.hi.cat.avroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hi.papa.views.R;

/**
 * @describe 宝箱进度条
 */
public class BoxLightUpView extends View {
    /**
     * gradientPaint never gets a colour; its colour comes only from the shader that drawProgress
     * sets on every draw.
     */
    private Paint outerPaint, innerPaint, progressPaint, gradientPaint;
    private LinearGradient gradient;
    /**
     * progressSteps are cumulative upper bounds, entry i ending segment points[i]→points[i+1], and
     * maxProgress is kept equal to the last entry.
     */
    private int maxProgress = 700;
    private int[] progressSteps = {100,200, 300, 400, 500, 600,700};
    /**
     * stage is the index 0..6 of the segment holding the progress end; only setProgressing sets it
     * and drawProgress switches on it.
     */
    private int progress = 0;
    private int stage = 0;
    /**
     * These hold what onMeasure passes to setMeasuredDimension; the vertex coordinates do not
     * depend on them.
     */
    private int measuredWidth = 0;
    private int measuredHeight = 0;

    /**
     * The outer stroke is 2dp wider than the inner one, so drawing inner over outer leaves a 1dp
     * border on each side.
     */
    private float outerStrokeWidth = getResources().getDimension(R.dimen.dp_8);
    private float innerStrokeWidth = getResources().getDimension(R.dimen.dp_6);
    private int outerColor = Color.parseColor("#2832A6");
    private int innerColor = Color.parseColor("#0B0053");
    private int progressColor = Color.parseColor("#FF1885FF");
    /**
     * The highlight stays at the first blue for the first 30% of its length, then blends to cyan
     * at the progress tip.
     */
    private int[] gradientColors = new int[]{Color.parseColor("#FF1885FF"), Color.parseColor("#FF1885FF"), Color.parseColor("#FF00FFF6")};
    private float[] gradientPositions = {0f, 0.3f, 1f};
    /**
     * points holds the eight track vertices; path is one reused buffer shared by onDraw and
     * drawProgress.
     */
    private Point[] points = new Point[8];
    private Path path = new Path();

    public BoxLightUpView(Context context) {
        this(context, null);
    }

    public BoxLightUpView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Paints are built before the points are computed, and the points use the dp_234 and dp_311
     * dimensions rather than the measured size, so the track keeps its shape whatever the layout
     * gives.
     */
    public BoxLightUpView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
        updatePoints((int) getResources().getDimension(R.dimen.dp_234), (int) getResources().getDimension(R.dimen.dp_311));
    }


    /**
     * Every paint strokes with round caps and joins so segment corners look continuous;
     * progressPaint uses the inner width so the lit part exactly covers the inner track.
     */
    private void initPaints(Context context) {
        outerPaint = new Paint();
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setAntiAlias(true);
        outerPaint.setDither(true);
        outerPaint.setStrokeCap(Paint.Cap.ROUND);
        outerPaint.setStrokeJoin(Paint.Join.ROUND);
        outerPaint.setColor(outerColor);
        outerPaint.setStrokeWidth(outerStrokeWidth);

        innerPaint = new Paint();
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setAntiAlias(true);
        innerPaint.setDither(true);
        innerPaint.setStrokeJoin(Paint.Join.ROUND);
        innerPaint.setStrokeCap(Paint.Cap.ROUND);
        innerPaint.setColor(innerColor);
        innerPaint.setStrokeWidth(innerStrokeWidth);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(innerStrokeWidth);

        gradientPaint = new Paint();
        gradientPaint.setStyle(Paint.Style.STROKE);
        gradientPaint.setAntiAlias(true);
        gradientPaint.setDither(true);
        gradientPaint.setStrokeCap(Paint.Cap.ROUND);
        gradientPaint.setStrokeWidth(innerStrokeWidth);

    }

    /**
     * Returns the live array rather than a copy, so moving any of its Points changes the next
     * onDraw.
     */
    public Point[] getPoint() {
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The reset is required because drawProgress leaves its partial path in this shared object
        // after each draw.
        path.reset();
        path.moveTo(points[0].x, points[0].y);
        path.lineTo(points[1].x, points[1].y);
        path.lineTo(points[2].x, points[2].y);
        path.lineTo(points[3].x, points[3].y);
        path.lineTo(points[4].x, points[4].y);
        path.lineTo(points[5].x, points[5].y);
        path.lineTo(points[6].x, points[6].y);
        path.lineTo(points[7].x, points[7].y);
        // Order matters: outer first, inner on top to form the border, and progress last so it
        // covers the inner body.
        canvas.drawPath(path, outerPaint);
        canvas.drawPath(path, innerPaint);
        drawProgress(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes the given size for EXACTLY or AT_MOST and becomes 0 when UNSPECIFIED; height
        // uses dp_117 unless EXACTLY, so a wrap_content height under an AT_MOST parent gets
        // dp_117.
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        measuredWidth = modeWidth == MeasureSpec.EXACTLY || modeWidth == MeasureSpec.AT_MOST ? widthSize : 0;
        measuredHeight = modeHeight == MeasureSpec.AT_MOST || modeHeight == MeasureSpec.UNSPECIFIED ? (int) getResources().getDimension(R.dimen.dp_117) : heightSize;

        setMeasuredDimension(measuredWidth, measuredHeight);

    }

    /**
     * Only arrays of exactly seven entries are accepted; any other length is ignored and the
     * previous steps stay. The array is kept by reference, so later edits by the caller affect the
     * view. Neither stage is recomputed nor a redraw requested, so call this before
     * setProgressing.
     */
    public void setInitProgress(int[] progressList){
        if(progressList.length==7){
            this.progressSteps=progressList;
            this.maxProgress = progressList[6];
            return;
        }
    }

    /**
     * stage becomes the first index whose step is at least the progress, which assumes ascending
     * steps. With the defaults, 250 gives 2, 300 gives 2, 301 gives 3, and 700 or more gives 6.
     */
    public void setProgressing(int progress) {
        this.progress = progress;
        if (this.progress < maxProgress) {
            for (int i = 0; i < progressSteps.length; i++) {
                if (this.progress <= progressSteps[i]) {
                    this.stage = i;
                    break;
                }
            }
        } else {
            this.stage = progressSteps.length - 1;
        }
        invalidate();
    }

    //路径各顶点：y 按 w 的比例，x 按 h 的比例
    private void updatePoints(int w, int h) {
        Point p0 = points[0];
        p0 = p0 == null ? new Point() : p0;
        p0.y = (int) (w * (204.f / 234.f));
        p0.x = (int) (h * (56.f / 311.f));
        points[0] = p0;
        Point p1 = points[1];
        p1 = p1 == null ? new Point() : p1;
        p1.y = (int) (w * (176.f / 234.f));
        p1.x = (int) (h * (90.f / 311.f));
        points[1] = p1;
        Point p2 = points[2];
        p2 = p2 == null ? new Point() : p2;
        p2.y = (int) (w * (146.f / 234.f));
        p2.x = (int) (h * (21.f / 311.f));
        points[2] = p2;
        Point p3 = points[3];
        p3 = p3 == null ? new Point() : p3;
        p3.y = (int) (w * (62.f / 234.f));
        p3.x = (int) (h * (34.f / 311.f));
        points[3] = p3;
        Point p4 = points[4];
        p4 = p4 == null ? new Point() : p4;
        p4.y = (int) (w * (32.f / 234.f));
        p4.x = (int) (h * (116.f / 311.f));
        points[4] = p4;
        Point p5 = points[5];
        p5 = p5 == null ? new Point() : p5;
        p5.y = (int) (w * (128.f / 234.f));
        p5.x = (int) (h * (164.f / 311.f));
        points[5] = p5;
        Point p6 = points[6];
        p6 = p6 == null ? new Point() : p6;
        p6.y = (int) (w * (78.f / 234.f));
        p6.x = (int) (h * (258.f / 311.f));
        points[6] = p6;
        Point p7 = points[7];
        p7 = p7 == null ? new Point() : p7;
        p7.y = (int) (w * (206.f / 234.f));
        p7.x = (int) (h * (282.f / 311.f));
        points[7] = p7;
    }

    /**
     * Stage k lights points[0] through points[k] fully and then part of segment
     * points[k]→points[k+1], split into k+3 equal parts: 3 for stage 0 up to 9 for stage 6. A
     * progress of 0 returns early and leaves only the bare track.
     */
    private void drawProgress(Canvas canvas) {
        if (this.progress == 0) {
            return;
        }
        path.reset();
        int sX = 0, sY = 0, eX = 0, eY = 0;
        //当前所在段按进度分若干份，终点取到已达到的那一份，并画一段渐变高光
        switch (this.stage) {
            case 0:
                // d0 is the vertical height of one part. With default steps and progress 50:
                // 50/(100/3)=1.5, ceil gives 2, so the end sits 2/3 of the way from p0 to p1.
                // Rounding up lights a whole part as soon as progress enters it.
                double d0 = Math.abs(points[1].y - points[0].y) / 3f;
                if (progress == progressSteps[0]) {
                    eX = points[1].x;
                    eY = points[1].y;
                } else {
                    int by = (int) Math.ceil(((double) progress / (progressSteps[0] / 3f)));
                    eX = points[0].x + (int) ((points[1].x - points[0].x) * by / 3f);
                    eY = points[0].y + (int) ((points[1].y - points[0].y) * by / 3f);
                }
                path.moveTo(points[0].x, points[0].y);
                path.lineTo(eX, eY);
                canvas.drawPath(path, progressPaint);
                // The highlight starts one part's height d back along the travelled line, shifted
                // horizontally by the same slope. p0→p1 runs right and up (y 204→176 of 234), so x
                // is reduced and y increased.
                sX = eX - 1 * (int) (Math.abs(eX - points[0].x) * d0 / Math.abs(eY - points[0].y));
                sY = (int) (eY - d0 * -1);
                break;
            case 1:
                double d1 = Math.abs(points[2].y - points[1].y) / 4f;
                if (progress == progressSteps[1]) {
                    eX = points[2].x;
                    eY = points[2].y;
                } else {
                    // Progress is measured from the previous step: progress 150 gives
                    // 50/(100/4)=2, ceil 2, which is halfway from p1 to p2.
                    int by = (int) Math.ceil((double) (progress - progressSteps[0]) / ((progressSteps[1] - progressSteps[0]) / 4f));
                    eX = points[1].x - (int) ((points[1].x - points[2].x) * by / 4f);
                    eY = points[1].y - (int) ((points[1].y - points[2].y) * by / 4f);
                }
                path.moveTo(points[0].x, points[0].y);
                path.lineTo(points[1].x, points[1].y);
                path.lineTo(eX, eY);
                canvas.drawPath(path, progressPaint);
                // Segment p1→p2 runs left (x 90→21 of 311), so here the horizontal offset is
                // added, not subtracted, to step back toward p1.
                sX = eX - -1 * (int) (Math.abs(eX - points[1].x) * d1 / Math.abs(eY - points[1].y));
                sY = (int) (eY - d1 * -1);
                break;
            case 2:
                double d2 = Math.abs(points[3].y - points[2].y) / 5f;
                if (progress == progressSteps[2]) {
                    eX = points[3].x;
                    eY = points[3].y;
                } else {
                    // Example: progress 250 gives 50/(100/5)=2.5, ceil 3, so the end is 3/5 along
                    // p2→p3.
                    int by = (int) Math.ceil((double) (progress - progressSteps[1]) / ((progressSteps[2] - progressSteps[1]) / 5f));
                    eX = points[2].x + (int) ((points[3].x - points[2].x) * by / 5f);
                    eY = points[2].y + (int) ((points[3].y - points[2].y) * by / 5f);
                }
                path.moveTo(points[0].x, points[0].y);
                path.lineTo(points[1].x, points[1].y);
                path.lineTo(points[2].x, points[2].y);
                path.lineTo(eX, eY);
                canvas.drawPath(path, progressPaint);
                sX = eX - 1 * (int) (Math.abs(eX - points[2].x) * d2 / Math.abs(eY - points[2].y));
                sY = (int) (eY - d2 * -1);
                break;
            case 3:
                double d3 = Math.abs(points[4].y - points[3].y) / 6f;
                if (progress == progressSteps[3]) {
                    eX = points[4].x;
                    eY = points[4].y;
                } else {
                    int by = (int) Math.ceil((double) (progress - progressSteps[2]) / ((progressSteps[3] - progressSteps[2]) / 6f));
                    eX = points[3].x + (int) ((points[4].x - points[3].x) * by / 6f);
                    eY = points[3].y + (int) ((points[4].y - points[3].y) * by / 6f);
                }
                path.moveTo(points[0].x, points[0].y);
                path.lineTo(points[1].x, points[1].y);
                path.lineTo(points[2].x, points[2].y);
                path.lineTo(points[3].x, points[3].y);
                path.lineTo(eX, eY);
                canvas.drawPath(path, progressPaint);
                sX = eX - 1 * (int) (Math.abs(eX - points[3].x) * d3 / Math.abs(eY - points[3].y));
                sY = (int) (eY - d3 * -1);
                break;
            case 4:
                double d4 = Math.abs(points[5].y - points[4].y) / 7f;
                if (progress == progressSteps[4]) {
                    eX = points[5].x;
                    eY = points[5].y;
                } else {
                    int by = (int) Math.ceil((double) (progress - progressSteps[3]) / ((progressSteps[4] - progressSteps[3]) / 7f));
                    eX = points[4].x + (int) ((points[5].x - points[4].x) * by / 7f);
                    eY = points[4].y + (int) ((points[5].y - points[4].y) * by / 7f);
                }
                path.moveTo(points[0].x, points[0].y);
                path.lineTo(points[1].x, points[1].y);
                path.lineTo(points[2].x, points[2].y);
                path.lineTo(points[3].x, points[3].y);
                path.lineTo(points[4].x, points[4].y);
                path.lineTo(eX, eY);
                canvas.drawPath(path, progressPaint);
                sX = eX - 1 * (int) (Math.abs(eX - points[4].x) * d4 / Math.abs(eY - points[4].y));
                // This segment runs downward (y 32→128 of 234), so the highlight start is d above
                // the end (eY − d), unlike the upward segments.
                sY = (int) (eY - d4 * 1);
                break;
            case 5:
                double d5 = Math.abs(points[6].y - points[5].y) / 8f;
                if (progress == progressSteps[5]) {
                    eX = points[6].x;
                    eY = points[6].y;
                } else {
                    int by = (int) Math.ceil((double) (progress - progressSteps[4]) / ((progressSteps[5] - progressSteps[4]) / 8f));
                    eX = points[5].x + (int) ((points[6].x - points[5].x) * by / 8f);
                    eY = points[5].y + (int) ((points[6].y - points[5].y) * by / 8f);
                }
                path.moveTo(points[0].x, points[0].y);
                path.lineTo(points[1].x, points[1].y);
                path.lineTo(points[2].x, points[2].y);
                path.lineTo(points[3].x, points[3].y);
                path.lineTo(points[4].x, points[4].y);
                path.lineTo(points[5].x, points[5].y);
                path.lineTo(eX, eY);
                canvas.drawPath(path, progressPaint);
                sX = eX - 1 * (int) (Math.abs(eX - points[5].x) * d5 / Math.abs(eY - points[5].y));
                // p5→p6 runs upward (y 128→78), so the start lies below the end (eY + d).
                sY = (int) (eY - d5 * -1);
                break;
            case 6:
                double d6 = Math.abs(points[7].y - points[6].y) / 9f;
                // The last stage uses >= so any value at or past the final step, which
                // setProgressing also puts in stage 6, ends exactly on p7.
                if (progress >= progressSteps[6]) {
                    eX = points[7].x;
                    eY = points[7].y;
                } else {
                    int by = (int) Math.ceil((double) (progress - progressSteps[5]) / ((progressSteps[6] - progressSteps[5]) / 9f));
                    eX = points[6].x + (int) ((points[7].x - points[6].x) * by / 9f);
                    eY = points[6].y + (int) ((points[7].y - points[6].y) * by / 9f);
                }
                path.moveTo(points[0].x, points[0].y);
                path.lineTo(points[1].x, points[1].y);
                path.lineTo(points[2].x, points[2].y);
                path.lineTo(points[3].x, points[3].y);
                path.lineTo(points[4].x, points[4].y);
                path.lineTo(points[5].x, points[5].y);
                path.lineTo(points[6].x, points[6].y);
                path.lineTo(eX, eY);
                canvas.drawPath(path, progressPaint);
                sX = eX - 1 * (int) (Math.abs(eX - points[6].x) * d6 / Math.abs(eY - points[6].y));
                // p6→p7 runs downward (y 78→206), so the start lies d above the end.
                sY = (int) (eY - d6 * 1);
                break;
        }
        //渲染颜色
        gradient = new LinearGradient(sX, sY, eX, eY, gradientColors, gradientPositions, Shader.TileMode.MIRROR);
        gradientPaint.setShader(gradient);
        canvas.drawLine(sX, sY, eX, eY, gradientPaint);
    }

}
