/*
 * Static helpers for Android UI code. They convert between dp and pixels, build separator
 * drawables and CSS colour and border strings, and tint, texture or fade bitmaps by drawing them
 * onto a Canvas with PorterDuff modes. Nine-patch support parses a bitmap's compiled chunk to get
 * its padding, then wraps the bitmap in a tinted NinePatchDrawable. The nested rotate animation
 * keeps pause state across frames. The other methods are stateless, so they need no call order.
 */
package com.obvizo.v2.utils;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.ListView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.SettingsConstants;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UiUtils {
    private final static String TAG = UiUtils.class.getSimpleName();

    /**
     * Loads the dashed_line shape, sets its fill to color and gives it a width-0 stroke whose dash
     * pattern depends on type: 6 on/6 off for DASHED, 6 with no gap for PLAIN, 2/2 for POINT. Any
     * other type keeps the stroke from the resource.
     */
    public static Drawable getListSeparator(Context c, SettingsConstants.SeparatorType type, int color) {

        GradientDrawable gd = (GradientDrawable)c.getResources().getDrawable(R.drawable.dashed_line);
        gd.setColor(color);

        switch (type) {
            case DASHED:
                GBLog.d(TAG, "DASHED");
                gd.setStroke(0, color, 6, 6);
                break;
            case PLAIN:
                GBLog.d(TAG, "PLAIN");
                gd.setStroke(0, color, 6, 0);
                break;
            case POINT:
                GBLog.d(TAG, "POINT");
                gd.setStroke(0, color, 2, 2);
                break;
        }
        
        return gd;
    }

    /**
     * Scales by densityDpi/160 and rounds up, so any fraction becomes a whole extra pixel. For
     * example, 10 dp at 240 dpi gives 15.0, so 15, and 1.1 dp at 160 dpi gives 1.1, so 2.
     */
    public static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int) Math.ceil(px);
    }

    /**
     * Inverse of convertDpToPixel but without rounding, so a round trip can change the value: 1.1
     * dp gives 2 px, which comes back as 2.0 dp at 160 dpi.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }

    /**
     * Builds and shows the dialog at once, with a fixed "Error" title and the system alert icon.
     * No buttons are set, so l is how the caller learns that the user cancelled it.
     */
    public static void alert(Context c, String message, DialogInterface.OnCancelListener l) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("Error");
        builder.setMessage(message).setIcon(android.R.drawable.ic_dialog_alert);
        builder.setOnCancelListener(l);
        builder.show();
    }

    // Call System.exit() or Process.killProcess(...) with care!
    public static void killApp(boolean killSafely) {
        if (killSafely) {
            /*
             * Finalize what is pending before exit (System.runFinalizersOnExit is gone from the
             * platform; on Android it did nothing).
             */
            System.runFinalization();

            /*
             * Force the system to close the app down completely instead of
             * retaining it in the background. The virtual machine that runs the
             * app will be killed. The app will be completely created as a new
             * app in a new virtual machine running in a new process if the user
             * starts the app again.
             */
            System.exit(0);
        } else {
            /*
             * Alternatively the process that runs the virtual machine could be
             * abruptly killed. This is the quickest way to remove the app from
             * the device but it could cause problems since resources will not
             * be finalized first. For example, all threads running under the
             * process will be abruptly killed when the process is abruptly
             * killed. If one of those threads was making multiple related
             * changes to the database, then it may have committed some of those
             * changes but not all of those changes. In such a scenario, the
             * database would be left in an inconsistent state.
             */
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Channels stay 0–255 while alpha is scaled to 0–1, so 0x80FF0000 becomes
     * "rgba(255,0,0,0.5019608)".
     */
    public static String colorForCss(int color) {
        return "rgba("+Color.red(color)+","+Color.green(color)+","+Color.blue(color)+","+Color.alpha(color)/255f+")";
    }

    /**
     * Replaces the alpha with opacity*255, truncated, rather than multiplying it, and keeps RGB;
     * opacity is expected in 0..1. For example, 0xFF00FF00 at 0.5 gives alpha 127, so 0x7F00FF00.
     * A colour of exactly 0 is returned as is, so it stays fully transparent.
     */
    public static int addOpacity(int color, float opacity) {
        return color != 0 ? Color.argb((int)(opacity*255), Color.red(color), Color.green(color), Color.blue(color)) : color;
    }

    /**
     * Draws the drawable's bitmap into a new ARGB_8888 bitmap sized by the intrinsic width and
     * height. Because it uses a paint alpha, each pixel's alpha is multiplied by opacity rather
     * than replaced. The input drawable is not drawn into.
     */
    public static BitmapDrawable addOpacity(BitmapDrawable d, float opacity) {
        Bitmap initialBitmap = d.getBitmap();
        Bitmap alphaBitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(alphaBitmap);
        Paint paint = new Paint();
        paint.setAlpha((int) (opacity*255));
        canvas.drawBitmap(initialBitmap, 0, 0, paint);

        return new BitmapDrawable(GBApplication.getAppResources(), alphaBitmap);
    }

    /**
     * PLAIN and any other type fall back to "solid".
     */
    public static String borderTypeForCss(SettingsConstants.SeparatorType t) {
        String s = "solid";
        switch (t) {
            case DASHED: s = "dashed"; break;
            case POINT: s = "dotted"; break;
        }

        return s;
    }

    /**
     * Walks the tree depth-first and logs it at verbose level. Each line carries its ancestors'
     * descriptions through str, e.g. "root | [1/3] LinearLayout -1 | [2/2] TextView -1".
     */
    public static void printViewHierarchy(ViewGroup vg, String str) {


        for (int i = 1; i < vg.getChildCount() + 1; i++) {
            // i is the 1-based position shown in the log
            View v = vg.getChildAt(i - 1);

            String desc = str + " | " + "[" + i + "/" + vg.getChildCount() + "] " + v.getClass().getSimpleName() + " " + v.getId();
            GBLog.v(TAG, desc);

            if (v instanceof ViewGroup)
                printViewHierarchy((ViewGroup) v, desc);
        }
    }

    /**
     * While paused, each frame moves the start time forward so the elapsed time stays at the value
     * captured on the first paused frame. The rotation therefore holds its current angle, and
     * resume() lets time run on from there.
     */
    public static class PausableRotateAnimation extends RotateAnimation {
        /**
         * Zero means no value captured yet for the current pause.
         */
        private long mElapsedAtPause = 0;
        private boolean mPaused = false;

        public PausableRotateAnimation(float fromDegrees, float toDegrees) {
            super(fromDegrees, toDegrees);
        }

        public PausableRotateAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY) {
            super(fromDegrees, toDegrees, pivotX, pivotY);
        }

        public PausableRotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
            super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
        }

        public PausableRotateAnimation(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean getTransformation(long currentTime, Transformation outTransformation) {
            // Captured here because pause() has no frame time. For example, if the animation
            // started at 1000 and the first paused frame is at 1600, 600 is stored; a frame at
            // 2000 then sets the start to 1400, so the animation still sees 600 ms.
            if (mPaused && mElapsedAtPause == 0) {
                mElapsedAtPause = currentTime - getStartTime();
            }
            if (mPaused)
                setStartTime(currentTime - mElapsedAtPause);
            return super.getTransformation(currentTime, outTransformation);
        }

        public void pause() {
            // Clearing the value forces a fresh capture, so a second pause freezes at the new
            // angle rather than the first paused one.
            mElapsedAtPause = 0;
            mPaused = true;
        }

        public void resume() {
            // The start time was already shifted while paused, so the animation continues from the
            // held angle without jumping.
            mPaused = false;
        }
    }

    /**
     * Returns the default display size in pixels. It uses getSize on API 13 and later and
     * getWidth/getHeight below that; TargetApi only marks the getSize call for lint.
     */
    @TargetApi(13)
    public static Point getScreenDimensions(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();

        if (Utils.hasHoneycombMR2_API13())
            display.getSize(size);
        else {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }

        return size;
    }

    /**
     * Holds what deserialize reads from a compiled nine-patch chunk: the content padding plus the
     * X and Y stretch divisions and the per-region colour values.
     */
    public static class NinePatchChunk {
        public static final int TRANSPARENT_COLOR = 0x00000000;
        public static final int NO_COLOR = 0x00000001;

        public Rect mPaddings = new Rect();
        public int[] mDivX;
        public int[] mDivY;
        public int[] mColor;

        static void readIntArray(int[] data, ByteBuffer buffer) {
            for (int i=0, n=data.length; i<n; i++) {
                // Fills the whole array in order; a buffer that is too short throws
                // BufferUnderflowException.
                data[i] = buffer.getInt();
            }
        }

        /** Verify that the input array has the correct count of elements. */
        static void checkDivCount(int length) {
            // Divisions come in start/end pairs, so a count of zero or an odd count throws
            // RuntimeException: 4 passes, 3 fails.
            if (length == 0 || (length & 0x01) != 0) {
                throw new RuntimeException("invalid nine-patch: " + length);
            }
        }
    }

    /**
     * Reads in native byte order: a flag byte, three count bytes, two skipped ints, four padding
     * ints, one more skipped int, then the X divisions, the Y divisions and the colours. A zero
     * flag returns null. The counts are signed bytes, so a count byte above 127 becomes a negative
     * length and new int[] throws NegativeArraySizeException.
     */
    public static NinePatchChunk deserialize(byte[] data) {
        NinePatchChunk chunk;
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        byte wasDeserialized = buffer.get();
        if (wasDeserialized == 0) {
            return null;
        }
        else {
            chunk = new NinePatchChunk();
            // Read division counts.
            chunk.mDivX = new int[buffer.get()];
            chunk.mDivY = new int[buffer.get()];
            chunk.mColor = new int[buffer.get()];

            // Validate array counts.
            NinePatchChunk.checkDivCount(chunk.mDivX.length);
            NinePatchChunk.checkDivCount(chunk.mDivY.length);

            // Skip sizes
            buffer.getInt();
            buffer.getInt();

            // Read padding.
            chunk.mPaddings.left = buffer.getInt();
            chunk.mPaddings.right = buffer.getInt();
            chunk.mPaddings.top = buffer.getInt();
            chunk.mPaddings.bottom = buffer.getInt();

            // Skip 9patch data.
            buffer.getInt();

            // Read divisions.
            NinePatchChunk.readIntArray(chunk.mDivX, buffer);
            NinePatchChunk.readIntArray(chunk.mDivY, buffer);
            NinePatchChunk.readIntArray(chunk.mColor, buffer);

        }
        return chunk;
    }

    /**
     * A valid chunk gives a NinePatchDrawable with the parsed padding, tinted with SRC_IN so the
     * patch keeps its alpha shape but every visible pixel takes the colour. Any other bitmap is
     * ignored and a flat ColorDrawable of the colour is returned.
     */
    public static Drawable getNinePatchColored(Bitmap patch, int color) {

        byte[] chunk = patch.getNinePatchChunk();

        if (NinePatch.isNinePatchChunk(chunk)) {
            // deserialize can return null when the flag byte is zero; empty paddings are used
            // then.
            NinePatchChunk npc = deserialize(chunk);
            NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(
                    GBApplication.getAppResources(),
                    patch,
                    patch.getNinePatchChunk(),
                    npc != null ? npc.mPaddings : new Rect(), null);

            ninePatchDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

            return ninePatchDrawable;
        }
        return new ColorDrawable(color);
    }

    /**
     * Draws on a mutable ARGB_8888 copy, so the input bitmap is not changed. It adds yellow 30 px
     * ticks at the four corners and a 30 px X at the centre; the far-edge ticks start at w-1 and
     * h-1 so they land on the last pixel column and row.
     */
    public static Bitmap drawDebugBitmap(Bitmap b){
        int line_length = 30;
        Paint p = new Paint();
        Bitmap debug_bitmap = b.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(debug_bitmap);
        p.setColor(Color.YELLOW);

        int w = canvas.getWidth();
        int h = canvas.getHeight();

        //draw edge caps
        //top left 
        canvas.drawLine(0,0, line_length, 0, p);
        canvas.drawLine(0,0, 0, line_length, p);
        //top right
        canvas.drawLine(w-1,0, w-1-line_length, 0, p);
        canvas.drawLine(w-1,0, w-1, line_length, p);
        //center
        int cX = (w-1)/2;
        int cY = (h-1)/2;
        canvas.drawLine(cX-15, cY-15, cX+15, cY+15, p);
        canvas.drawLine(cX-15, cY+15, cX+15, cY-15, p);
        //bottom right
        canvas.drawLine(w-1,h-1, w-1-line_length, h-1, p);
        canvas.drawLine(w-1,h-1, w-1, h-1-line_length, p);
        //bottom left
        canvas.drawLine(0,h-1, line_length, h-1, p);
        canvas.drawLine(0,h-1, 0, h-1-line_length, p);

        return debug_bitmap;

    }

    /**
     * Draws from first, then the texture scaled to dest's size with SRC_ATOP, so the texture shows
     * only where from has coverage and the result keeps from's alpha. Any Exception, for example
     * from createScaledBitmap when dest has zero width or height, is logged and null is returned.
     */
    public static Bitmap createTexturedBitmap(Bitmap from, Bitmap texture, Rect dest){

        Bitmap to;

        try {
            to = Bitmap.createBitmap(from.getWidth(), from.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(to);
            Paint paint = new Paint();

            canvas.drawBitmap(from, 0, 0, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

            Bitmap newBitmap  = Bitmap.createScaledBitmap(texture, dest.width(), dest.height(), false);

             canvas.drawBitmap(newBitmap, null, dest, paint);
        }
        catch(Exception e) {
            GBLog.w(TAG, "Impossible to textured bitmap "+e.getMessage());
            to = null;
        }

        return to;
    }

    /**
     * The texture is stretched over the whole of from.
     */
    private static Bitmap createTexturedBitmap(Bitmap from, Bitmap texture){
        return createTexturedBitmap(from, texture, new Rect(0, 0, from.getWidth(), from.getHeight()));
    }

    /**
     * Draws from through a PorterDuff colour filter into a new ARGB_8888 bitmap; failures thrown
     * as Exception are logged and give null.
     */
    private static Bitmap createColoredBitmap(Bitmap from, int color, PorterDuff.Mode mode){
        Bitmap to;

        try {
            to = Bitmap.createBitmap(from.getWidth(), from.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(to);
            Paint paint = new Paint();

            paint.setColorFilter(new PorterDuffColorFilter(color, mode));
            canvas.drawBitmap(from, 0, 0, paint);
        }
        catch(Exception e) {
            GBLog.w(TAG, "Impossible to colored bitmap "+e.getMessage());
            to = null;
        }

        return to;
    }

    /**
     * SRC_IN keeps each pixel's alpha and replaces its colour, giving a silhouette of from in
     * color.
     */
    public static Bitmap createColoredBitmap(Bitmap from, int color){
        return createColoredBitmap(from, color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Black at alpha 100 with SRC_ATOP darkens only covered pixels and leaves transparent areas
     * untouched.
     */
    public static Bitmap createPressedBitmap(Bitmap from){
        return createColoredBitmap(from, Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
    }

    public static Bitmap createDisabledBitmap(Bitmap from){

        // White at alpha 50 with SRC_ATOP lightens covered pixels only.
        return createColoredBitmap(from, Color.argb(50, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
    }

    public static Bitmap createTexturedOrColoredBitmap(Bitmap from, Bitmap texture, int color){
        // A non-null texture wins and color is then ignored.
        return (texture != null) ? createTexturedBitmap(from, texture) : createColoredBitmap(from, color);
    }

    // Apply transparency to Bitmap
    public static Bitmap adjustOpacity(Bitmap bitmap, int opacity){
        Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mutableBitmap);
        // Only the low 8 bits of opacity are used as the alpha of a black colour. With DST_IN that
        // keeps the copy's colours and multiplies each pixel's alpha by opacity/255: 128 about
        // halves it, and 256 wraps to 0, which is fully transparent.
        int colour = (opacity & 0xFF) << 24;
        canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
        return mutableBitmap;
    }

    public static void reinitListView(ListView lv){
        // Clears list styling: transparent cache hint, children may draw into the padding, no
        // divider, no fading edge, and an empty StateListDrawable as selector so no state
        // highlight is drawn.
        lv.setCacheColorHint(Color.TRANSPARENT);
        lv.setClipToPadding(false);
        lv.setDivider(null);
        lv.setFadingEdgeLength(0);
        lv.setSelector(new StateListDrawable());
    };

    public static void reinitGridView(GridView gv){
        // Same reset as reinitListView except the divider step, which has no GridView counterpart
        // here.
        gv.setCacheColorHint(Color.TRANSPARENT);
        gv.setClipToPadding(false);
        gv.setFadingEdgeLength(0);
        gv.setSelector(new StateListDrawable());
    };
}
