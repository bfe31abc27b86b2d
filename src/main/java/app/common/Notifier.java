package app.common;

public class Notifier {
    private final la.a_2 subject = la.a_2.h();

    public void emit(Object obj) {
        // Objects passed while subject.i() is false are dropped and not replayed later.
        if (this.subject.i()) {
            subject.onNext(obj);
        }
    }

    public n9.n_2 asObservable() {
        return subject;
    }

    public static class Counter {
        int count;
        public Counter(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }
}
