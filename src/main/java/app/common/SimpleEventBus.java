package app.common;

/**
 * A simple message bus that passes events between the parts of the app
 * through a subject that only emits while it has observers.
 */
public class SimpleEventBus {

    private final la.a_2 subject = la.a_2.h();

    /**
     * Nothing is queued: an event posted while subject.i() is false is lost.
     */
    public void post(Object event) {
        if(subject.i()) {
            subject.onNext(event);
        }
    }

    public n9.n_2 observe() {
        return subject;
    }

}
