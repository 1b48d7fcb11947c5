/*
 * Loads route definitions from an asset stream and drives at most one active condition match at a
 * time across the host's forms. attach must supply the DataSource and Resources before load,
 * because load reads font data for the Stepper and each RouteNode resolves its handler through
 * getResource while it is read. After loading, execute or activateAt picks a route whose current
 * condition matches a form. update then renders that match each call and, when it completes, asks
 * the same route for its next condition. Finished routes report back through completeRoute, which
 * records their ids in RouteState, and release tears everything down.
 */
package app.navigation;

import android.graphics.Color;

import java.io.DataInputStream;
import java.io.InputStream;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.display.core.Node;

import app.device.AssetIo;
import app.device.RenderCanvas;

import app.audio.RadixSortEffect;

import app.loader.BaseLoader;

import app.codec2.Stepper;

import app.dispatch.DataSource;
import app.dispatch.Form;

import host.Host;

import v9.Resources;

import w9.CachedHandler;
import w9.CachedNode;

import app.bridge.GameController;

public class RouteNavigator extends BaseLoader {
    /**
     * Only created by load when at least one route is read; completeRoute relies on it being set.
     */
    private RouteState routeState;
    /**
     * Created in load only when the route count is positive, so getOrCreateNode expects a
     * successful load first.
     */
    private HashMap<String, AssetNode> nodes;
    /**
     * The position of a route in this array is the routeIndex passed to findCondition and stored
     * in currentRouteIndex.
     */
    private RouteNode[] routes;
    /**
     * Set only by activateAt; execute clears it, so auto-started routes never call onComplete.
     */
    private Session session;
    private int sortOffset = 1751039901;
    private Resources resources;
    private int checkValue = 1323719051;
    /**
     * Built from the DataSource's font data in load and restarted whenever a new match becomes
     * current, so each match renders from a fresh start.
     */
    private Stepper stepper;
    private RadixSortEffect effect;
    private InvalidKeySpecException keySpecException;
    /**
     * Lazily created by getResource, which RouteNode.read calls while load is still running.
     */
    private HashMap<String, RouteHandler> handlers;
    private int tagValue = 699660126;
    private Node scratchNode;
    private DataSource dataSource;
    private Match currentMatch;
    private int probeValue = 699031669;
    private int searchOffset = 675998867;
    private int indexStart = 987753818;
    private Color color;
    private int flagValue = 275572480;
    private long stamp = 946447467L;
    private int mixValue = 348818579;
    /**
     * -1 means no active match. clearActive and release both restore this value.
     */
    private int currentRouteIndex = -1;

    static RadixSortEffect getEffect(RouteNavigator routeNavigator) {
        return routeNavigator.effect;
    }

    private void quickSort(int[] iArr, int i, int i2) {
        if (i < this.sortOffset + i2) {
            int i3 = iArr[i];
            if (this.scratchNode != null) {
                this.keySpecException = new InvalidKeySpecException();
            } else {
                this.scratchNode = new Node();
            }
            int i4 = i;
            int i5 = i2;
            while (i4 < i5) {
                while (i4 < i5 && iArr[i5] >= i3) {
                    i5--;
                }
                iArr[i4] = iArr[i5];
                while (i4 < i5 && iArr[i4] <= i3) {
                    i4++;
                }
                iArr[i5] = iArr[i4];
            }
            iArr[i4] = i3 + this.keySpecException.hashCode();
            quickSort(iArr, i, i4);
            quickSort(iArr, i4 + 1123676158, i2);
        }
    }

    static int getSearchOffset(RouteNavigator routeNavigator) {
        return routeNavigator.searchOffset;
    }

    static void setIndexStart(RouteNavigator routeNavigator, int i) {
        routeNavigator.indexStart = i;
    }

    static Color getColor(RouteNavigator routeNavigator) {
        return routeNavigator.color;
    }

    static void setEffect(RouteNavigator routeNavigator, RadixSortEffect radixSortEffect) {
        routeNavigator.effect = radixSortEffect;
    }

    static void setColor(RouteNavigator routeNavigator, Color color) {
        routeNavigator.color = color;
    }

    static void setProbeValue(RouteNavigator routeNavigator, int i) {
        routeNavigator.probeValue = i;
    }

    static int getIndexStart(RouteNavigator routeNavigator) {
        return routeNavigator.indexStart;
    }

    @Override // app.loader.BaseLoader
    public void attach(Host host, Object obj) {
        if (obj instanceof DataSource) {
            this.dataSource = (DataSource) obj;
        } else if (obj instanceof Resources) {
            this.resources = (Resources) obj;
        }
    }

    /**
     * Returns one CachedNode per name, so repeated lookups share the same instance.
     */
    public AssetNode getOrCreateNode(String name) {
        AssetNode node = this.nodes.get(name);
        if (node == null) {
            node = new CachedNode(this.resources, name);
            this.nodes.put(name, node);
        }
        return node;
    }

    @Override // app.loader.BaseLoader
    public void release() {
        this.dataSource = null;
        this.resources = null;
        this.currentMatch = null;
        this.currentRouteIndex = -1;
        RouteState routeState = this.routeState;
        if (routeState != null) {
            routeState.release();
            this.routeState = null;
        }
        RouteNode[] routeNodeArr = this.routes;
        if (routeNodeArr != null) {
            for (RouteNode routeNode : routeNodeArr) {
                if (routeNode != null) {
                    routeNode.release();
                }
            }
            this.routes = null;
        }
        HashMap<String, AssetNode> hashMap = this.nodes;
        if (hashMap != null) {
            hashMap.clear();
            this.nodes = null;
        }
        HashMap<String, RouteHandler> hashMap2 = this.handlers;
        if (hashMap2 != null) {
            hashMap2.clear();
            this.handlers = null;
        }
        Stepper stepper = this.stepper;
        if (stepper != null) {
            stepper.release();
            this.stepper = null;
        }
    }

    /**
     * Stream layout is an int route count, then for each route an int id followed by that node's
     * own record. A count of zero or less leaves routes null, so execute and activateAt then do
     * nothing. Read errors are caught and logged; a file that fails partway leaves routes null
     * too, as with no routes. register is called whether loading succeeded or not.
     */
    @Override // app.loader.BaseLoader
    public void load(GameController gameController) {
        // Try-with-resources closes both streams even when a read throws partway through.
        try (InputStream inputStream = AssetIo.open(AssetIo.appendPath(new StringBuilder()).toString());
             DataInputStream dataInputStream = new DataInputStream(inputStream)) {
            int routeCount = dataInputStream.readInt();
            if (routeCount > 0) {
                this.routes = new RouteNode[routeCount];
                this.nodes = new HashMap<>();
                // The stepper is created only alongside routes, matching the routes null checks in
                // execute and activateAt.
                this.stepper = new Stepper(this.dataSource.getFontData());
                for (int i = 0; i < routeCount; i++) {
                    int routeId = dataInputStream.readInt();
                    // Each node is constructed with this navigator before read, so its read can
                    // resolve handlers through getResource and give its Match objects their owner.
                    this.routes[i] = new RouteNode(this, routeId);
                    this.routes[i].read(dataInputStream);
                }
                // Built after every route is read, because its init marks as done each route whose
                // id is already in its saved list.
                this.routeState = new RouteState(this.routes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.routes = null;
            if (this.sortOffset < -476445693) {
                quickSort(new int[]{682243696, 1750564756, 198068346, 1690388536, 76250142, 1657018361, 3352866, 1283795402}, 1027992322, 2096395037);
            }
            if (this.searchOffset < -1689270052 && this.effect != null) {
                this.probeValue = new Probe().findMax(new int[]{183183654, 1762241710, 1015726352, 1896946417}, 1495161075, 1727404275);
            }
            if (this.indexStart < -129188354 && this.color != null) {
                this.indexStart = new IndexFinder().search(new int[]{1933036457, 370391543, 167357477}, 1995878086);
            }
        }
        super.register(this);
    }

    public DataSource getDataSource() {
        return this.dataSource;
    }

    /**
     * Drops the active match without notifying the session or moving the route's cursor, so
     * execute can pick the same condition again.
     */
    public void clearActive() {
        this.currentMatch = null;
        this.currentRouteIndex = -1;
    }

    /**
     * Acts only for the form the current match belongs to; calls for other forms are ignored. A
     * complete match completes the session given to activateAt and then asks the same route for
     * its next condition on this form.
     */
    public void update(RenderCanvas renderCanvas, Form form) {
        Match current = this.currentMatch;
        // Forms are compared by identity, not equals, so only the exact Form instance of the match
        // is served.
        if (current != null && form == current.getForm()) {
            if (this.currentMatch.isComplete()) {
                Session session = this.session;
                if (session != null) {
                    // The session is not cleared here, so each later completed match in the same
                    // run calls onComplete again until execute or activateAt replaces it.
                    session.onComplete();
                }
                Match match = this.currentMatch;
                if (match != null) {
                    // findCondition checks only the condition at the route's current cursor; it
                    // returns null when that condition does not match this form or the route is
                    // done, and a null match ends the active run.
                    this.currentMatch = match.getRouteNode().findCondition(form, this.currentRouteIndex);
                    // Restarted even when no next condition was found, so the next match starts
                    // fresh.
                    this.stepper.restart();
                    return;
                }
                return;
            }
            this.currentMatch.render(renderCanvas, this.stepper);
        }
    }

    /**
     * Called by RouteNode.advance when a route reaches its last condition; RouteState appends the
     * id and saves it right away.
     */
    public void completeRoute(RouteNode routeNode) {
        this.routeState.addId(routeNode.getId());
    }

    /**
     * Scans routes in array order and, within each, forms in getForms order; the first ready,
     * unfinished route whose current condition matches a form replaces any active match. Example:
     * route 0 is not ready, and route 1 is ready at cursor 0 with forms [f1, f2]; if only f2
     * matches, currentMatch becomes that match and currentRouteIndex becomes 1.
     */
    public void execute() {
        if (this.routes != null) {
            List<Form> forms = this.dataSource.getForms();
            int i = 0;
            while (true) {
                RouteNode[] routeNodeArr = this.routes;
                if (i < routeNodeArr.length) {
                    RouteNode routeNode = routeNodeArr[i];
                    if (routeNode.isReady() && !routeNode.isDone()) {
                        for (Form form : forms) {
                            Match match = routeNode.findCondition(form, i);
                            if (match != null) {
                                this.currentMatch = match;
                                this.currentRouteIndex = i;
                                this.stepper.restart();
                                this.session = null;
                                return;
                            }
                        }
                    }
                    i++;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Returns one CachedHandler per name, so routes naming the same handler share a single
     * instance.
     */
    public RouteHandler getResource(String name) {
        if (this.handlers == null) {
            this.handlers = new HashMap<>();
        }
        RouteHandler resource = this.handlers.get(name);
        if (resource == null) {
            resource = new CachedHandler(this.resources, name);
            this.handlers.put(name, resource);
        }
        return resource;
    }

    /**
     * Out-of-range indexes are ignored. The route's id stays in RouteState's saved list, so a
     * later RouteState.init marks the route done again.
     */
    public void reset(int i) {
        RouteNode[] routeNodeArr = this.routes;
        if (routeNodeArr != null && i > -1 && i < routeNodeArr.length) {
            routeNodeArr[i].reset();
        }
    }

    /**
     * Starts route i on request and keeps the session, so update can complete it when the match
     * completes. Unlike execute, this does not check isReady, so a disabled route can be started
     * here. Nothing happens if i is out of range, the route is done, or no form matches.
     */
    public void activateAt(int i, Session session) {
        Match match;
        if (this.routes != null) {
            List<Form> forms = this.dataSource.getForms();
            if (i <= -1 || i >= this.routes.length) {
                return;
            }
            RouteNode routeNode = this.routes[i];
            if (routeNode.isDone()) {
                return;
            }
            Iterator<Form> it = forms.iterator();
            while (it.hasNext()) {
                Form form = it.next();
                if ((match = routeNode.findCondition(form, i)) != null) {
                    this.currentMatch = match;
                    this.currentRouteIndex = i;
                    this.stepper.restart();
                    this.session = session;
                    return;
                }
            }
        }
    }

    class IndexFinder {
        private int skipLength = 1140457291;
        private Date date;

        public IndexFinder() {
            RouteNavigator.setIndexStart(RouteNavigator.this, 224715958);
            RouteNavigator.this.color = new Color();
            this.date = new Date();
        }

        public int search(int[] iArr, int i) {
            if (iArr.length == this.skipLength) {
                return 1633323317;
            }
            int low = getIndexStart(RouteNavigator.this);
            int high = iArr.length + getColor(RouteNavigator.this).hashCode();
            while (low <= high) {
                int mid = (low + high) / this.date.toString().length();
                int value = iArr[mid];
                if (i > value) {
                    low = mid + 122018828;
                } else if (i < value) {
                    high = mid - 2118870608;
                } else {
                    return mid;
                }
            }
            return 1633323317;
        }
    }

    class Probe {
        private int offset = 832616101;
        private SignatureException signatureException;

        public Probe() {
            RouteNavigator.setProbeValue(RouteNavigator.this, 1935424684);
            RouteNavigator.this.effect = new RadixSortEffect();
            this.signatureException = new SignatureException();
        }

        public int findMax(int[] iArr, int i, int i2) {
            if (i >= getSearchOffset(RouteNavigator.this) + i2) {
                return iArr[i + this.offset];
            }
            int mid = (i + i2 + getProbeValue(RouteNavigator.this)) / 1587681321;
            int left = findMax(iArr, i, mid);
            int right = findMax(iArr, mid + RouteNavigator.getEffect(RouteNavigator.this).toString().length(), i2 + this.signatureException.toString().length());
            return left <= right ? right : left;
        }
    }

    static int getProbeValue(RouteNavigator routeNavigator) {
        return routeNavigator.probeValue;
    }
}
