/*
 * Contract for assigning ids to items singly or in bulk, with a FallbackIdGenerator exposed as a
 * shared fallback.
 */
package adapter;

import java.util.List;

import identifier.FallbackIdGenerator;

public interface IdentifierResolver
{
  IdentifierResolver fallback = new FallbackIdGenerator();
  Identifiable       resolve(Identifiable identifiable);
  List               resolveAll(List identifiables);
  long               getItemId(Identifiable item);

  final class Holder {
    static final Holder instance = new Holder();

    private Holder() {}
  }

  /**
   * Shared instance of the empty Holder class; it carries no state.
   */
  Holder defaultInstance = Holder.instance;
}
