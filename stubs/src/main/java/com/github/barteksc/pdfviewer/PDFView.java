// Stand-in for the PDF viewer library's PDFView: a plain view with no renderer. fromFile / fromStream give a
// Configurator whose load() reads the whole document on the calling thread, counts its pages and reports
// loadComplete(pages) on the UI thread; fromFile(null) empties the view.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    // A page object: "/Type /Page" not followed by a name character (so not "/Pages").
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z0-9])");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** A Configurator for the document in file; null empties the view. */
    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(null, stream);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount > 0) {
            canvas.drawText("PDF document, " + pageCount + (pageCount == 1 ? " page" : " pages"),
                    getPaddingLeft() + 16, getPaddingTop() + paint.getTextSize() + 16, paint);
        }
    }

    /**
     * Pages are counted by matching page-object text in the raw bytes, where the library asks
     * PDFium for the count.
     */
    static int countPages(byte[] document) {
        String text = new String(document, StandardCharsets.ISO_8859_1);
        int pages = 0;
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            pages++;
        }
        return pages;
    }

    public class Configurator {

        private final File file;
        private final InputStream stream;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(File file, InputStream stream) {
            this.file = file;
            this.stream = stream;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this; // nothing is drawn, so there are no annotations to draw
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        /**
         * The document is read on the calling thread here, where the library decodes it in a
         * background task.
         */
        public void load() {
            final int pages;
            if (file == null && stream == null) {
                pages = -1; // emptied
            } else {
                pages = read();
            }
            final OnLoadCompleteListener listener = onLoadCompleteListener;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    pageCount = Math.max(pages, 0);
                    invalidate();
                    if (pages >= 0 && listener != null) {
                        listener.loadComplete(pages);
                    }
                }
            });
        }

        private int read() {
            InputStream in = null;
            try {
                in = stream != null ? stream : new FileInputStream(file);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    bytes.write(buffer, 0, n);
                }
                return countPages(bytes.toByteArray());
            } catch (IOException e) {
                Log.w("PDFView", "Cannot read the document", e);
                // Here a read failure reports a zero-page load to the listener. The library
                // instead passes errors to an onError listener and never calls loadComplete.
                return 0;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                        // nothing more to read
                    }
                }
            }
        }
    }
}
