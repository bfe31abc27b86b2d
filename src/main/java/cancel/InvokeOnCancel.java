/*
 * Cancel handler that passes the cancellation cause to a wrapped one-argument function; invoke
 * casts its argument to Throwable and always returns Unit.INSTANCE.
 */
package cancel;

import core.Unit;
import functions.Function1;

final class InvokeOnCancel extends CancelHandler {
    private final Function1 handler;

    public InvokeOnCancel(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(Throwable e) {

        handler.invoke(e);
    }

    @Override
    public Object invoke(Object o) {
        // A non-Throwable argument fails here with ClassCastException.
        onCancel((Throwable) o);
        return Unit.INSTANCE;
    }

    @Override
    public String toString() {
        return "InvokeOnCancel[" + DebugNames.className(handler) + "@" + DebugNames.hexId(this) + "]";
    }
}
