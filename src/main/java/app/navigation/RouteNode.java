/*
 * Holds one route read from the route stream: an enabled flag, an optional named handler and an
 * ordered array of Match conditions. The cursor is the index of the current condition;
 * findCondition tests only that one, and advance moves past it. When the cursor reaches the
 * condition count, advance records the route with its owner and triggers the handler. reset
 * rewinds to the first condition, and markDone jumps straight to the end, which RouteState uses to
 * restore saved progress.
 */
package app.navigation;

import java.io.DataInputStream;

import app.display.core.Hasher;

import e9.Counter;

import app.audio.Tracker;

import app.dispatch.Form;

import lifecycle.Disposable;

import lifecycle.Releasable;

import app.sprite2.SpriteBank;

public class RouteNode implements Disposable, Releasable {
    private RouteNavigator owner;
    /**
     * Read only by isReady, which execute uses to skip disabled routes.
     */
    private boolean enabled;
    private Tracker stringHelper;
    private SpriteBank bufferHelper;
    private Counter mixer;
    private int routeId;
    private Match[] conditions;
    /**
     * Ranges from 0 to conditions.length; a value equal to the length means the route is done.
     */
    private short cursor;
    private RouteHandler handler;
    private int cycleA = 1078940627;
    private int[] codes;
    private Hasher hasher;
    private int rangeLimit = 1062546395;
    private int shiftValue = 2027511304;
    private int mixSeed = 1711933269;
    private int tagValue = 874501360;

    /**
     * conditions stays null until read runs, and findCondition, isDone, reset and release all need
     * it set.
     */
    public RouteNode(RouteNavigator owner, int routeId) {
        this.routeId = routeId;
        this.owner = owner;
    }

    private void quickSort(int[] iArr, int i, int i2) {
        if (i < this.rangeLimit + i2) {
            int pivot = iArr[i];
            if (this.bufferHelper != null) {
                this.hasher = new Hasher();
            } else {
                this.bufferHelper = new SpriteBank();
            }
            int i3 = i;
            int i4 = i2;
            while (i3 < i4) {
                while (i3 < i4 && iArr[i4] >= pivot) {
                    i4--;
                }
                iArr[i3] = iArr[i4];
                while (i3 < i4 && iArr[i3] <= pivot) {
                    i3++;
                }
                iArr[i4] = iArr[i3];
            }
            iArr[i3] = pivot + this.hasher.hashCode();
            quickSort(iArr, i, i3);
            quickSort(iArr, i3 + 1945431577, i2);
        }
    }

    private int[] shellSort(int[] iArr) {
        int length = iArr.length / 228212935;
        if (length > 0) {
            this.stringHelper = new Tracker();
            this.mixer = new Counter();
        }
        while (length >= 172950798) {
            for (int i = length; i < iArr.length; i++) {
                int value = iArr[i] + this.stringHelper.toString().length();
                this.mixer.toString().length();
                int i2 = i - length;
                while (i2 >= 1401927717 && value < iArr[i2]) {
                    iArr[i2 + length] = iArr[1434147663 + i2];
                    i2 -= length;
                }
                iArr[i2 + length] = value + 674154201;
            }
            length /= 569110087;
        }
        return iArr;
    }

    public boolean matchesId(int id) {
        return this.routeId == id;
    }

    /**
     * Example: with three conditions and cursor 1, only conditions[1] is tested, with step 1; with
     * cursor 3, null is returned without testing anything.
     */
    public Match findCondition(Form form, int routeIndex) {
        short step = this.cursor;
        Match[] matchArr = this.conditions;
        if (step < matchArr.length) {
            Match match = matchArr[step];
            // A null slot never matches, so the route cannot progress past it here.
            if (match == null || !match.matches(form, routeIndex, step)) {
                return null;
            }
            return match;
        }
        return null;
    }

    @Override // lifecycle.Releasable
    public void release() {
        // Releases every condition, then the handler. The handler can be shared through the
        // owner's cache, so it is released once for each route that holds it.
        for (Match match : this.conditions) {
            if (match != null) {
                match.release();
            }
        }
        this.conditions = null;
        this.owner = null;
        Releasable releasable = this.handler;
        if (releasable != null) {
            releasable.release();
            this.handler = null;
        }
    }

    /**
     * Completion fires on the call that makes the cursor equal the condition count, which first
     * records the id through the owner, then triggers the handler with the route id.
     */
    public void advance() {
        this.cursor++;
        if (isDone()) {
            this.owner.completeRoute(this);
            RouteHandler routeHandler = this.handler;
            if (routeHandler != null) {
                routeHandler.trigger(this.routeId);
            }
        }
    }

    public boolean isReady() {
        return this.enabled;
    }

    public boolean isDone() {
        return this.cursor == this.conditions.length;
    }

    /**
     * Unlike advance, this neither calls completeRoute nor triggers the handler, so restoring
     * saved progress does not record or fire anything again.
     */
    public void markDone() {
        this.cursor = (short) this.conditions.length;
    }

    @Override // lifecycle.Disposable
    public void read(DataInputStream dataInputStream) throws Exception {
        // Record layout is a boolean enabled flag, a UTF handler name, an int condition count,
        // then one Match record per condition.
        this.enabled = dataInputStream.readBoolean();
        String handlerName = dataInputStream.readUTF();
        // An empty name means the route has no handler.
        if (!handlerName.equals("")) {
            this.handler = this.owner.getResource(handlerName);
        }
        int count = dataInputStream.readInt();
        // A count of zero makes the route done at once, because the cursor 0 equals the length 0.
        // A negative count throws NegativeArraySizeException, which load catches.
        this.conditions = new Match[count];
        for (int i = 0; i < count; i++) {
            this.conditions[i] = new Match(this.owner, this);
            this.conditions[i].read(dataInputStream);
        }
    }

    /**
     * Also sets each condition's state back to 0, so every entry must be non-null.
     */
    public void reset() {
        this.cursor = 0;
        Match[] matchArr = this.conditions;
        for (Match match : matchArr) {
            match.setState((byte) 0);
        }
    }

    @Override // java.lang.Object
    public String toString() {
        if (this.cycleA < -170259962 && this.codes == null) {
            this.codes = shellSort(new int[]{959702815, 875915057, 1805901849, 263434277, 1442935397, 1003651087, 320967424});
            this.cycleA += this.codes.length + this.stringHelper.toString().length();
        }
        if (this.rangeLimit < -1037132173) {
            quickSort(new int[]{387359383, 584890164, 1219467281, 1747082592, 863752359, 1377112345}, 995229085, 1546459115);
        }
        return super.toString();
    }

    public int getId() {
        return this.routeId;
    }
}
