/*
 * Two stateless policies that turn a list size change at an offset into change, insert, remove or
 * full-refresh notifications on an ItemAdapter; the overlapping positions are reported as changed
 * and the surplus as removed or inserted, and both return false.
 */
package adapter;

import ob.m_2;

public interface NotifyStrategy
{
  boolean apply(ItemAdapter fastAdapter, int oldListSize, int newListSize, int attachToPosition);

  NotifyStrategy moveStrategy = new NotifyStrategy()
  {
    @Override
    public boolean apply(ItemAdapter fastAdapter, int oldListSize, int newListSize, int attachToPosition)
    {
      m_2.f(fastAdapter, "fastAdapter");

      // Shrink: old 5, new 3 at offset 10 reports 10 to 12 changed, then 2 removed starting at 13.
      if (oldListSize > newListSize)
      {
        if (newListSize > 0)
        {
          ItemAdapter.notifyAdapterItemRangeChangedDefault(fastAdapter, attachToPosition, newListSize, null, 4, null);
        }
        fastAdapter.notifyAdapterItemRangeRemoved(attachToPosition + newListSize, oldListSize - newListSize);
      }
      else
        if (oldListSize > 0)
        {
          // Grow or same size: old 3, new 5 at offset 10 reports 10 to 12 changed and 2 inserted
          // at 13.
          ItemAdapter.notifyAdapterItemRangeChangedDefault(fastAdapter, attachToPosition, oldListSize, null, 4, null);
          if (oldListSize < newListSize)
          {
            fastAdapter.notifyAdapterItemRangeInserted(attachToPosition + oldListSize, newListSize - oldListSize);
          }
        } else if (oldListSize == 0)
        {
          fastAdapter.notifyAdapterItemRangeInserted(attachToPosition, newListSize);
        } else
        {
          // Reached only for a negative old size.
          fastAdapter.notifyAdapterDataSetChanged();
        }


      return false;
    }
  };

  NotifyStrategy replaceStrategy = new NotifyStrategy()
  {
    @Override
    public boolean apply(ItemAdapter fastAdapter, int oldListSize, int newListSize, int attachToPosition)
    {
      m_2.f(fastAdapter, "fastAdapter");

      if (oldListSize > newListSize)
      {
        if (newListSize > 0)
        {
          ItemAdapter.notifyAdapterItemRangeChangedDefault(fastAdapter, attachToPosition, newListSize, null, 4, null);
        }
        fastAdapter.notifyAdapterItemRangeRemoved(attachToPosition + newListSize, oldListSize - newListSize);
      } else if (1 <= oldListSize && oldListSize < newListSize)
      {
        ItemAdapter.notifyAdapterItemRangeChangedDefault(fastAdapter, attachToPosition, oldListSize, null, 4, null);
        fastAdapter.notifyAdapterItemRangeInserted(attachToPosition + oldListSize, newListSize - oldListSize);
      } else
      {
        if (oldListSize == 0)
        {
          // Old 0 inserts every new item at the offset; with both sizes 0 this inserts an empty
          // range.
          fastAdapter.notifyAdapterItemRangeInserted(attachToPosition, newListSize);
        } else
        {
          fastAdapter.notifyAdapterDataSetChanged();
        }
      }

      return false;
    }
  };

  final class Holder
  {
    static final Holder instance = new Holder();

    private Holder() {}
  }

  Holder defaultInstance = Holder.instance;
}
