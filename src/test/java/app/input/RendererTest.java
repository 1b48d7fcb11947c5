/*
 * Exercises small input classes in one test: Renderer's event counter, DirectionalTouchState's
 * direction tracking, three typed adapters that unpack a sender and an argument, and
 * DispatchingControl's activation. Each part records what it receives into one shared list, which
 * is cleared between parts, and compares it with the expected sequence.
 */
package app.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dispatch.AbstractEventHandler;
import app.dispatch.CallbackDispatcher;
import app.dispatch.DirectionalTouchState;
import app.dispatch.Joystick;
import events.EventHandler;

@RunWith(RobolectricTestRunner.class)
public class RendererTest {

    @Test
    public void inputRecordsAndAdapters() {
        final List<Object> seen = new ArrayList<Object>();

        // Renderer: with target 2 it passes on every third event, with the first argument.
        Renderer renderer = new Renderer(2) {
            @Override
            public void handleEvent(Object data, FrameTracker tracker) {
                seen.add(data);
            }
        };
        // Events 1 to 6 reach handleEvent as 3 and 6 only, so with target 2 every third call is
        // passed on.
        for (int i = 1; i <= 6; i++)
            renderer.handle(i);
        assertEquals(java.util.Arrays.asList((Object) 3, 6), seen);

        // Direction: a change keeps the previous one; the same direction is no change; idle at start.
        DirectionalTouchState touch = new DirectionalTouchState();
        // A new state is idle until its first direction.
        assertTrue(touch.isIdle());
        assertTrue(touch.updateDirection((byte) 2));
        assertFalse(touch.isIdle());
        // Repeating the current direction reports no change.
        assertFalse(touch.updateDirection((byte) 2));
        assertTrue(touch.updateDirection((byte) 4));
        assertEquals(2, touch.getPreDirection());
        assertEquals(4, touch.getDirection());

        // The typed adapters unpack (sender, args).
        seen.clear();
        // Each adapter's generic entry point passes the sender and the typed argument on to its
        // typed method.
        new AbstractEventHandler() {
            @Override
            public void onMouseEvent(Object source, DirectionalTouchState event) {
                seen.add(source);
                seen.add(event);
            }
        }.dispatch("pad", touch);
        final Joystick stick = new Joystick();
        new CallbackDispatcher() {
            @Override
            public void dispatch(Object source, Joystick joystick) {
                seen.add(joystick);
            }
        }.handle("pad", stick);
        final ResourceLoader loader = new ResourceLoader();
        new AbstractShuffler() {
            @Override
            public void onAction(Object sender, ResourceLoader action) {
                seen.add(action);
            }
        }.handleEvent("pad", loader);
        assertEquals(java.util.Arrays.asList("pad", touch, stick, loader), seen);

        // DispatchingControl: activation sends DEFAULT to its handler when it has one.
        seen.clear();
        DispatchingControl control = new DispatchingControl();
        // This first activate has no handler set, so nothing is recorded.
        control.activate();
        control.setHandler(new EventHandler() {
            @Override
            public void handleEvent(Object... args) {
                // Records the second argument, which is the event.
                seen.add(args[1]);
            }
        });
        control.activate();
        WidgetEvent event = new WidgetEvent();
        control.sendEvent(event);
        // Two entries: DEFAULT from the second activate, then the event that was sent.
        assertEquals(2, seen.size());
        assertSame(ControlEvent.DEFAULT, seen.get(0));
        assertSame(event, seen.get(1));
    }
}
