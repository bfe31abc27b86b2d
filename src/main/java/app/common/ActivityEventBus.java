package app.common;

/**
 * post drops the event whenever subject.i() returns false.
 */
public class ActivityEventBus {

    private final la.a_2 subject = la.a_2.h();

    public void post(Object event) {
        if(subject.i()) {
            subject.onNext(event);
        }
    }

    public n9.n_2 observe() {
        return subject;
    }

}
