/*
 * Loads bitmaps from URLs into ImageViews through two caches: an access-ordered in-memory map of
 * up to 40 entries, whose eldest bitmaps spill into a shared map of soft references. displayImage
 * shows a cache hit directly. On a miss it cancels any download already bound to the view, puts an
 * AsyncDrawable into the view that weakly links to a new BitmapWorkerTask, and starts that task.
 * The finished task caches its bitmap but shows it only if the view still holds that task's
 * drawable, so a stale download cannot overwrite a reused view. Both caches are cleared 30 seconds
 * after the last displayImage call.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {
    /**
     * Static, so it is shared by every ImageLoader. The garbage collector may clear these soft
     * references, and displayImage drops entries it finds cleared.
     */
    public static final ConcurrentHashMap<String, SoftReference<Bitmap>> softCache =
            new ConcurrentHashMap<>(20);

    /**
     * With access order (the third argument, true), each get or put moves the key to the tail, so
     * the eldest entry is the least recently used. After a put raises the size to 41, the eldest
     * entry is copied into softCache and removed.
     */
    public final HashMap<String, Bitmap> memoryCache = new LinkedHashMap<String, Bitmap>(20, 0.75f, true) {
        @Override
        public boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            if (size() > 40) {
                softCache.put(eldest.getKey(), new SoftReference<>(eldest.getValue()));
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * new Handler() binds to the looper of the constructing thread, so the clear task runs on that
     * thread.
     */
    public final Handler handler = new Handler();
    public final Runnable clearCacheTask = new Runnable() {
        @Override
        public void run() {
            memoryCache.clear();
            softCache.clear();
        }
    };

    /**
     * A black placeholder shown while a download runs. getBitmapTask uses its weak task reference
     * to find which task owns a view.
     */
    public static class AsyncDrawable extends ColorDrawable {
        public final WeakReference<BitmapWorkerTask> taskRef;

        public AsyncDrawable(BitmapWorkerTask task) {
            super(Color.BLACK);
            taskRef = new WeakReference<>(task);
        }
    }

    public static class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
        public static final int PLACEHOLDER_ID = 0;
        public final HashMap<String, Bitmap> memoryCache;
        /**
         * A weak reference, so a pending download does not keep a discarded view alive.
         */
        public final WeakReference<ImageView> imageViewRef;
        public final ImageCallback callback;
        /**
         * Set in doInBackground and read in onPostExecute as the cache key.
         */
        private String url;

        public BitmapWorkerTask(HashMap<String, Bitmap> memoryCache,
                ImageView imageView, ImageCallback callback) {
            this.memoryCache = memoryCache;
            imageViewRef = new WeakReference<>(imageView);
            this.callback = callback;
        }

        @Override
        public Bitmap doInBackground(String... params) {
            // Only the first parameter is used; displayImage passes (url, null).
            url = params[0];
            try {
                return downloadBitmap(params[0]);
            } catch (MalformedURLException e) {
                Log.w("ImageDownloader", "Incorrect URL: " + url);
            } catch (IOException e) {
                Log.w("ImageDownloader", "I/O error while retrieving bitmap from " + url, e);
            } catch (Exception e) {
                Log.w("ImageDownloader","Error while retrieving bitmap from " + url, e);
            }

            // Every failure ends here as null. onPostExecute then caches nothing, sets the view's
            // bitmap to null and still calls the callback.
            return null;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Treating a cancelled result as null keeps it out of the cache.
            if (isCancelled())
                bitmap = null;

            if (bitmap != null) {
                // Locks the same object that displayImage locks while it reads and reorders the
                // map.
                synchronized (memoryCache) {
                    memoryCache.put(url, bitmap);
                }
            }

            if (imageViewRef != null) {
                ImageView imageView = imageViewRef.get();
                // getBitmapTask returns null for a collected (null) view, so this check fails in
                // that case. It also fails once displayImage has bound another task or set a
                // bitmap on the view, and the result is then dropped.
                if (this == getBitmapTask(imageView)) {
                    imageView.setImageBitmap(bitmap);
                    callback.onImageLoaded(imageView);
                }
            }
        }
    }

    public interface ImageCallback {
        ImageCallback NONE = (ImageView imageView) -> {};
        /**
         * Changes the view's existing LayoutParams object in place.
         */
        ImageCallback WRAP_HEIGHT = (ImageView imageView) -> {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        };

        void onImageLoaded(ImageView imageView);
    }

    public static ImageLoader instance;

    /**
     * Returns null for any status other than 200 or a null stream. Otherwise it buffers the whole
     * body in memory in 4 KB chunks and decodes it; decodeByteArray returns null for data it
     * cannot decode. The streams and the connection are closed in finally blocks even when reading
     * throws.
     */
    public static Bitmap downloadBitmap(String urlString) throws IOException {
        final int IO_BUFFER_SIZE = 4 * 1024;

        HttpURLConnection urlConnection = null;
        try {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(false);
            final int statusCode = urlConnection.getResponseCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                Log.w("ImageDownloader", "Error " + statusCode +
                        " while retrieving bitmap from " + urlString);
                return null;
            }

            final InputStream inputStream = urlConnection.getInputStream();
            if (inputStream == null)
                return null;

            Bitmap bitmap = null;
            OutputStream out = null;
            try {
                final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);

                byte[] buffer = new byte[IO_BUFFER_SIZE];
                int bytesRead;
                while (true) {
                    bytesRead = inputStream.read(buffer);
                    if (bytesRead == -1)
                        break;

                    out.write(buffer, 0, bytesRead);
                }

                out.flush();
                byte[] imageData = dataStream.toByteArray();
                bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

            } finally {
                inputStream.close();
                if (out != null) {
                    out.close();
                }
            }

            return bitmap;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Returns null when the view is null, its drawable is not an AsyncDrawable, or the task has
     * been collected.
     */
    public static BitmapWorkerTask getBitmapTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable)
            {
                AsyncDrawable asyncDrawable = (AsyncDrawable)drawable;
                return asyncDrawable.taskRef.get();
            }
        }

        return null;
    }

    public void displayImage(String url, ImageView imageView, ImageCallback callback) {
        // Removing before posting leaves only one pending clear, so the 30-second countdown
        // restarts on each call.
        handler.removeCallbacks(clearCacheTask);
        handler.postDelayed(clearCacheTask, 30000);

        Bitmap cachedBitmap = null;
        synchronized (memoryCache) {
            cachedBitmap = memoryCache.get(url);
            if (cachedBitmap != null) {
                // Removing and putting the entry again makes the hit the most recent entry.
                memoryCache.remove(url);
                memoryCache.put(url, cachedBitmap);
            }
        }

        // A bitmap found in the soft cache is shown, but it is not put back into the memory cache.
        if (cachedBitmap == null) {
            SoftReference<Bitmap> bitmapRef = softCache.get(url);
            if (bitmapRef != null) {
                cachedBitmap = bitmapRef.get();
                if (cachedBitmap == null)
                    softCache.remove(url);
            }
        }

        if (cachedBitmap == null) {
            // A null URL clears the view without calling the callback.
            if (url == null) {
                imageView.setImageDrawable(null);
            } else {
                // Cancels the task previously bound to this view so it stops downloading;
                // onPostExecute's ownership check also keeps its result off the view.
                final BitmapWorkerTask lastTask = getBitmapTask(imageView);
                if (lastTask != null)
                    lastTask.cancel(true);

                final BitmapWorkerTask task = new BitmapWorkerTask(memoryCache, imageView, callback);
                final AsyncDrawable asyncDrawable = new AsyncDrawable(task);
                imageView.setImageDrawable(asyncDrawable);

                task.execute(url, null);
            }
        } else {
            // Setting a bitmap replaces the AsyncDrawable, so the cancelled task could no longer
            // claim the view anyway; cancelling also stops its download.
            final BitmapWorkerTask lastTask = getBitmapTask(imageView);
            if (lastTask != null)
                lastTask.cancel(true);

            imageView.setImageBitmap(cachedBitmap);
            callback.onImageLoaded(imageView);
        }
    }
}
