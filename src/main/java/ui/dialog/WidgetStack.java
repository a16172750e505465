/*
 * A last-in, first-out holder of widgets. clearAll calls destroy on each held widget and then
 * empties the stack.
 */
package ui.dialog;

import com.alipay.sdk.widget.e;

import java.util.Stack;

public class WidgetStack {
    public Stack<e> items = new Stack<>();

    public e pop() {
        // Throws EmptyStackException when nothing is held.
        return items.pop();
    }

    public void push(e widget) {
        items.push(widget);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void clearAll() {
        if (isEmpty()) return;
        // Stack iteration runs from bottom to top, so widgets are destroyed in push order, not pop
        // order.
        for (e item : items) {
            item.destroy();
        }
        items.clear();
    }
}
