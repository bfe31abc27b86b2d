/*
 * Relays state-change events to RxJava subscribers through one PublishSubject, which observe
 * returns directly, so each subscriber sees only events posted after it subscribes.
 */
package app.common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * post drops the event whenever subject.hasObservers() returns false. The nested classes are event types that
 * subscribers tell apart by class.
 */
public class StateEventBus {

    private final PublishSubject subject = PublishSubject.create();

    public void post(Object event) {
        if(subject.hasObservers()) {
            subject.onNext(event);
        }
    }

    public Observable observe() {
        return subject;
    }

    public static class FlagEvent {
        /**
         * Fields in these event classes are package-private, so code in app.common can read them
         * directly as well as through the getters.
         */
        boolean flag;
        public FlagEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean getFlag() {
            return flag;
        }
    }
    
    /**
     * Carries no data: receiving an instance is the whole signal, as with RefreshEvent and
     * ResetEvent.
     */
    public static class DismissEvent {

    }
    
    public static class RefreshEvent {
    
    }
    
    /**
     * Like FlagEvent, this wraps one boolean; because the two are separate classes, subscribers
     * that filter by class can tell them apart.
     */
    public static class EnabledEvent {
        boolean enabled;
        public EnabledEvent(boolean enabled) {
            this.enabled = enabled;
        }
    
        public boolean getEnabled() {
            return enabled;
        }
    }

    /**
     * Constructor arguments come in the order text, label, enabled; label can be read only through
     * its package-private field.
     */
    public static class TextFlagEvent {
        String text;
        boolean enabled;
        String label;
        public TextFlagEvent(String text, String label, boolean enabled) {
            this.text = text;
            this.label = label;
            this.enabled = enabled;
        }
    
        public String getText() {
            return text;
        }
    
        public boolean getEnabled() {
            return enabled;
        }
    }

    public static class ResetEvent {

    }

    public static class NamedFlagEvent {
        boolean enabled;
        String name;
        public NamedFlagEvent(String name, boolean enabled) {
            this.name = name;
            this.enabled = enabled;
        }

        public String getName() {
            return name;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    public static class TextEvent {
        String text;
        public TextEvent(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
    
    public static class IntEvent {
        int value;
        public IntEvent(int value) {
            this.value = value;
        }
    
        public int getValue() {
            return value;
        }
    }

}
