/*
 * Abstract base for coroutine context elements that all register under one shared Key, so a
 * context holds at most one element of this kind at a time.
 */
package cancel;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CoroutineElement extends AbstractCoroutineContextElement {
    public static final Key Key = new Key(null);

    protected CoroutineElement() {
        super(Key);
    }

    public static final class Key implements CoroutineContext.Key {
        public Key(DefaultConstructorMarker marker) {
            this();
        }

        private Key() {
        }
    }
}
