package app.common;

public class Signal {
    private final la.a_2 subject = la.a_2.h();

    public void emit(Object obj) {
        // Objects passed while subject.i() is false are dropped.
        if (this.subject.i()) {
            subject.onNext(obj);
        }
    }

    public n9.n_2 asObservable() {
        return subject;
    }

    public static class Flag {
        boolean enabled;

        public Flag(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
