/*
 * Ties one guide step to a control of a named form. The step is read from a stream and resolved
 * each time matches finds that form showing the control. matches makes the step active, remembers
 * the form and hooks tapHandler onto the control's release events. A release inside the control's
 * bounds while the step is active completes it and advances the route node. render draws the
 * pointer over the control's centre only after a control has been matched and only if an asset was
 * named.
 */
package app.navigation;

import java.io.DataInputStream;

import app.codec2.GlyphRun;
import app.codec2.Stepper;
import app.device.RenderCanvas;
import app.dispatch.Control;
import app.dispatch.Form;
import app.input.AbstractSorter;
import app.input.MouseEvent;
import app.input.UiElement;

/**
 * One step of a guide route: a control of a named form that the player must tap. While the step
 * is active a pointer animation is drawn on the control; a tap (press and release on it) completes
 * the step and advances the route.
 *
 * Record: UTF form name, UTF control key, UTF sprite asset name ("" = no pointer), short index of
 * the pointer's animation in that asset.
 */
public class Match {
    /** State: 0 waiting, 1 active, 2 complete. */
    private byte state;
    private RouteNavigator owner;
    private RouteNode routeNode;
    private String formName;
    private String controlKey;
    private AssetNode node;
    private short runIndex;
    private Form form;
    private Control target;

    /**
     * Event coordinates are taken relative to the control: a 100 by 40 control accepts (99, 39)
     * but not (100, 10).
     */
    private final AbstractSorter tapHandler = new AbstractSorter() {
        @Override
        public void onEvent(Object sender, MouseEvent event) {
            Control control = target;
            if (state == 1 && control != null && event.getX() >= 0 && event.getY() >= 0
                    && event.getX() < control.getWidth() && event.getY() < control.getHeight()) {
                // The step is marked complete before advance runs, so isComplete already returns
                // true during that call.
                state = 2;
                routeNode.advance();
            }
        }
    };

    public Match(RouteNavigator owner, RouteNode routeNode) {
        this.owner = owner;
        this.routeNode = routeNode;
    }

    public void read(DataInputStream dis) throws Exception {
        this.formName = dis.readUTF();
        this.controlKey = dis.readUTF();
        String asset = dis.readUTF();
        // An empty asset name leaves node null, and render then draws nothing.
        if (!asset.equals("")) {
            this.node = owner.getOrCreateNode(asset);
        }
        // The short is read even when there is no asset, so every record has the same four fields.
        this.runIndex = dis.readShort();
    }

    /**
     * True when form is this step's form and shows its control; the step then becomes active on
     * that form.
     */
    public boolean matches(Form form, int routeIndex, short step) {
        // A hidden form never matches, even when its name is right.
        if (!formName.equals(form.getName()) || form.isHidden()) {
            return false;
        }
        UiElement element = form.getControl(controlKey);
        if (!(element instanceof Control) || !((Control) element).isVisible()) {
            return false;
        }
        // The handler is added only when the control changes, so repeated matches on the same
        // control don't register it twice.
        if (target != element) {
            target = (Control) element;
            target.addReleaseHandler(tapHandler);
        }
        this.form = form;
        // Sets the step active whatever its earlier state, so a completed step that matches again
        // becomes active again.
        this.state = 1;
        return true;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public boolean isComplete() {
        return state == 2;
    }

    public Form getForm() {
        return form;
    }

    public RouteNode getRouteNode() {
        return routeNode;
    }

    /**
     * Draws the pointer animation at the centre of the control.
     */
    public void render(RenderCanvas canvas, Stepper stepper) {
        if (node == null || target == null) {
            return;
        }
        GlyphRun run = node.getRun(runIndex);
        // This halves with integer division: a width of 41 puts the point 20 pixels in from the
        // left edge.
        int x = target.getScreenLeft() + target.getWidth() / 2;
        int y = target.getScreenTop() + target.getHeight() / 2;
        stepper.drawGlyph(canvas, run, x, y, false, 1, 1, (byte) -1);
    }

    public void release() {
        owner = null;
        routeNode = null;
        node = null;
        form = null;
        target = null;
    }
}
