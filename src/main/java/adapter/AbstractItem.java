/*
 * Base for item adapters that stores the owning ItemAdapter and a sort order, and sends
 * getAdapterItem through to the subclass's getItem.
 */
package adapter;

public abstract class AbstractItem implements ItemAdapter2
{
  /**
   * Starts at -1 until setOrder assigns a slot.
   */
  private int         order   = -1;
  private ItemAdapter adapter;

  @Override public void          setAdapter(ItemAdapter adapter)    { this.adapter = adapter;           }
  /**
   * Goes through ItemAccess, which calls this object's own getItem, so subclasses only define
   * lookup there.
   */
  @Override public AdapterItem  getAdapterItem(int position)       { return ItemAccess.getItem(this,position); }
  @Override public void          setOrder(int order)                { this.order = order;               }
  @Override public int           getOrder()                         { return order;                     }
  public           ItemAdapter  getAdapter()                       { return adapter;                   }
}
