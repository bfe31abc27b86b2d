package adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderFactory
{
  /**
   * Builds a ViewHolder for a row to be placed in the given parent.
   */
  RecyclerView.ViewHolder createViewHolder(ViewGroup parent);
}
