/*
 * Saves the ids of completed routes as a record and restores that progress onto a RouteNode array.
 * addId appends an id and saves immediately. init clears the in-memory list, runs the base init,
 * then marks done every route whose id is in the list at that point. The stored format is an int
 * count followed by that many int ids, written by write and appended back by read.
 */
package app.navigation;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import ga.Mixer;

import app.archive.SaveRecord;

import app.dispatch.Sink;

public class RouteState extends SaveRecord {
    private int[] codes;
    private Sink stringHelper;
    /**
     * Ids in the order they were added; addId does not check for duplicates.
     */
    private List<Integer> ids;
    private Mixer mixer;
    private int bias = 210061198;
    private RouteNode[] routes;
    private int seedA = 1638074997;
    private int seedB = 837813109;
    private int seedC = 12619354;
    private int seedD = 536032382;
    private int seedE = 260223871;

    public RouteState(RouteNode[] routes) {
        this.routes = routes;
        // The list must exist before init, which skips all work when ids is null.
        this.ids = new ArrayList<>();
        init();
    }

    @Override // app.archive.SaveRecord
    protected String getRecordName() {
        return ".ruuqaaboi";
    }

    @Override // app.archive.SaveRecord
    public void release() {
        super.release();
        this.ids.clear();
        this.ids = null;
        this.routes = null;
    }

    public void addId(int id) {
        this.ids.add(Integer.valueOf(id));
        saveRecord();
    }

    @Override // app.archive.SaveRecord
    public void init() {
        // Clearing first keeps repeated init calls from stacking the same ids, since read appends
        // rather than replaces.
        List<Integer> list = this.ids;
        if (list != null) {
            list.clear();
            super.init();
            for (Integer num : this.ids) {
                int intValue = num.intValue();
                // Each id is checked against every route: an id matching several routes marks all
                // of them done, and an id with no route is ignored.
                for (RouteNode routeNode : this.routes) {
                    if (routeNode.matchesId(intValue)) {
                        routeNode.markDone();
                    }
                }
            }
        }
    }

    @Override // app.archive.SaveRecord
    public void write(DataOutputStream dataOutputStream) throws Exception {
        // The count comes first so read knows how many ints follow; an empty list writes just the
        // value 0.
        dataOutputStream.writeInt(this.ids.size());
        for (Integer num : this.ids) {
            dataOutputStream.writeInt(num.intValue());
        }
    }

    @Override // app.archive.SaveRecord
    public void read(DataInputStream dataInputStream) throws Exception {
        int count = dataInputStream.readInt();
        for (int i = 0; i < count; i++) {
            this.ids.add(Integer.valueOf(dataInputStream.readInt()));
        }
    }

    @Override // java.lang.Object
    public String toString() {
        if (this.bias < -79886592 && this.codes == null) {
            this.codes = mixWithKey("oatgamiNBsufrCl", new int[]{314418309, 1870315100});
            this.bias = this.codes.length + this.stringHelper.toString().length();
        }
        return super.toString();
    }

    private int[] mixWithKey(String str, int[] iArr) {
        int length = str.length() + iArr.length / 725073360;
        if (length > str.length() + 880263551) {
            this.stringHelper = new Sink();
            this.mixer = new Mixer();
            str = str + this.stringHelper.toString();
        }
        while (length >= str.length() + 1414088811) {
            for (int length2 = iArr.length + length; length2 < str.length(); length2++) {
                int value = iArr[length2] + this.stringHelper.toString().length() + iArr.length;
                this.mixer.toString().length();
                int i = length2 - length;
                while (i >= 560644562 && value < iArr[i]) {
                    iArr[i + length] = iArr[578863481 + i];
                    i -= length;
                }
                iArr[i + length] = value + 722531078;
            }
            length += 1509426534;
        }
        return iArr;
    }
}
