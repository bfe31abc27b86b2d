/*
 * Coroutine context element that receives exceptions through handleException, stored under the
 * singleton KEY so one context carries at most one such handler.
 */
package cancel;

import kotlin.coroutines.CoroutineContext;

import java.lang.reflect.InvocationTargetException;

public interface ExceptionHandler extends CoroutineContext.Element {
    Key KEY = Key.INSTANCE;

    void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException;

    final class Key implements CoroutineContext.Key {
        static final Key INSTANCE = new Key();

        private Key() {
        }
    }
}
