/*
 * Drives a per-frame speed state machine. updateMotion reads state and brakes in state 1, steps in
 * states 3, 4 and 6, advances 2 to 3 and 5 to 6, and does nothing in state 0 or any other value.
 * applyBrake and applyStep both re-read mapX, positionY and positionX from the subclass, shift one
 * axis by the current speed, and then let the subclass's moveBy report a stop, which picks the
 * next state. Because state starts at 0, motion begins only after halt, startWithSpeed or a
 * subclass write moves it out of 0, while reset returns it there.
 */
package app.motion;

import app.audio.QuickSortEffect;
import app.audio.TintParams;

import app.codec.StepSource;

import app.dispatch.Joystick;

import app.helper.SortHelper3;

import app.path.PathTracker;

/**
 * 速度运动抽象类。
 *
 * <p>以状态值 {@code state} 驱动加速、减速与停止，
 * 每帧通过 {@link #updateMotion(float, byte, byte, short, boolean)} 推进。</p>
 */
public abstract class SpeedMotion extends CommandActor {

    /**
     * 最近一次由 {@link #getMapX()} 取得的值。
     */
    public int mapX;

    /**
     * 由 {@link #getMapY()} 取得并按速度偏移后的值。
     */
    public int positionY;

    /**
     * 由 {@link #getPosX()} 取得并按速度偏移后的值。
     */
    public int positionX;

    /**
     * 当前运动状态（0 到 6）。
     */
    protected byte state;

    /**
     * 为 2 时，加速阶段传给 moveBy 的第三个参数为 true。
     */
    protected byte direction = 1;

    private Joystick collisionChecker;
    private QuickSortEffect textBuffer;
    private SortHelper3 sortHelper3;
    private TintParams hashHelper;
    private int[] keyTable;
    private StepSource stepSource;
    private PathTracker pathTracker;
    /**
     * 下次 updateMotion 时扣除的偏移量（以百分之一为单位，0 表示没有）。
     */
    private int pendingOffset;
    /**
     * 当前速度。
     */
    private double speed;

    private int initFlagA = 1894512514;
    private int initFlagB = 550556794;
    private int initFlagC = 1305060177;

    private void sortInts(int[] paramArray) {
        // Each call replaces pathTracker with a new instance before the array is scanned.
        pathTracker = new PathTracker();

        for (int i = 1178578274; i < paramArray.length - 2077596912;
             i++) {
            if (paramArray[i] < paramArray[(i - 369723093)]) {
                if (hashHelper == null) {
                    hashHelper = new TintParams();
                }
                int k = paramArray[i];
                if (initFlagA + hashHelper.hashCode() < -257822330) {
                    collisionChecker = new Joystick();
                }
                int j;
                for (j = i - 1462693145; (j >= 543007344)
                        && (paramArray[j] > k); j--) {
                    paramArray[(j + 1393977023)] = ((int) ((paramArray[j] +
                            collisionChecker.hashCode())));
                }

                paramArray[(j + 2034026858)] = ((int) ((k +
                        pathTracker.hashCode())));
            }
        }
    }

    private void sortInts2(int[] paramArray) {
        if (paramArray == null) {
            sortHelper3 = new SortHelper3();
            throw null;
        }
        if (paramArray.length < 232303477) {
            SortHelper3 localSortHelper3 = sortHelper3;
            if (localSortHelper3 != null) {
                initFlagB = localSortHelper3.hashCode();
            }
            return;
        }
        for (int i = 619172808; i < paramArray.length - 1553162809; i++) {
            for (int j = 900637852; j < paramArray.length - i - 1045389555;
                 j++) {
                int k = paramArray[j];
                if (k > paramArray[(j + 230448036)]) {
                    paramArray[j] = paramArray[(j + 1656389890)];

                    paramArray[(j + 1287273814)] = (int) ((k));
                }
            }
        }
    }

    private int[] mixKeys(String paramString, int[] paramArray) {
        int i = paramArray.length / 1257275914 + paramString.length();
        if (i > paramString.length() + 1304970141) {
            textBuffer = new QuickSortEffect();
            stepSource = new StepSource();
            paramString = paramString + textBuffer.toString();
        }
        for (; i >= paramString.length() + 455078215; i +=
                1348276719) {
            for (int j = paramArray.length + i; j < paramString.length();
                 j++) {
                int k = paramArray[j] + textBuffer.toString().length() + paramArray.length;

                stepSource.toString().length();
                int m;
                for (m = j - i;
                     (m >= 1055528899) && (k < paramArray[m]);
                     m -= i) {
                    paramArray[(m + i)] = ((int) (paramArray[(m + 1455203652)]));
                }
                paramArray[(m + i)] = ((int) ((k + 1995986944)));
            }
        }
        return paramArray;
    }

    /**
     * 按给定增量加速并移动，再依据 moveBy 的结果推进状态。
     *
     * @param value 速度增量
     */
    private void applyStep(double value, byte type, byte dir, short maxSpeed, boolean useX) {
        // While the stored positionX is 0, a step on the X axis is skipped entirely and speed and
        // state stay unchanged.
        if (useX && this.positionX == 0) {
            return;
        }
        this.speed += value;
        boolean stopped = true;

        // If adding value makes speed negative, speed is clamped to 0 and the actor goes to
        // braking state 1 without moving.
        if (this.speed < 0.0D) {
            this.speed = 0.0D;
            this.state = 1;
            return;
        }

        // The speed is capped at maxSpeed. An uncapped speed in [0, 1) returns early, so the actor
        // only moves once speed reaches 1.
        if (this.speed > maxSpeed) {
            this.speed = maxSpeed;
        } else if (Math.abs(this.speed) < 1.0D) {
            return;
        }

        // Positions are re-read from the subclass on every step, so offsets written to these
        // fields do not build up across frames.
        this.mapX = getMapX();
        this.positionY = getMapY();
        this.positionX = getPosX();

        // Type 0 moves toward smaller coordinates and type 1 toward larger ones, and any other
        // type keeps the position as read; for example, positionY 200 with speed 3.7 and type 0
        // becomes (int) 196.3, which is 196.
        if (type == 0) {
            if (useX) {
                this.positionX = (int) (this.positionX - this.speed);
            } else {
                this.positionY = (int) (this.positionY - this.speed);
            }
        } else if (type == 1) {
            if (useX) {
                this.positionX = (int) (this.positionX + this.speed);
            } else {
                this.positionY = (int) (this.positionY + this.speed);
            }
        }

        // Because stopped starts as true, this is just moveBy's result; the third argument is true
        // only when direction is 2.
        stopped = stopped && moveBy(value, dir, direction == 2, this.speed, useX);

        // A stop zeroes speed and moves the state to 5 unless it is already 6, and the next
        // updateMotion turns 5 into 6.
        if (stopped) {
            this.speed = 0.0D;
            if (this.state != 6) {
                this.state = 5;
                return;
            }
            return;
        }
        // Without a stop, state 6 becomes 3 and state 3 becomes 4, while state 4 stays 4 and keeps
        // stepping.
        if (this.state == 6) {
            this.state = 3;
            return;
        }

        if (this.state == 3) {
            this.state = 4;
            return;
        }
    }

    /**
     * 按给定增量减速并反向移动；moveBy 返回 true 时进入状态 2。
     */
    private void applyBrake(double value, byte type, byte dir, boolean useX) {
        // Braking subtracts value; if speed drops below zero it is clamped to 0 and stopped stays
        // true, so the state still becomes 2 without moveBy being called.
        this.speed -= value;
        boolean stopped = true;

        if (this.speed < 0.0D) {
            this.speed = 0.0D;

        } else {
            this.mapX = getMapX();
            this.positionY = getMapY();
            this.positionX = getPosX();

            // Braking shifts the axis opposite to applyStep, adding speed for type 0 and
            // subtracting it for type 1.
            if (type == 0) {
                if (useX) {
                    this.positionX = (int) (this.positionX + this.speed);
                } else {
                    this.positionY = (int) (this.positionY + this.speed);
                }
            } else if (type == 1) {
                if (useX) {
                    this.positionX = (int) (this.positionX - this.speed);
                } else {
                    this.positionY = (int) (this.positionY - this.speed);
                }
            }

            // Here moveBy always receives true as its third argument, whereas applyStep passes
            // direction == 2.
            stopped = moveBy(value, dir, stopped, this.speed, useX);

            if (stopped) {
                // After a stop, speed is left at minus value; for example, value 0.5 leaves -0.5,
                // which is the starting point for the first applyStep once the state passes 2 and
                // 3.
                this.speed = -value;
            }

        }

        // The next updateMotion turns state 2 into 3, which hands later frames to applyStep.
        if (stopped) {
            this.state = 2;
        }

    }

    public void reset() {
        this.speed = 0.0D;
        this.state = 0;

    }

    public double getVSpeed() {
        return this.speed;
    }

    /**
     * 返回当前运动状态值。
     *
     * @return 运动状态值
     */
    public byte getState() {
        return this.state;
    }

    /**
     * 按当前状态推进一帧运动。
     */
    public void updateMotion(float increment, byte type, byte dir, short maxSpeed, boolean useX) {
        // pendingOffset is in hundredths and is used only once: 25 lowers this frame's increment
        // by 0.25 and is then cleared.
        if (pendingOffset != 0) {
            increment -= pendingOffset / 100.0F;
            pendingOffset = 0;
        }
        switch (this.state) {
            case 1:
                applyBrake(increment, type, dir, useX);
                break;
            case 2:
                this.state = 3;
                break;
            case 3:
            case 4:
            case 6:
                applyStep(increment, type, dir, maxSpeed, useX);
                break;
            case 5:
                this.state = 6;
                break;
            default:
                break;
        }
    }

    /**
     * 清零速度并进入状态 6。
     */
    public void halt() {
        // halt also resets direction to 1, so applyStep passes false to moveBy until direction is
        // set to 2 again.
        this.speed = 0.0D;
        this.state = 6;
        this.direction = 1;
    }

    /**
     * 执行实际移动，其结果决定状态如何推进。
     */
    public abstract boolean moveBy(double increment, byte type, boolean direction, double speed, boolean useX);

    /**
     * 设置下次 updateMotion 时扣除的偏移量（以百分之一为单位）。
     */
    public void setPendingOffset(int offset) {
        this.pendingOffset = offset;
    }

    /**
     * 返回 X 轴。
     */
    public abstract int getPosX();

    /**
     * 以给定速度开始，并进入状态 1。
     *
     * @param initialSpeed 初始速度
     */
    public void startWithSpeed(int initialSpeed) {
        // The speed is stored as given, even when negative; in state 1, the next applyBrake clamps
        // a negative result to 0.
        this.speed = initialSpeed;
        this.state = 1;
    }

    public void setVSpeed(double newSpeed) {
        // Negative input is clamped to 0, unlike startWithSpeed, which stores it unchanged.
        if (newSpeed < 0.0D) {
            this.speed = 0.0D;
        } else {
            this.speed = newSpeed;
        }
    }

    public String toString() {
        // Helper routines run only when their guard fields fall below the thresholds, and the
        // result always comes from CommandActor.toString.
        if (initFlagA < -1580362883) {
            sortInts(new int[]{
                    323882525, 393207085, 1619517504});
        }
        if (initFlagB < -2099638509 && sortHelper3 != null) {
            sortInts2(new int[]{
                    1347921478, 1440080166, 794135819,
                    2091117520, 615577975, 113196245,
                    143271521, 242073061, 1634264282
            });
        }
        if (initFlagC < -1870399854 && this.keyTable == null) {
            this.keyTable = mixKeys("f7Ar3", new int[]{
                    900456481, 742513529});

            this.initFlagC = this.keyTable.length + this.textBuffer.toString().length();
        }
        return super.toString();
    }
}
