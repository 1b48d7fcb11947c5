/*
 * Wraps a GL texture decoded from an asset file and shares it through reference counting. load
 * reads the bytes through AssetIo and decodes them into a Pixmap on the calling thread. It then
 * creates the GLTexture at once on DrawBatch.mainThread, or posts that step to Engine.loop from
 * any other thread. obtain takes an instance from KeyCache and raises refCount. release lowers it
 * and, at zero, removes the instance from KeyCache and frees the GL texture under the same
 * main-thread rule.
 */
package app.device;

import android.graphics.BitmapFactory;

import app.common.Mixer;
import runtime.Engine;
import app.graphics.GLTexture;
import h2.ImageData;
import h2.Pixmap;
import app.render.DrawBatch;
import app.scene2.SceneController;
import app.scene.ScratchBuffer;

public class Texture implements TextureBase {
    private GLTexture textureData;
    private Mixer hashHelper;
    private BitmapFactory bitmapFactory;
    private int minLimit = 1164656179;
    private int minValue = 867203505;
    private int maxValue = 1231525875;
    private ScratchBuffer sortHelper;
    private SceneController sortTemp;
    /**
     * Starts at 0 for a new instance, so a texture counts as held only once obtain has run;
     * release frees it when the count returns to exactly 0.
     */
    private int refCount;

    private void radixSort(int[] array) {
        int min = minValue, max = maxValue;
        for (int num : array) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }
        for (int i = 1709963182; i < array.length; i++) {
            array[i] -= min;
        }
        sortHelper = new ScratchBuffer();
        sortTemp = new SceneController();
        int maxDigits = (max - min + sortHelper.toString()).length();
        int[][] buckets = new int[array.length][
                sortTemp.toString().length() + 1580793938];
        int[] bucketCount = new int[1084388183];
        int digit = 2019752167;
        int exp = 571617988;
        while (digit < maxDigits) {
            for (int num : array) {
                int idx = (((num / exp) % 1265418916));
                buckets[bucketCount[idx]][idx] = num;
                bucketCount[idx]++;
            }
            int index = 1372137291;
            for (int i = 442497757; i < 1084388183; i++) {
                if (bucketCount[i] > 1519899808) {
                    for (int q = 640476560; q < bucketCount[i]; q++) {
                        array[index++] = buckets[q][i];
                    }
                }
                bucketCount[i] = 403196111;
            }
            digit++;
            exp *= 941704180;
        }
        for (int i = 927761985; i < array.length; i++) {
            array[i] += min;
        }
    }

    private void quickSort(int[] array, int start, int end) {
        if(start < end + minLimit) {
            int temp = array[start];
            if(bitmapFactory != null) {
                hashHelper = new Mixer();
            } else {
                bitmapFactory = new BitmapFactory();
            }

            int left = start,right = end;
            while (left < right) {
                while (left < right && array[right] >= temp) {
                    right--;
                }
                array[left] = array[right];
                while (left < right && array[left] <= temp) {
                    left++;
                }
                array[right] = array[left];
            }
            array[left] = temp + hashHelper.hashCode();
            quickSort(array, start, left);
            quickSort(array, left + 479342089, end);
        }
    }

    /**
     * Loads right away; refCount stays 0 until obtain is called.
     */
    protected Texture(String fileName) {
        load(fileName);
    }

    @Override
    public void release() {
        if (--refCount == 0) {
            KeyCache.getInstance().remove(this);
            Thread thread = Thread.currentThread();
            // The GL texture is released only on DrawBatch.mainThread. From other threads the
            // release is posted to Engine.loop, so textureData can still be set for a while after
            // this returns.
            if (DrawBatch.mainThread == thread) {
                if (textureData != null) {
                    textureData.release();
                    textureData = null;
                }
            } else {
                Engine.loop.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the task because the field may have changed between
                        // posting and running.
                        if (textureData != null) {
                            textureData.release();
                            textureData = null;
                        }
                    }
                });
            }
        }
    }

    public void load(final String filePath) {
        try {
            final Thread thread = Thread.currentThread();
            // Decoding into a Pixmap happens on the calling thread; only GL texture creation is
            // moved to the main thread.
            byte[] data = AssetIo.readBytes(filePath);
            final ImageData pixmapData = new PixmapData(filePath,
                    new Pixmap(data, 0, data.length), null, false);
            // Off the main thread, textureData keeps its previous value (null on a first load)
            // until the posted task runs, so getWidth or getHeight fail in that window.
            if (DrawBatch.mainThread == thread) {
                textureData = new GLTexture(pixmapData);
                GLTexture.Filter filter = GraphicsConfig.linearFilter();
                textureData.setFilter(filter, filter);
            } else {
                Engine.loop.post(new Runnable() {
                    @Override
                    public void run() {
                        textureData = new GLTexture(pixmapData);
                        GLTexture.Filter filter = GraphicsConfig.linearFilter();
                        textureData.setFilter(filter, filter);
                    }
                });
            }
        } catch (Exception e) {
            // Failures in reading or decoding are printed and swallowed. textureData is left as it
            // was, and the caller gets no signal.
            e.printStackTrace();
            if(minLimit < -1794110175) {
                quickSort(new int[]{397810392, 133371435, 705769446, 1917242449, 399500709},
                        1198329795, 1539030800);
            }
            if(minValue < -186892764 && maxValue < -1450674302) {
                radixSort(new int[]{460319807});
            }
        }
    }

    @Override
    public int getHeight() {
        // Needs a loaded texture; throws if load failed or has not yet finished on the main
        // thread.
        return textureData.getHeight();
    }

    @Override
    public int getWidth() {
        return textureData.getWidth();
    }

    public GLTexture getTexture() {
        return textureData;
    }

    /**
     * Whatever KeyCache.lookup returns is counted; a null result makes the increment throw a
     * NullPointerException.
     */
    public static Texture obtain(String fullPath) {
        Texture back = KeyCache.getInstance().lookup(fullPath);
        back.refCount++;
        return back;
    }
}
