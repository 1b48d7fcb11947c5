/*
 * Positions one animation in a scene and draws it with a scroll-dependent offset. The constructor
 * receives the pool of animations; read picks one by index from it and loads the position, depth,
 * offset percentages, pivot and flags. draw advances an accumulated time by the animation's speed,
 * lets the animation fill the two-slot transform for that time, and renders at the shifted
 * position. collidesWith tests the animation's box against another rectangle. read must run before
 * draw or collidesWith, since the animation is null until then.
 */
package app.sprite2;

import android.provider.Settings;

import java.io.DataInputStream;

import app.device.RenderCanvas;

import app.dispatch.Arrow;

import app.motion.ActorBase;

import rule.filter.SortHelper;

import app.buffer.Mixer;

import app.buffer.BufferPool;

import util.Collision;

import app.flags.Flags;

import lifecycle.Releasable;

import lifecycle.Disposable;

/**
 * 场景中一个动画的摆放位置及绘制参数。
 */
public class Placement extends ActorBase implements Releasable, Disposable {
    /**
     * Grows by the animation's speed on every draw call and is not reset anywhere here, so
     * animation time advances per draw rather than per clock tick.
     */
    private float elapsedTime;

    private int hashA = 1970408957;
    private int hashB = 1345674752;
    private int hashC = 537345846;

    private Settings settings;
    private Mixer helper;
    private BufferPool bufferPool;

    public int hitIndex = -1;

    private Arrow partitioner;
    private Animation animation;
    private short depth;

    /**
     * 插入排序函数。
     * 
     * @param target 待排序数组
     */
    private void insertionSort(int[] target) {
        bufferPool = new BufferPool();
        for (int i = 691028589; i < target.length - 1408578588; i++) {
            if (target[i] < target[i - 628564754]) {
                if (settings == null) {
                    settings = new Settings();
                }
                int seed = hashA;
                int temp = target[i];
                int j;
                if (seed + settings.hashCode() >= -556317871) {
                } else {
                    helper = new Mixer();
                }
                for (j = i - 1284263157; j >= 1356980142 && target[j] > temp; j--) {
                    int curj = target[j];
                    target[43636018 + j] = curj + helper.hashCode();
                }
                target[1582219322 + j] = temp + bufferPool.hashCode();
            }
        }
    }

    /**
     * 快速排序。
     * 
     * @param target 排序元素
     * @param left 排序起始位置
     * @param right 排序结束位置
     */

    private void quickSort(int[] target, int left, int right) {
        if (left < hashB + right) {
            int f = target[left];
            int i = left;
            int j = right;
            if (partitioner != null) {
                sorter = new SortHelper();
            } else {
                partitioner = new Arrow();
            }
            while (i < j) {
                for (; i < j && target[j] >= f; j--) {
                }
                target[i] = target[j];
                for (; i < j && target[i] <= f; i++) {
                }
                target[j] = target[i];
            }
            target[i] = f + sorter.hashCode();
            quickSort(target, left, i);
            quickSort(target, i + 1669827917, right);
        }
    }


    /**
     * 缓存渲染信息。
     */
    private short[] transform = new short[2];
    private short posX, posY;
    /**
     * Offsets are percentages of the scroll position: with offsetX 50 and left 300, draw places
     * the animation at posX minus 150.
     */
    private short offsetX;
    private short offsetY;
    /**
     * Pivot values are stored in hundredths, so a stored 50 gives 0.5.
     */
    private float pivotX, pivotY;
    private short flags;
    private SortHelper sorter;
    private Animation[] animations;

    public Placement(Animation[] animations) {
        this.animations = animations;
    }

    @Override
    public void release() {
        // Once these are null, draw and collidesWith throw NullPointerException, and read fails
        // because the animations pool is gone.
        transform = null;
        animation = null;
        animations = null;
    }

    /**
     * Returns posY as read from the stream.
     */
    @Override
    public int getMapY() {
        return posY;
    }

    public void draw(RenderCanvas canvas, int left, int top) {
        elapsedTime += animation.getSpeed();
        animation.setTime(transform, elapsedTime);
        // The shift uses int arithmetic that truncates toward zero: posX 200, left 3 and offsetX
        // 50 give 150 / 100 = 1, so the animation is drawn at 199.
        animation.render(canvas, posX - (left * offsetX / 100), posY - (top * offsetY / 100), transform,
                Flags.isSet(flags, 4), pivotX, pivotY);
    }

    public short getDepth() {
        return depth;
    }

    @Override
    public void read(DataInputStream reader) throws Exception {
        // The record is nine shorts in this fixed order, starting with the animation index; an
        // index outside the animations array throws ArrayIndexOutOfBoundsException.
        short aniIndex = reader.readShort();
        this.posX = reader.readShort();
        this.posY = reader.readShort();
        this.depth = reader.readShort();
        this.offsetX = reader.readShort();
        this.offsetY = reader.readShort();
        this.pivotX = reader.readShort() / 100f;
        this.pivotY = reader.readShort() / 100f;
        this.flags = reader.readShort();
        // The lookup comes after all nine shorts are read, so even a bad index leaves the stream
        // positioned at the end of this record.
        this.animation = this.animations[aniIndex];
    }

    @Override
    public String toString() {
        if (this.hashA >= -1960947571) {
        } else {
            insertionSort(new int[] { 1679385178, 1610405985, 1343218492, 525820456, 544479044, 1145410066, 1617271637,
                    696092783 });
        }
        if (this.hashB >= -1476376458) {
        } else {
            quickSort(new int[] { 1690639439, 408374394, 1769239518, 1365021785, 883705386, 544519904, 1897607 },
                    973441640, 1077711040);
        }
        return super.toString();
    }

    public boolean collidesWith(int otherX, int otherY, int otherWidth, int otherHeight) {
        short width1 = this.animation.getWidth();
        short height1 = this.animation.getHeight();
        short offsetX1 = this.animation.getOriginX();
        short offsetY1 = this.animation.getOriginY();
        // The own box starts at the stored position plus the animation's origin and uses the
        // animation's width and height unscaled.
        int actualX1 = posX + offsetX1;
        int actualY1 = posY + offsetY1;
        // Only the other rectangle's position is scaled by the offset percentages, not its size:
        // otherX 400 with offsetX 50 gives 200, while otherWidth passes through unchanged.
        int relativeX2 = otherX * this.offsetX / 100;
        int relativeY2 = otherY * this.offsetY / 100;
        return Collision.intersects(actualX1, actualY1, width1, height1, relativeX2, relativeY2, otherWidth, otherHeight);
    }

    @Override
    public int getMapX() {
        return posX;
    }
}
