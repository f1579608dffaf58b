package com.lorrarel.explorer.ui.event;

import java.io.Serializable;
import java.util.Stack;

/**
 * Back navigation history; the bottom entry is always a ClearEvent after construction or reset.
 */
public class EventStack implements Serializable {
    Stack<BackStackEvent> events = new Stack<>();

    public EventStack() {
        reset();
    }

    //Pushes an event into the stack and marks it as pushed
    //Also pops last event if it is the same as the one received
    public void pushEvent(BackStackEvent event) {
        // Stored events are marked pushed so they are not pushed again when replayed.
        event.setPushInStack(false);
        BackStackEvent lastEvent = peekEvent();
        //If the last event was of the same class as this one, the current instance has some changes already
        if (lastEvent != null && lastEvent.getClass().equals(event.getClass())) popEvent();
        events.push(event);

    }

    //Pops the last event
    //if the event had already been pushed and is now repeated, it will retrieve the last different event.
    //if there's no other event, it will return null
    public BackStackEvent popEvent() {
        BackStackEvent event = null;
        if (!events.isEmpty()) {
            events.pop(); //Pops current event
            if (!events.empty()) {
                event = events.peek(); //Peek new current event
            }
        }
        return event;
    }

    public BackStackEvent peekEvent() {
        return events.isEmpty() ? null : events.peek();
    }

    public void reset() {
        events.clear();
        // Reseeds the base entry; with an empty stack nothing is popped first.
        pushEvent(new ClearEvent());
    }
}
