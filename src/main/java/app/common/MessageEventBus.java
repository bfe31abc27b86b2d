package app.common;

public class MessageEventBus {

    private final la.a_2 subject = la.a_2.h();

    public void post(Object event) {
        if(subject.i()) {
            subject.onNext(event);
        }
    }

    public n9.n_2 observe() {
        return subject;
    }

    public static class MessageEvent {
        String text;

        /**
         * Text is stored as given and may be null, unlike TextEventBus.TextValue.
         */
        public MessageEvent(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

}
