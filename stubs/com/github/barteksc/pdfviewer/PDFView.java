// Stand-in for the PDF viewer library: a View that shows one page of a PDF file at a time with the platform's
// PdfRenderer; a fling (sideways or up/down, as configured) turns the page, a double tap zooms 2x.
// Password-protected files and annotations are not supported; a file that cannot be opened shows a message.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;

public class PDFView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final GestureDetector gestures;
    private PdfRenderer renderer;
    private ParcelFileDescriptor fd;
    private Bitmap bitmap;
    private int page;
    private boolean swipe = true;
    private boolean horizontal;
    private boolean doubletap = true;
    private boolean zoomed;
    private String message;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(Color.GRAY);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (!swipe || renderer == null) {
                    return false;
                }
                float v = horizontal ? vx : vy;
                // Each fling moves exactly one page, clamped in showPage; the library instead lays
                // all pages out one after another in a single scrollable strip.
                showPage(page + (v < 0 ? 1 : -1));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubletap) {
                    return false;
                }
                // This stub toggles a fixed 2x zoom about the view's centre; on a double tap the
                // library zooms around the tapped point, steps up to its mid and then max zoom,
                // and then resets.
                zoomed = !zoomed;
                invalidate();
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void open(Configurator c) {
        close();
        swipe = c.swipe;
        horizontal = c.horizontal;
        doubletap = c.doubletap;
        zoomed = false;
        message = null;
        try {
            // The file is opened on the calling thread during load(); the library decodes the
            // document in the background.
            fd = ParcelFileDescriptor.open(c.file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            showPage(c.defaultPage);
        } catch (IOException | RuntimeException e) {
            close();
            message = "无法打开PDF文件";
            invalidate();
        }
    }

    private void showPage(int index) {
        if (renderer == null || renderer.getPageCount() == 0) {
            return;
        }
        page = Math.max(0, Math.min(renderer.getPageCount() - 1, index));
        bitmap = null;
        invalidate();
    }

    private void render() {
        PdfRenderer.Page p = renderer.openPage(page);
        try {
            float scale = (float) getWidth() / p.getWidth();
            Bitmap b = Bitmap.createBitmap(getWidth(), Math.max(1, (int) (p.getHeight() * scale)), Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.WHITE);
            p.render(b, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            bitmap = b;
        } finally {
            p.close();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (message != null) {
            canvas.drawText(message, getWidth() / 2f - paint.measureText(message) / 2, getHeight() / 2f, paint);
            return;
        }
        if (renderer == null || getWidth() == 0) {
            return;
        }
        if (bitmap == null) {
            render();
        }
        canvas.save();
        if (zoomed) {
            canvas.scale(2, 2, getWidth() / 2f, getHeight() / 2f);
        }
        canvas.drawBitmap(bitmap, 0, Math.max(0, (getHeight() - bitmap.getHeight()) / 2f), paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        close();
        super.onDetachedFromWindow();
    }

    private void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (fd != null) {
            try {
                fd.close();
            } catch (IOException ignored) {
                // nothing left to release
            }
            fd = null;
        }
        bitmap = null;
    }

    /** Options for one file; load() shows it. */
    public class Configurator {
        private final File file;
        private boolean swipe = true;
        private boolean horizontal;
        private boolean doubletap = true;
        private int defaultPage;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enable) {
            swipe = enable;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            this.horizontal = horizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            doubletap = enable;
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /** Annotations are never drawn here; the flag is accepted. */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        /** Encrypted files are not supported; the password is accepted. */
        public Configurator password(String password) {
            // The library uses this password to open an encrypted document.
            return this;
        }

        /** No scroll handle is drawn; the handle view is accepted. */
        public Configurator scrollHandle(View handle) {
            return this;
        }

        public void load() {
            open(this);
        }
    }
}
