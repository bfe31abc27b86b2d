/*
 * Runs a two-argument block at once on the calling thread, in two ways. startDispatched invokes
 * the block with a receiver and the completion wrapped by g_2.a. It reports either the returned
 * value or a thrown failure through resumeWith on that wrapped completion, and resumes nothing
 * when the block returns the gb.b_2.c() marker. runUndispatched passes the coroutine object as the
 * block's second argument and feeds any non-marker result to coroutine.K. It then returns a value
 * or throws to its own caller rather than resuming anything.
 */
package app.coroutine;

import ac.a0_2;
import ac.v_2;

import bb.o_2;

import fb.d_2;

import hb.g_2;

import nb.p_2;

import ob.d0_2;

import cancel.k1_2;
import cancel.s_2;

public abstract class DispatchedStartKt {
   public static final void startDispatched(p_2 $this$startDispatched, Object receiver, d_2 completion) {
      d_2 probeCompletion = g_2.a(completion);
      Object result;
      try {
         fb.g_2 context = completion.getContext();
         // The value a0_2.c returns is kept so the finally block can hand it back to a0_2.a, and
         // that runs whether invoke returns or throws.
         Object oldValue = a0_2.c(context, (Object)null);

         try {
            result = ((p_2) d0_2.b($this$startDispatched, 2)).invoke(receiver, probeCompletion);
         } finally {
            a0_2.a(context, oldValue);
         }
      } catch (Throwable e) {
         o_2.a_2 resourceresolution = o_2.a;
         probeCompletion.resumeWith(o_2.a(bb.p_2.a(e)));
         return;
      }

      // Only a result equal to gb.b_2.c() is left unresumed here; any other value, null included,
      // completes probeCompletion.
      if (result != gb.b_2.c()) {
         probeCompletion.resumeWith(o_2.a(result));
      }
   }

   public static final Object runUndispatched(v_2 coroutine, Object receiver, p_2 block) {
      try {
         Object result;
         try {
            result = ((p_2) d0_2.b(block, 2)).invoke(receiver, coroutine);
         } catch (Throwable e) {
            // A thrown failure is wrapped in s_2 rather than rethrown, so it goes through
            // coroutine.K like an ordinary result.
            result = new s_2(e, false, 2, null);
         }

         Object returnValue;
         if (result == gb.b_2.c()) {
            returnValue = gb.b_2.c();
         } else {
            Object state = coroutine.K(result);
            // When K answers k1_2.b the marker is returned, an s_2 state has its field a thrown,
            // and any other state is passed through k1_2.h.
            if (state == k1_2.b) {
               returnValue = gb.b_2.c();
            } else {
               if (state instanceof s_2) {
                  throw ((s_2)state).a;
               }

               returnValue = k1_2.h(state);
            }
         }

         return returnValue;
      } catch (Throwable e) {
         // sneakyThrow lets a checked Throwable leave this method undeclared; the same instance is
         // rethrown, not wrapped.
         throw DispatchedStartKt.<RuntimeException>sneakyThrow(e);
      }
   }

   // Throws any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
