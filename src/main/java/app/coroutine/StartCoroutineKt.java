/*
 * Starts a block or a continuation and routes any failure during start-up to a completion.
 * startCoroutine and startCoroutineCancellable both hand o_2.a(u_2.a) to an e_2 call. If either
 * call throws, resumeWithException first resumes the completion with the failure and then rethrows
 * it to the caller. startCoroutineCancellableWithDefaults only adjusts onCancellation by its mask
 * before delegating.
 */
package app.coroutine;

import ac.e_2;

import bb.o_2;
import bb.p_2;
import bb.u_2;

import fb.d_2;

import nb.l;

public abstract class StartCoroutineKt {
   public static final void startCoroutine(d_2 $this$startCoroutine, d_2 completion) {
      try {
         e_2.c(gb.b_2.b($this$startCoroutine), o_2.a(u_2.a), (l)null, 2, (Object)null);
      } catch (Throwable e) {
         resumeWithException(completion, e);
      }
   }

   // Drops onCancellation when bit 2 of the mask is set.
   public static void startCoroutineCancellableWithDefaults(nb.p_2 block, Object receiver, d_2 completion, l onCancellation, int mask, Object unused) {
      // Example: mask 6 includes the value 4, so onCancellation becomes null, while mask 2 keeps
      // the caller's handler; the unused argument is never read.
      if ((mask & 4) != 0) {
         onCancellation = (l)null;
      }

      startCoroutineCancellable(block, receiver, completion, onCancellation);
   }

   public static final void startCoroutineCancellable(nb.p_2 $this$startCoroutineCancellable, Object receiver, d_2 completion, l onCancellation) {
      try {
         // The block, receiver and completion are combined by gb.b_2.a and gb.b_2.b before e_2.b
         // receives them together with the handler.
         e_2.b(gb.b_2.b(gb.b_2.a($this$startCoroutineCancellable, receiver, completion)), o_2.a(u_2.a), onCancellation);
      } catch (Throwable e) {
         resumeWithException(completion, e);
      }
   }

   /**
    * Because this resumes and then throws, a catch block that calls it never returns normally.
    */
   private static final void resumeWithException(d_2 $this$resumeWithException, Throwable exception) {
      o_2.a_2 resourceresolution = o_2.a;
      $this$resumeWithException.resumeWith(o_2.a(p_2.a(exception)));
      // The failure is passed on to the caller as well.
      throw StartCoroutineKt.<RuntimeException>sneakyThrow(exception);
   }

   // Throws any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
